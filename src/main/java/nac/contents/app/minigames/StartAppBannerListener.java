package nac.contents.app.minigames;

import android.view.View;

class StartAppBannerListener implements com.startapp.android.publish.banner.h {
	final GameOverActivity activity;

	StartAppBannerListener(GameOverActivity activity) {
		this.activity = activity;
	}

	/**
	 * Show the StartApp banner once it is ready
	 */
	@Override
	public void a(View view) {
		// Relies on banner already being set, which loadBanner does before attaching this
		// listener.
		activity.banner.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide the StartApp banner when it cannot be shown
	 */
	@Override
	public void b(View view) {
		activity.banner.setVisibility(View.GONE);
	}

	@Override
	public void c(View view) {

	}
}
