/*
 * Builds the labels that the question TextSwitcher alternates between, each a centered white
 * GameLabel of size 28.
 */
package nac.contents.app.minigames.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import nac.contents.app.minigames.view.GameLabel;

/**
 * Creates View which will display the question.
 */
class QuestionViewFactory implements ViewSwitcher.ViewFactory {

    final SubtractionFragment owner;

    QuestionViewFactory(SubtractionFragment subtractionfragment) {
	owner = subtractionfragment;
    }

    @Override
    public View makeView() {
	// Unlike the countdown labels, this uses the GameLabel constructor without a font file name;
	// both switcher children come from here, so a style change applies to every question shown.
	GameLabel gamelabel = new GameLabel(owner.getActivity());
	gamelabel.setGravity(Gravity.CENTER);
	gamelabel.setLayoutParams(new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.WRAP_CONTENT,
		FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	gamelabel.setTextSize(28F);
	gamelabel.setTextColor(Color.WHITE);
	return gamelabel;
    }
}
