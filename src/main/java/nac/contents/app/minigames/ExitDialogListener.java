/*
 * Click handler for the confirm dialog's yes button: it closes the dialog first, then finishes the
 * game activity.
 */
package nac.contents.app.minigames;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
	final GameActivity activity;
	final Dialog dialog;

	ExitDialogListener(GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
