package nac.contents.app.minigames.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A label of the games, optionally in a font from the assets.
 */
public class GameLabel extends TextView {

	public GameLabel(Context context) {
		super(context);
	}

	public GameLabel(Context context, String fontFile) {
		super(context);
		// fontFile is a path inside the app's assets, and every label creates its own Typeface.
		setTypeface(Typeface.createFromAsset(context.getAssets(), fontFile));
	}
}
