/*
 * Forwards a tap on the goal panel to hideGoalView, whose animation end starts the countdown.
 */
package nac.contents.app.minigames.fragment;

import android.view.View;

class GoalClickListener implements View.OnClickListener {

	final SubtractionFragment owner;

	GoalClickListener(SubtractionFragment subtractionfragment) {
		owner = subtractionfragment;
	}

	@Override
	public void onClick(View view) {
		owner.hideGoalView();
	}
}
