/*
 * Main menu that launches GameActivity with a game index and offers rating, a publisher page,
 * Facebook invites and Google+ sharing. It shows an AdMob banner and falls back to a StartApp
 * banner when that fails. Each resume also checks the launch intent for a link naming a game
 * index, opens that game directly, and clears the link so it fires once. Store links fall back to
 * web addresses when no app handles them.
 */
package nac.contents.app.minigames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.c;
import com.facebook.z;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;
import com.startapp.android.publish.banner.Banner;

import contents.app.minigames.util.GameLog;
import contents.app.minigames.util.GameUtil;

public class MenuGamesActivity extends Activity implements View.OnClickListener {
	private static final String TAG = MenuGamesActivity.class.getSimpleName();

	/**
	 * Admob banner view
	 */
	AdView adView;

	/**
	 * START APP Banner
	 */
	Banner banner;

	/**
	 * Handle if the app is open via a deep link.
	 */
	private void handleDeepLink() {
		try {
			Uri deepLink = getIntent().getData();
			// Handled once, so coming back to the menu does not open the game again.
			getIntent().setData(null);
			if (deepLink != null) {
				String uriString = deepLink.toString();
				// The URI must contain the scheme_open_app string, and the text after the first
				// "://" is parsed as the game index, so a tail of 1 gives index 1.
				if (uriString.contains(getString(R.string.scheme_open_app))) {
					int pos = uriString.indexOf("://");
					if (pos > 0) {
						// A tail that is not a number throws NumberFormatException, which the
						// catch logs.
						int index = Integer.parseInt(uriString.substring(pos + 3));
						int length = getResources().getStringArray(R.array.title_game_list).length;
						// Only indexes below the number of game titles are launched.
						if (length > index) {
							// Open game
							Intent gameIntent = new Intent(this, GameActivity.class);
							gameIntent.putExtra("KEY_SELECTED_GAME", index);
							startActivity(gameIntent);
						}
					}
				}
			}

		} catch (Exception exception) {
			GameLog.logError(TAG, "Exception when check opening from third party...", exception);
		}
	}

	/**
	 * Rate app starts Google Play
	 */
	private void rateApp() {
		final String appPackageName = getPackageName();
		try {
			// The store link is tried first; if no app can handle it, ActivityNotFoundException
			// triggers the web link with the same package name.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_store_app) + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_web_app) + appPackageName)));
		}
	}

	/**
	 * Share link to friends AppInviteDialog
	 */
	private void inviteFriends() {
		// When this check is false the click does nothing; otherwise the invite is built from the
		// app_link_url and share_image_link strings.
		if (com.facebook.share.a.a_2.e()) {
			AppInviteContent content = new c()
					.a(getString(R.string.app_link_url))
					.b(getString(R.string.share_image_link))
					.a();
			com.facebook.share.a.a_2 dialog = new com.facebook.share.a.a_2(this);
			dialog.b(content);
		}
	}

	/**
	 * Share via Google plus
	 */
	private void shareViaGooglePlus() {
		Intent shareIntent = new com.google.android.gms.plus.h(this)
				.a(getString(R.string.share_text_type))
				.a((CharSequence) getString(R.string.message_share))
				.a(Uri.parse(getString(R.string.link_to_web_app) + getPackageName()))
				.a();
		// Request code 0; this activity does not override onActivityResult, so the result goes
		// unhandled.
		startActivityForResult(shareIntent, 0);
	}

	/**
	 * Load Admob banner
	 */
	private void loadAd() {
		if (adView == null) {
			adView = (AdView) findViewById(R.id.adView);
		}
		// Each load attaches a new MenuAdListener.
		adView.setAdListener(new MenuAdListener(this));
		com.google.android.gms.ads.d_2 adRequest = new f_2()
				.b(com.google.android.gms.ads.d_2.a)
				.b(null).a();
		adView.a(adRequest);
	}

	/**
	 * Load Startapp banner when AdMob failed
	 */
	final void loadBanner() {
		try {
			// The banner is created and added to rlAdView, centered at the top, only once; later
			// calls just attach a new MenuBannerListener. Any exception is logged instead of
			// crashing.
			if (banner == null) {
				banner = new Banner(this);
				RelativeLayout.LayoutParams bannerParameters =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				RelativeLayout main = (RelativeLayout) findViewById(R.id.rlAdView);
				main.addView(banner, bannerParameters);
			}
			banner.setBannerListener(new MenuBannerListener(this));

		} catch (Exception ex) {
			GameLog.logError(TAG, "Exception when load StartApp banner...", ex);
		}
	}

	/**
	 * Open publisher page
	 */
	protected void openPublisherPage() {
		try {
			// The store link is tried first, and the web publisher page is the fallback when no
			// app can open it.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.link_to_store_publisher))));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.link_to_web_publisher))));
		}
	}

	@Override
	public void onClick(View v) {
		// Built for every click but only started by the two game buttons, which pass index 0 or 1
		// to match the cases in GameActivity's switch.
		Intent intent = new Intent(this, GameActivity.class);
		switch (v.getId()) {
			case R.id.tvInvite:
				inviteFriends();
				break;

			case R.id.tvShareGoogle:
				shareViaGooglePlus();
				break;

			case R.id.btnSubtractionGame:
				// Index 0 selects SubtractionFragment in GameActivity.
				intent.putExtra("KEY_SELECTED_GAME", 0);
				startActivity(intent);
				break;

			case R.id.btnColorsGame:
				// Index 1 selects ColorGameFragment in GameActivity.
				intent.putExtra("KEY_SELECTED_GAME", 1);
				startActivity(intent);
				break;

			case R.id.btnRate:
				rateApp();
				break;

			case R.id.btnGetMore:
				openPublisherPage();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs with the application context before super.onCreate and before any view is set.
		z.a(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menus);
		findViewById(R.id.btnSubtractionGame).setOnClickListener(this);
		findViewById(R.id.btnColorsGame).setOnClickListener(this);
		findViewById(R.id.btnGetMore).setOnClickListener(this);
		findViewById(R.id.btnRate).setOnClickListener(this);
		findViewById(R.id.tvInvite).setOnClickListener(this);
		findViewById(R.id.tvShareGoogle).setOnClickListener(this);

		loadAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.b();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			// Reloads only when online and the AdMob view is not visible; otherwise it calls
			// adView.c().
			if (GameUtil.isNetworkConnected(this) && View.VISIBLE != adView.getVisibility()) {
				loadAd();
			} else {
				adView.c();
			}
		}
		// Check if the app is open via a deep link
		handleDeepLink();
	}
}
