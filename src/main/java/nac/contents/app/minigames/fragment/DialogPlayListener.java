/*
 * Handles the how-to-play dialog's play button: it closes the dialog, starts the countdown, and
 * saves the opt-out only if the check box is ticked.
 */
package nac.contents.app.minigames.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class DialogPlayListener implements View.OnClickListener {

    final BaseGameFragment fragment;
    final Dialog dialog;
    final CheckBox checkBox;

    DialogPlayListener(BaseGameFragment f, Dialog d, CheckBox c) {
        this.fragment = f;
        this.dialog = d;
        this.checkBox = c;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The countdown starts whether or not the box is checked.
        fragment.startCountdown();
        if (checkBox.isChecked()) {
            // persistent user setting for don't show how to play dialog many times
            fragment.markHowToPlayShown();
        }
    }
}
