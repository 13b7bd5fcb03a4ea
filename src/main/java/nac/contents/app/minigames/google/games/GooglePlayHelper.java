package nac.contents.app.minigames.google.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;

import contents.app.minigames.util.GameLog;

/**
 * Sign-in helpers for the Google Play games client.
 */
public class GooglePlayHelper {
	private static final String TAG = GooglePlayHelper.class.getSimpleName();

	/**
	 * False when one of the given strings, such as the app id, is empty.
	 */
	public static boolean checkSetupProblems(Activity activity, int[] stringIds) {
		// Stops at the first empty string, and the warning names that string's resource entry.
		for (int id : stringIds) {
			if (TextUtils.isEmpty(activity.getString(id))) {
				GameLog.logWarning(TAG, "Setup problem: string " + activity.getResources().getResourceEntryName(id) + " is empty");
				return false;
			}
		}
		return true;
	}

	/**
	 * Starts the result's resolution and returns true; when it has none, or it cannot be started,
	 * shows the fallback message and returns false.
	 */
	public static boolean resolveConnectionResult(Activity activity, n client, ConnectionResult result,
			int requestCode, String fallbackMessage) {
		if (result.a()) {
			try {
				result.a(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// A failed start falls through to the fallback message, so the caller gets false.
				GameLog.logError(TAG, "Exception when starting the resolution...", e);
			}
		}
		showMessage(activity, fallbackMessage);
		return false;
	}

	/**
	 * Shows the message after a sign-in that did not succeed.
	 */
	public static void handleActivityResult(Activity activity, int requestCode, int responseCode, int messageId) {
		// Both codes only go to the log; the message is shown whatever they are.
		GameLog.logWarning(TAG, "Sign-in failed: requestCode = " + requestCode + ", responseCode = " + responseCode);
		showMessage(activity, activity.getString(messageId));
	}

	private static void showMessage(Activity activity, String message) {
		// The only button is a neutral OK that just dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
