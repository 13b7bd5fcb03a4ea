/*
 * Static helpers that pass a tag, a message and, for errors, a throwable straight to the matching
 * android.util.Log level, so the games log through one class.
 */
package contents.app.minigames.util;

import android.util.Log;

/**
 * Logging of the games, over android.util.Log.
 */
public class GameLog {

	public static void logError(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logInfo(String tag, String message) {
		Log.i(tag, message);
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}
}
