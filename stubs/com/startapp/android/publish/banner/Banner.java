/* Stand-in for the StartApp SDK's banner. No ad server is reachable here, so it answers its
 * listener with a failure, later on the main looper. */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Banner extends View {

	public Banner(Activity activity) {
		super(activity);
	}

	public void setBannerListener(h listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.b(this));
	}
}
