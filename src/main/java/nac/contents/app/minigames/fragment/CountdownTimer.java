/*
 * Drives the countdown before each round of SubtractionFragment. Each tick turns the remaining
 * time into half-second steps and updates the countdown switcher. When it finishes, it hides the
 * countdown and its touch overlay, draws a new target with computeTarget, shows the question and
 * calls startGame.
 */
package nac.contents.app.minigames.fragment;

import android.view.View;

import nac.contents.app.minigames.R;
import contents.app.minigames.util.PausableTimer;

class CountdownTimer extends PausableTimer {

    final SubtractionFragment owner;

    CountdownTimer(SubtractionFragment subtractionfragment, long total,
	    long interval, boolean start) {
	super(total, interval, start);
	owner = subtractionfragment;
    }

    @Override
    public void onFinish() {
	owner.gameTimer = null;
	owner.countdownSwitcher.setVisibility(View.GONE);
	owner.getView().findViewById(R.id.no_touch_space)
		.setVisibility(View.GONE);

	owner.computeTarget();
	owner.currentCount = 0;
	owner.questionSwitcher.setText(owner.getString(
		R.string.text_subtraction_question,
		String.valueOf(owner.minuend),
		String.valueOf(owner.subtractionResult)));
	owner.startGame();
    }

    @Override
    public void onTick(long millisUntilFinished) {
	// Counts the half-seconds left: 4000 ms gives 8 and shows the level text, 3000 gives 6 and
	// shows 3, 1000 gives 2 and shows 1, and 500 gives 1 and blanks the label.
	millisUntilFinished = millisUntilFinished / 500L;
	if (millisUntilFinished == 8L) {
	    owner.getView().findViewById(R.id.no_touch_space)
		    .setVisibility(View.VISIBLE);
	    owner.countdownSwitcher.setVisibility(View.VISIBLE);
	    owner.countdownSwitcher.setText(owner.getString(
		    R.string.text_state_countdown, owner.state));
	    return;
	}

	if (millisUntilFinished % 2L == 0L) {
	    millisUntilFinished /= 2L;
	    owner.countdownSwitcher.setText(String.valueOf(millisUntilFinished));
	}  else {
	    if (millisUntilFinished == 1L)
		    owner.countdownSwitcher.setText("");
	}
    }
}
