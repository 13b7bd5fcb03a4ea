/*
 * Runs the color game: the player picks the odd swatch in a 64-cell grid against a 60-second
 * clock. createGameView builds the views and then shows the how-to-play dialog or resumes play.
 * After the 4.5-second countdown, the base tick loop calls onTick every second. A correct pick
 * raises score, alpha and time and rebuilds the grid. A wrong pick or an empty clock sends the
 * score and a board screenshot to GameOverActivity, and an OK result restarts through resetGame.
 */
package nac.contents.app.minigames.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import nac.contents.app.minigames.GameOverActivity;
import nac.contents.app.minigames.R;
import nac.contents.app.minigames.adapter.ColorGridAdapter;
import contents.app.minigames.util.GameLog;
import contents.app.minigames.util.GameUtil;

public class ColorGameFragment extends BaseGameFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ColorGameFragment.class.getSimpleName();

    public static ColorGameFragment newInstance() {
        ColorGameFragment fragment = new ColorGameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private GridView gridView;

    private ColorGridAdapter colorAdapter;
    TextSwitcher countdownSwitcher;

    private TextView timeLeftView;
    private TextView scoreView;
    private TextView resultView;
    private ImageView resultImage;

    private int colorIndex;
    /**
     * alpha is the adapter's highlight argument: it starts at 210 and rises by one per correct
     * pick, stopping at 244.
     */
    int alpha = 210;
    int score = 0;
    int timeLeft = 60;

    final void setupAdapter() {
        // Each call picks a fresh random base color and, inside the adapter, a new answer cell.
        colorAdapter = new ColorGridAdapter(getActivity(), GameUtil.randomColor(), alpha);
        gridView.setAdapter(colorAdapter);
    }

    private void resetGame() {
        score = 0;
        alpha = 210;
        timeLeft = 60;
        timeLeftView.setText(String.valueOf(timeLeft));
        scoreView.setText(String.valueOf(score));

        updateResultViews();
        setupAdapter();
        startCountdown();
    }

    private void updateResultViews() {
        TypedArray images = getResources().obtainTypedArray(R.array.result_color_icons);
        // Every five points move to the next icon and message, so score 12 gives index 2; past the
        // end of either array, the last entry is used.
        int index = score / 5;
        if (images.length() > index) {
            resultImage.setImageResource(images.getResourceId(index, -1));
        } else {
            resultImage.setImageResource(images.getResourceId(images.length() - 1, -1));
        }
        images.recycle();

        String[] sResults = getResources().getStringArray(R.array.result_color_messages);
        if (sResults.length > index) {
            resultView.setText(sResults[index]);
        } else {
            resultView.setText(sResults[sResults.length - 1]);
        }
    }

    /**
     * Enables the board's drawing cache and compresses the cached bitmap to PNG bytes; PNG is
     * lossless, so the quality value 50 has no effect.
     */
    private byte[] captureScreenshot() {
        View v1 = getActivity().findViewById(R.id.game_layout_id);  // game board layout to capture
        v1.setDrawingCacheEnabled(true);
        Bitmap bmp = v1.getDrawingCache();
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, outstr);
        return outstr.toByteArray();
    }

    private void finishGame() {
        Intent intent = new Intent(getActivity(), GameOverActivity.class);
        intent.putExtra("KEY_SELECTED_GAME", 1);  // 1 is the color game
        intent.putExtra("KEY_SCORE", score);
        intent.putExtra("KEY_IMAGE", captureScreenshot());
        // resetGame runs only when this request code 0 comes back with RESULT_OK.
        startActivityForResult(intent, 0);  // request code is 0
    }

    @Override
    public View createGameView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_colors, container, false);
        countdownSwitcher = (TextSwitcher)rootView.findViewById(R.id.tsCountdown);
        countdownSwitcher.setFactory(new CountdownLabelFactory(this));
        timeLeftView = (TextView) rootView.findViewById(R.id.tvTimeLeft);
        scoreView = (TextView) rootView.findViewById(R.id.tvScore);
        resultView = (TextView) rootView.findViewById(R.id.tvResult);
        resultView.setMovementMethod(new ScrollingMovementMethod());
        resultImage = (ImageView) rootView.findViewById(R.id.ivResult);

        // initiate colors gridview
        gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        gridView.setOnItemClickListener(this);
        setupAdapter();

        timeLeftView.setText(String.valueOf(timeLeft));
        scoreView.setText(String.valueOf(score));

        // a fresh game shows the how-to-play dialog first, otherwise play continues
        if (isReady() && score == 0) {
            showHowToPlay();
        } else {
            // A restored state other than ready, or a restored positive score, skips the dialog
            // and goes through startGame.
            startGame();
        }

        return rootView;
    }

    @Override
    public void saveGameState(Bundle bundle) {
        bundle.putInt("mColor", colorIndex);
        bundle.putInt("mAlpha", alpha);
        bundle.putInt("mTimeLeft", timeLeft);
        bundle.putInt("mScore", score);
    }

    @Override
    public void onTick() {
        // this method will be called each 1 seconds later
        if (timeLeft > 0) {
            // Starting from 60 seconds, the clock shows 59 after the first tick; the finishing
            // branch runs on the tick after it shows 0.
            timeLeft -- ;
            timeLeftView.setText(String.valueOf(timeLeft));
        } else {
            // game is ended, stop timer and route to game over screen
            resetState();
            // resetState has just removed the tick that TickRunnable posted before calling onTick,
            // so the loop ends here; the state returns to ready rather than finished.
            finishGame();
        }
    }

    @Override
    public void restoreGameState(Bundle bundle) {
        // Defaults apply only when a key is absent; a fresh game uses 210, 60 and 0.
        colorIndex = bundle.getInt("mColor", GameUtil.randomColor());
        alpha = bundle.getInt("mAlpha", 210);
        timeLeft = bundle.getInt("mTimeLeft", 60);
        score = bundle.getInt("mScore", 0);
    }

    /**
     * The timer ticks every 500 ms for 4500 ms; its finish handler resets score, clock and grid
     * and then calls startGame.
     */
    @Override
    public void startCountdown() {
        // start the 4.5 second countdown before the game
        gameTimer = new HowToPlayCountdown(this, 4500, 500, true).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameLog.logDebug("onActivityResult", "requestCode:" + requestCode + "-resultCode:" + resultCode);
        // Any other request code or result falls through to the default handling.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            resetGame();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // Clicks in any state other than playing are ignored, including during the countdown.
            if (!isPlaying()) {
                GameLog.logWarning("onItemClick", "Game is not playing...");
                return;
            }
            // ColorGridAdapter.getItem returns isAnswer as a Boolean, so this cast holds for that
            // adapter.
            Boolean isCorrect = (Boolean)parent.getAdapter().getItem(position);
            if (isCorrect) {
                // For example, going from score 4 to 5 with alpha 210 gives alpha 211, one extra
                // second, and result views at index 1.
                score ++;

                // also update alpha color, up to 244
                if (alpha < 244) {
                    alpha ++;
                }
                scoreView.setText(String.valueOf(score));

                // also add new time to game timer
                timeLeft ++;
                timeLeftView.setText(String.valueOf(timeLeft));

                // also update result
                updateResultViews();

                // also reload
                setupAdapter();
            } else {
                // stop timer, reset game state
                resetState();
                // game will over
                finishGame();
            }
        } catch (Exception e) {
            // A failure while handling the click is logged, and the game state is left as it was.
            GameLog.logError(TAG, "Exception when item click...", e);
        }
    }

}
