/*
 * Starts the fragment's countdown when the how-to-play dialog is cancelled, so play begins without
 * saving the opt-out.
 */
package nac.contents.app.minigames.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BaseGameFragment fragment;
    DialogCancelListener(BaseGameFragment frag) {
        fragment = frag;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.startCountdown();
    }
}
