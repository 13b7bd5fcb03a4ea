package nac.contents.app.minigames;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuGamesActivityTest {

	/**
	 * setup() runs create, start and resume, so a deep link in the intent has already been handled
	 * when this returns.
	 */
	private static ActivityController<MenuGamesActivity> open(Intent intent) {
		return Robolectric.buildActivity(MenuGamesActivity.class, intent).setup();
	}

	private static Intent click(MenuGamesActivity menu, int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuOpensEachGameAndFallsBackToTheSecondBanner() {
		MenuGamesActivity menu = open(new Intent(Intent.ACTION_MAIN)).get();
		assertEquals("Subtraction", ((Button) menu.findViewById(R.id.btnSubtractionGame)).getText().toString());
		// The subtraction button passes game 0 and the colour button game 1 to the same game
		// screen.
		assertEquals(0, click(menu, R.id.btnSubtractionGame).getIntExtra("KEY_SELECTED_GAME", -1));
		Intent colors = click(menu, R.id.btnColorsGame);
		assertEquals(GameActivity.class.getName(), colors.getComponent().getClassName());
		assertEquals(1, colors.getIntExtra("KEY_SELECTED_GAME", -1));

		// no ad is served: AdMob keeps its space hidden, the StartApp banner is added and hidden
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.adView).getVisibility());
		ViewGroup adArea = menu.findViewById(R.id.rlAdView);
		// Both the hidden ad view and the added fallback banner sit in the ad area, which makes
		// two children.
		assertEquals(2, adArea.getChildCount());
		assertEquals(View.GONE, adArea.getChildAt(1).getVisibility());
	}

	@Test
	public void rateAndMoreGamesFallBackToTheWebWhenNoStoreAppAnswers() {
		MenuGamesActivity menu = open(new Intent(Intent.ACTION_MAIN)).get();
		String store = menu.getString(R.string.link_to_store_app) + "nac.contents.app.minigames";
		String web = menu.getString(R.string.link_to_web_app) + "nac.contents.app.minigames";
		// The rate link is the store-app prefix with the package name appended.
		assertEquals(Uri.parse(store), click(menu, R.id.btnRate).getData());
		assertEquals(menu.getString(R.string.link_to_store_publisher), click(menu, R.id.btnGetMore).getDataString());

		// From here, starting an activity that nothing resolves throws, which forces the buttons
		// onto their fallback path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String link : new String[]{web, menu.getString(R.string.link_to_web_publisher)}) {
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new ActivityInfo();
			browser.activityInfo.packageName = "browser";
			browser.activityInfo.name = "Browser";
			// Only the web links get a handler, so the store links still fail and each button must
			// switch to its web link.
			shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
		}
		assertEquals(web, click(menu, R.id.btnRate).getDataString());
		assertEquals(menu.getString(R.string.link_to_web_publisher), click(menu, R.id.btnGetMore).getDataString());
	}

	@Test
	public void inviteAndGooglePlusShareTheAppLinks() {
		MenuGamesActivity menu = open(new Intent(Intent.ACTION_MAIN)).get();
		Intent invite = click(menu, R.id.tvInvite);
		assertEquals(menu.getString(R.string.app_link_url), invite.getStringExtra(Intent.EXTRA_TEXT));
		// The invite carries the app link as text and a separate preview image URL.
		assertEquals(menu.getString(R.string.share_image_link), invite.getStringExtra("preview_image_url"));
		Intent plus = click(menu, R.id.tvShareGoogle);
		assertEquals(menu.getString(R.string.message_share), plus.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		assertEquals(Uri.parse(menu.getString(R.string.link_to_web_app) + "nac.contents.app.minigames"),
				plus.getParcelableExtra("content_url"));
	}

	@Test
	public void deepLinkOpensItsGameOnceAndBadLinksLeaveTheMenu() {
		// Host 1 is a known game number, so the menu starts game 1 at once.
		ActivityController<MenuGamesActivity> controller = open(new Intent(Intent.ACTION_VIEW, Uri.parse("nacminigames://1")));
		Intent game = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("KEY_SELECTED_GAME", -1));
		// A pause and resume, as on return from the game, must not start the game a second time.
		controller.pause().resume();
		assertNull("back from the game stays in the menu", shadowOf(controller.get()).getNextStartedActivity());

		// An unknown number and a host that is not a number both leave the menu with nothing
		// started.
		for (String link : new String[]{"nacminigames://2", "nacminigames://x"}) {
			MenuGamesActivity menu = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
			assertNull(link, shadowOf(menu).getNextStartedActivity());
		}
	}
}
