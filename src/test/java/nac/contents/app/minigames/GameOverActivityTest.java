/*
 * Robolectric tests of the game-over screen, each opened with a game number and a score as intent
 * extras. They check the score and per-game high score, with the high score kept in the activity's
 * own preferences file. They also check that the navigation buttons return a result or start the
 * menu, and that the share buttons build their intents. Further tests cover sign-in, score
 * submission and the leaderboard. Clicks go through a helper that idles the main looper before
 * reading the next started activity, because some handlers post their work instead of running it
 * at once.
 */
package nac.contents.app.minigames;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	/**
	 * Builds the screen from an explicit intent carrying KEY_SELECTED_GAME and KEY_SCORE. setup()
	 * drives it through create, start and resume, so the score is already shown and stored when
	 * the controller returns.
	 */
	private static ActivityController<GameOverActivity> open(int game, int score) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class)
				.putExtra("KEY_SELECTED_GAME", game).putExtra("KEY_SCORE", score);
		return Robolectric.buildActivity(GameOverActivity.class, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when the click started nothing. Callers use that null to assert that no share
	 * activity was found.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheScoreAndKeepsTheHighScorePerGame() {
		// Game 1 is titled "Colors". A first score of 9 is followed by a lower 3 for the same
		// game, which must not replace the stored high score.
		GameOverActivity colors = open(1, 9).get();
		assertEquals("Colors", text(colors, R.id.tvTitleGame));
		assertEquals("9", text(colors, R.id.tvScore));
		GameOverActivity lower = open(1, 3).get();
		assertEquals("3", text(lower, R.id.tvScore));
		// Opens game 0 once more, to prove the high score key carries the game number:
		// HIGH_SCORE_0 gets 4 while HIGH_SCORE_1 keeps 9.
		open(0, 4);
		SharedPreferences scores = RuntimeEnvironment.getApplication()
				.getSharedPreferences(GameOverActivity.class.getName(), Context.MODE_PRIVATE);
		assertEquals(9, scores.getInt("HIGH_SCORE_1", -1));
		assertEquals(4, scores.getInt("HIGH_SCORE_0", -1));

		// the ad area falls back and hides here too
		assertEquals(View.INVISIBLE, lower.findViewById(R.id.adView).getVisibility());
		// The second child of the ad area is the fallback banner, gone because no ad is served in
		// the test.
		assertEquals(View.GONE, ((ViewGroup) lower.findViewById(R.id.rlAdView)).getChildAt(1).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyControlShowsWholeOnTheDefaultScreen() {
		// Native graphics mode lays out and measures real text, which gives getLineCount and
		// getGlobalVisibleRect meaning. Each control must be on screen and any label must fit on
		// one line.
		GameOverActivity over = open(0, 123).get();
		for (int id : new int[]{R.id.tvPlayAgain, R.id.tvToMenu, R.id.tvExit, R.id.tvShareFb, R.id.tvInvite,
				R.id.tvShareGoogle, R.id.tvShareCommon, R.id.ivLeaderBoard}) {
			View control = over.findViewById(id);
			assertTrue(control.getGlobalVisibleRect(new Rect()));
			if (control instanceof TextView) {
				assertEquals(1, ((TextView) control).getLineCount());
			}
		}
	}

	@Test
	public void playAgainMenuExitAndBack() {
		GameOverActivity again = open(0, 1).get();
		// Back alone must not leave the screen. Only the explicit buttons close it.
		again.onBackPressed();
		assertFalse(again.isFinishing());
		again.findViewById(R.id.tvPlayAgain).performClick();
		// Play again finishes with RESULT_OK, the result the game screen answers by restarting the
		// same game.
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());

		GameOverActivity toMenu = open(0, 1).get();
		Intent menu = click(toMenu, R.id.tvToMenu);
		assertEquals(MenuGamesActivity.class.getName(), menu.getComponent().getClassName());
		// CLEAR_TOP makes the menu reuse its existing instance below instead of stacking a new
		// one.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(toMenu.isFinishing());

		GameOverActivity exit = open(0, 1).get();
		exit.findViewById(R.id.tvExit).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void commonShareSendsTheImageAndTheLink() {
		GameOverActivity activity = open(0, 12).get();
		Intent chooser = click(activity, R.id.tvShareCommon);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals("image/*", share.getType());
		ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, images.size());
		assertNotNull(images.get(0));
		// The shared link is the web store prefix followed by the app's package name. It is
		// formatted into share_content_text and must be the first EXTRA_TEXT entry.
		String link = activity.getString(R.string.link_to_web_app) + "nac.contents.app.minigames";
		assertEquals(activity.getString(R.string.share_content_text, link),
				share.getStringArrayListExtra(Intent.EXTRA_TEXT).get(0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_buttons).getVisibility());
	}

	@Test
	public void facebookShareUsesTheDialogOrAsksForLogin() {
		GameOverActivity withoutApp = open(1, 5).get();
		// With no activity answering ACTION_SEND for image/png, nothing starts. A login-cancelled
		// toast appears and no result action stays pending.
		assertNull(click(withoutApp, R.id.tvShareFb));
		assertEquals(withoutApp.getString(R.string.message_login_fb_canceled), ShadowToast.getTextOfLatestToast());
		assertSame(ResultAction.NONE, withoutApp.pendingAction);

		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "photos";
		app.activityInfo.name = "Share";
		// Registers a handler for an image send, so the next screen finds one. That screen then
		// starts a send intent carrying a non-empty Bitmap as the "photo" extra.
		shadowOf(withoutApp.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), app);
		GameOverActivity withApp = open(1, 5).get();
		Intent share = click(withApp, R.id.tvShareFb);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Bitmap photo = share.getParcelableExtra("photo");
		assertTrue(photo.getWidth() > 0);
	}

	@Test
	public void inviteAndGooglePlusShareTheAppLinks() {
		GameOverActivity activity = open(0, 2).get();
		Intent invite = click(activity, R.id.tvInvite);
		assertEquals(activity.getString(R.string.app_link_url), invite.getStringExtra(Intent.EXTRA_TEXT));
		Intent plus = click(activity, R.id.tvShareGoogle);
		assertEquals(activity.getString(R.string.message_share), plus.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		assertEquals("text/plain", plus.getType());
	}

	@Test
	public void scoreIsSubmittedOnceTheTopScoreShownAndTheLeaderboardOpened() {
		ActivityController<GameOverActivity> controller = open(0, 500);
		GameOverActivity activity = controller.get();
		// A score of 500 is submitted during setup while the network is up, and the shown top
		// score is 500.
		assertTrue(activity.hadSubmitScore);
		assertEquals("500", text(activity, R.id.tvHighScore));
		activity.findViewById(R.id.ivLeaderBoard).performClick();
		ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
		// The leaderboard opens for a result with request code 1010, for the subtraction board of
		// game 0.
		assertEquals(1010, leaderboard.requestCode);
		assertEquals("leaderboard_subtraction", leaderboard.intent.getStringExtra("leaderboard_id"));

		// After recreation the submitted flag must survive. Querying the board must then find
		// exactly one entry whose e() is 500, so recreating did not submit the score twice.
		controller.recreate();
		shadowOf(getMainLooper()).idle();
		assertTrue(controller.get().hadSubmitScore);
		final int[] submitted = new int[1];
		com.google.android.gms.games.c.j.a(null, "leaderboard_subtraction", 2, 0, 100).a(result -> {
			com.google.android.gms.games.a.f scores = ((com.google.android.gms.games.a.o) result).c();
			for (int i = 0; i < scores.a(); i++) {
				submitted[0] += scores.b(i).e() == 500 ? 1 : 0;
			}
		});
		shadowOf(getMainLooper()).idle();
		assertEquals(1, submitted[0]);
	}

	@Test
	public void signInFailureIsReportedAndTheLeaderboardSignsInFirst() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// Without an active network, sign-in fails at creation. An error dialog appears, nothing
		// is submitted, and the high score shown comes from the stored value, here 7.
		shadowOf(network).setActiveNetworkInfo(null);
		GameOverActivity activity = open(1, 7).get();
		String error = activity.getString(R.string.signin_other_error);
		assertEquals(error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.hadSubmitScore);
		assertEquals("the stored high score", "7", text(activity, R.id.tvHighScore));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		shadowOf(network).setActiveNetworkInfo(online);
		// Once the network is back, the leaderboard button signs in first, submits the pending
		// score, and only then opens the board.
		activity.findViewById(R.id.ivLeaderBoard).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.hadSubmitScore);
		assertEquals(1010, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void connectionFailureStartsItsResolutionOnce() {
		GameOverActivity activity = open(0, 1).get();
		PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
		// A result carrying a pending intent must start it as an intent sender request with code
		// 9001.
		activity.a(new ConnectionResult(resolution));
		assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// A second failure while that resolution is in progress is ignored, so no dialog appears.
		activity.a(new ConnectionResult(null));
		assertNull("already resolving", ShadowAlertDialog.getLatestAlertDialog());

		// Cancelling the resolution shows the generic sign-in error.
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.signin_other_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
