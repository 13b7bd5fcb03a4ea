package contents.app.minigames.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

/**
 * Helpers shared by the screens and the colour game.
 */
public class GameUtil {

	private static final Random random = new Random();

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		// Needs a Context that can return the connectivity service.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * True when the colour's perceived brightness is over half.
	 */
	public static boolean isLightColor(int color) {
		// The weights 299, 587 and 114 per thousand are the BT.601 luma mix. Pure green gives
		// 255*587/1000 = 149, so it is light; pure red gives 76, so it is dark.
		int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
		return brightness > 127;
	}

	/**
	 * The colour with the given alpha.
	 */
	public static int withAlpha(int color, int alpha) {
		// The colour's own alpha is dropped and only its RGB is kept.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * A random opaque colour.
	 */
	public static int randomColor() {
		return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}
}
