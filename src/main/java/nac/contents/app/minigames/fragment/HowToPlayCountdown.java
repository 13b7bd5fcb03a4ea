/*
 * Runs the color game's pre-game countdown on the fragment's switcher, showing a touch blocker at
 * the first counted step. On finish it hides both, resets score, alpha, clock and grid, and starts
 * play.
 */
package nac.contents.app.minigames.fragment;

import android.view.View;

import nac.contents.app.minigames.R;
import contents.app.minigames.util.PausableTimer;

class HowToPlayCountdown extends PausableTimer {

    final ColorGameFragment fragment;

    HowToPlayCountdown(ColorGameFragment f, long millisInFuture, long countDownInterval,
                       boolean autoStart) {
        super(millisInFuture, countDownInterval, autoStart);
        this.fragment = f;
    }

    @Override
    public void onFinish() {

        // Clearing gameTimer before startGame makes startGame take its tick-loop branch instead of
        // resuming this finished timer.
        fragment.gameTimer = null;
        fragment.countdownSwitcher.setVisibility(View.GONE);
        fragment.getView().findViewById(R.id.no_touch_space).setVisibility(View.GONE);

        // after 4.5 seconds
        fragment.score = 0;
        fragment.alpha = 210;
        fragment.timeLeft = 60;
        fragment.setupAdapter();

        fragment.startGame();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Counts remaining half-seconds: 4000 ms gives 8, which shows the blocker and 8/2-1 = 3;
        // 3000 and 2000 give 2 and 1, 1000 shows the start text, and 500 clears it.
        long number = millisUntilFinished / 500;
        if (number % 2 == 0) {
            if (number == 8) {
                fragment.getView().findViewById(R.id.no_touch_space).setVisibility(View.VISIBLE);
                fragment.countdownSwitcher.setVisibility(View.VISIBLE);
                fragment.countdownSwitcher.setText(String.valueOf(number / 2 - 1));
            } else if (number == 2) {
                fragment.countdownSwitcher.setText(fragment.getString(R.string.text_countdown_start));
            } else {
                fragment.countdownSwitcher.setText(String.valueOf(number / 2 - 1));
            }
        } else {
            if (number == 1) {
                fragment.countdownSwitcher.setText("");
            }
        }
    }

}
