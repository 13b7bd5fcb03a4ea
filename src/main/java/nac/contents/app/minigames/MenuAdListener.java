/*
 * Switches the menu screen between its adView and a fallback banner: a() shows adView and hides
 * the banner if it is visible, while a(int) hides adView and asks the activity to load the banner.
 */
package nac.contents.app.minigames;

import android.view.View;

class MenuAdListener extends com.google.android.gms.ads.a_2 {
    final MenuGamesActivity activity;

    MenuAdListener(MenuGamesActivity aty) {
        activity = aty;
    }

    @Override
    public void a() {
        super.a();
        activity.adView.setVisibility(View.VISIBLE);
        // Hide the banner once this ad has loaded
        if (activity.banner != null && activity.banner.getVisibility() == View.VISIBLE) {
            activity.banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        activity.adView.setVisibility(View.INVISIBLE);
        activity.loadBanner();
    }
}
