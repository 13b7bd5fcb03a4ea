/*
 * Relays three view callbacks to the menu's banner: a shows it, b removes it from layout, and c
 * does nothing.
 */
package nac.contents.app.minigames;

import android.view.View;

import com.startapp.android.publish.banner.h;

class MenuBannerListener implements h {
    final MenuGamesActivity activity;
    MenuBannerListener(MenuGamesActivity aty) {
        activity = aty;
    }
    @Override
    public void a(View view) {
        activity.banner.setVisibility(View.VISIBLE);
    }
    @Override
    public void b(View view) {
        activity.banner.setVisibility(View.GONE);
    }
    @Override
    public void c(View view) {}
}
