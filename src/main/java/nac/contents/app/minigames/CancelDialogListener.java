/*
 * Click handler for the confirm dialog's no button: it closes the dialog and, when a game fragment
 * exists, resumes that game with startGame.
 */
package nac.contents.app.minigames;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final GameActivity activity;
	final Dialog dialog;

	CancelDialogListener(GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(activity.game != null) {
			activity.game.startGame();
		}
	}
}
