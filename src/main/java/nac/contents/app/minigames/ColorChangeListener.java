/*
 * Click handler that asks the game screen to repaint its layout with a randomly picked background
 * color.
 */
package nac.contents.app.minigames;

import android.view.View;

class ColorChangeListener implements View.OnClickListener {
	final GameActivity activity;

	ColorChangeListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changeBackgroundColor();
	}
}
