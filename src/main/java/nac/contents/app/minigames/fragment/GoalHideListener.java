/*
 * Finishes hiding the goal panel once its slide-out ends: the panel and its no-touch overlay are
 * set to GONE, then startCountdown begins the next level's countdown.
 */
package nac.contents.app.minigames.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import nac.contents.app.minigames.R;

class GoalHideListener extends AnimatorListenerAdapter {

    final SubtractionFragment owner;

    GoalHideListener(SubtractionFragment subtractionfragment) {
	owner = subtractionfragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
	super.onAnimationEnd(animator);
	owner.getView().findViewById(R.id.no_touch_space_goal_view)
		.setVisibility(View.GONE);
	owner.goalView.setVisibility(View.GONE);
	owner.startCountdown();
    }
}
