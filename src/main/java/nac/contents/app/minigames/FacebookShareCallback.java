/*
 * Callback that GameOverActivity passes along with photo content when it shares directly. The
 * no-argument a() only logs a debug line. a(s) shows the error's own message as a toast. a(Object)
 * casts its result to p and shows the share-successful message.
 */
package nac.contents.app.minigames;

import android.widget.Toast;

import com.facebook.q;
import com.facebook.s;
import com.facebook.share.p;

import contents.app.minigames.util.GameLog;

class FacebookShareCallback implements q {

	final GameOverActivity activity;

	FacebookShareCallback(GameOverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		GameLog.logDebug(GameOverActivity.TAG, "Cancel share photo...");
	}

	@Override
	public void a(s error) {
		Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
	}

	public void onSuccess(p result) {
		Toast.makeText(activity, activity.getString(R.string.message_share_successful), Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(Object result) {
		onSuccess((p) result);
	}
}
