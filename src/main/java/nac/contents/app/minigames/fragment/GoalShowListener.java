/*
 * Makes the goal panel's no-touch overlay visible only after the fade-in ends; GoalHideListener
 * sets it back to GONE when the panel slides away.
 */
package nac.contents.app.minigames.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import nac.contents.app.minigames.R;

class GoalShowListener extends AnimatorListenerAdapter {

    final SubtractionFragment owner;

    GoalShowListener(SubtractionFragment subtractionfragment) {
	owner = subtractionfragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
	super.onAnimationEnd(animator);
	owner.getView().findViewById(R.id.no_touch_space_goal_view)
		.setVisibility(View.VISIBLE);
    }
}
