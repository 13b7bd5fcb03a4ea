/*
 * Handles the outcomes of the login request registered in GameOverActivity.initFacebookLogin. The
 * no-argument a() and the error path both show a toast and reset the activity's pendingAction to
 * NONE, but only when an action was waiting. The error path also requires the error to be a p. The
 * a(Object) path casts its result to w and calls performPendingAction, so a deferred photo share
 * resumes.
 */
package nac.contents.app.minigames;

import android.widget.Toast;

import com.facebook.login.w;
import com.facebook.p;
import com.facebook.q;
import com.facebook.s;

class FacebookLoginCallback implements q {
	final GameOverActivity activity;

	FacebookLoginCallback(GameOverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (activity.pendingAction != ResultAction.NONE) {
			Toast.makeText(activity,activity.getString(R.string.message_login_fb_canceled), Toast.LENGTH_LONG).show();
			activity.pendingAction = ResultAction.NONE;
		}
	}

	@Override
	public void a(s error) {
		if (activity.pendingAction != ResultAction.NONE
				&& error instanceof p) {
			Toast.makeText(activity, activity.getString(R.string.message_login_fb_error), Toast.LENGTH_LONG).show();
			activity.pendingAction = ResultAction.NONE;

		}
	}

	public void onSuccess(w result) {
		// performPendingAction reads pendingAction, so the share runs only if a click set
		// POST_PHOTO before the login request.
		activity.performPendingAction();
	}

	@Override
	public void a(Object result) {
		onSuccess((w) result);
	}
}
