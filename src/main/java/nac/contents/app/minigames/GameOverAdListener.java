package nac.contents.app.minigames;

import android.view.View;

class GameOverAdListener extends com.google.android.gms.ads.a_2 {

	final GameOverActivity activity;

	GameOverAdListener(GameOverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
		//If the AdMob banner loads successfully, the StartApp banner is hidden
		activity.adView.setVisibility(View.VISIBLE);
		if (activity.banner != null && activity.banner.getVisibility() == View.VISIBLE) {
			activity.banner.setVisibility(View.GONE);
		}
	}

	@Override
	public void a(int errorCode) {
		super.a(errorCode);
		// INVISIBLE keeps the banner area's space for the StartApp banner, unlike GONE.
		activity.adView.setVisibility(View.INVISIBLE);//hide AdMob View, keep space for StartApp banner
		activity.loadBanner();
	}
}
