/*
 * Shares the lifecycle of a timed mini-game screen among its subclasses: an int game state, a
 * one-second tick loop on a Handler, and an optional PausableTimer that the subclass sets.
 * Subclasses build the view, save and restore their own fields, and supply onTick and
 * startCountdown. State is restored before the view is built, and the loop or timer follows
 * onPause and onResume. startCountdown is reached through a per-game how-to-play dialog that a
 * SharedPreferences flag can switch off.
 */
package nac.contents.app.minigames.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import nac.contents.app.minigames.R;
import contents.app.minigames.util.GameLog;
import contents.app.minigames.util.PausableTimer;

public abstract class BaseGameFragment extends Fragment {
    // 0 ready, 1 playing, 2 finished, 3 paused
    private int gameState = 0;
    /**
     * TickRunnable shares this handler and runnable: it reposts itself every 1000 ms and then
     * calls onTick, so removeCallbacks on this pair is what stops the loop.
     */
    Handler handler = new Handler();
    Runnable tickRunnable = new TickRunnable(this);

    protected PausableTimer gameTimer;

    public abstract View createGameView(LayoutInflater inflater, ViewGroup container);
    public abstract void saveGameState(Bundle bundle);
    public abstract void onTick();
    public abstract void restoreGameState(Bundle bundle);
    public abstract void startCountdown();

    protected boolean isPlaying() {
        return gameState == 1;
    }

    protected boolean isReady() {
        return gameState == 0;
    }

    /**
     * When a timer is present, both branches only resume it and leave gameState unchanged; without
     * one, the state becomes playing and the first tick is posted one second later.
     */
    public void startGame() {
        if (gameTimer != null && gameTimer.isPaused()) {
            gameTimer.resume();
        } else if (gameTimer != null) {
            gameTimer.resume();
        } else {
            gameState = 1;
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    /**
     * Marks the game finished and stops both the tick loop and the timer's ticks; a timer that is
     * still running is also paused.
     */
    public void stopGame() {
        gameState = 2;
        handler.removeCallbacks(tickRunnable);
        if (gameTimer != null) {
            gameTimer.cancelTicks();
        }
        if (gameTimer != null && gameTimer.isRunning()) {
            gameTimer.pause();
        }
    }

    protected void resetState() {
        gameState = 0;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * Stores the opt-out under a key suffixed with the intent's game index, so each game (default
     * 0) has its own flag; commit writes it synchronously.
     */
    void markHowToPlayShown() {
        int selectedGame=getActivity().getIntent().getIntExtra("KEY_SELECTED_GAME",0);
        SharedPreferences settings = getActivity().getSharedPreferences(BaseGameFragment.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("DO_NOT_SHOW_HOW_TO_PLAY" + selectedGame, true);
        editor.commit();
    }

    private boolean shouldShowHowToPlay() {
        int selectedGame=getActivity().getIntent().getIntExtra("KEY_SELECTED_GAME",0);
        SharedPreferences settings = getActivity().getSharedPreferences(BaseGameFragment.class.getName(), Context.MODE_PRIVATE);
        return !settings.getBoolean("DO_NOT_SHOW_HOW_TO_PLAY" + selectedGame, false);
    }

    public void showHowToPlay() {
        if (!shouldShowHowToPlay()) {
            startCountdown();
            return;
        }
        // bypass if resources not found
        try {
            String[] games = getResources().getStringArray(R.array.title_game_list);
            String[] msgs = getResources().getStringArray(R.array.message_how_to_play);
            int selectedGame = getActivity().getIntent().getIntExtra("KEY_SELECTED_GAME", 0);
            // a wrong game code falls through to the countdown
            if (msgs.length > selectedGame && games.length > selectedGame) {
                // initiate dialog
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_how_to_play_dialog);
                dialog.setCancelable(true);

                TextView title = (TextView)dialog.findViewById(R.id.title);
                title.setText(games[selectedGame]);

                TextView message = (TextView)dialog.findViewById(R.id.message);
                message.setText(msgs[selectedGame]);

                final CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.doNotShow);
                dialog.findViewById(R.id.llCheckBox).setOnClickListener(new CheckBoxToggleListener(this, checkBox));

                // Play dismisses the dialog, starts the countdown and saves the opt-out only if
                // the box is checked; cancelling starts the countdown without saving.
                dialog.findViewById(R.id.tvPlay).setOnClickListener(new DialogPlayListener(this, dialog, checkBox));

                dialog.setOnCancelListener(new DialogCancelListener(this));
                dialog.show();
                // Returning here leaves the countdown to the dialog's listeners, so startCountdown
                // runs once on either path.
                return;
            }
        } catch (Exception e) {
            GameLog.logError("BaseFragment", "Exception when show how to play dialog...", e);
        }
        startCountdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring before createGameView lets a subclass see the saved state when it chooses
        // between the dialog and resuming play.
        if (savedInstanceState != null) {
            gameState = savedInstanceState.getInt("mGameState");
            restoreGameState(savedInstanceState);
        }
        return createGameView(inflater, container);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While playing, a running timer is paused and the state stays 1; with no running timer,
        // the state becomes 3 and the tick loop stops, which onResume undoes.
        if (gameState == 1) {
            if (gameTimer != null && gameTimer.isRunning()) {
                gameTimer.pause();
            } else {
                gameState = 3;
                handler.removeCallbacks(tickRunnable);
            }
        } else if (gameState == 2) {
            // do nothing
        } else {
            if (gameTimer != null && gameTimer.isRunning()) {
                gameTimer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The paused state resumes a paused timer if there is one; otherwise it returns to playing
        // with a tick one second later. The finished state stays idle.
        if (gameState == 3) {
            if (gameTimer != null && gameTimer.isPaused()) {
                gameTimer.resume();
            } else {
                gameState = 1;
                handler.postDelayed(tickRunnable, 1000);
            }
        } else if (gameState == 2) {
            // do nothing
        } else {
            if (gameTimer != null && gameTimer.isPaused()) {
                gameTimer.resume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("mGameState", gameState);
        saveGameState(bundle);
    }
}
