/*
 * Supplies the views that the countdown TextSwitcher swaps between; each call builds a centered
 * GameLabel in the countdown font with large yellow text.
 */
package nac.contents.app.minigames.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import nac.contents.app.minigames.view.GameLabel;

class CountdownViewFactory implements ViewSwitcher.ViewFactory {

	final SubtractionFragment owner;

	/**
	 * Factory creating View which displays countdown.
	 */
	CountdownViewFactory(SubtractionFragment subtractionfragment) {
		owner = subtractionfragment;
	}

	@Override
	public View makeView() {
		// The switcher calls makeView once for each child it holds, so both children get the same
		// styling and each change of text swaps between matching labels.
		GameLabel textview = new GameLabel(owner.getActivity(), "countdown_font.ttf");
		textview.setGravity(Gravity.CENTER);
		textview.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		textview.setTextSize(80F);
		textview.setTextColor(Color.YELLOW);
		textview.setShadowLayer(6F, 2.0F, -2F, Color.BLUE);
		return textview;
	}
}
