/*
 * Shows the result of a finished game: the score and the stored high score for the game index from
 * KEY_SCORE and KEY_SELECTED_GAME, with buttons to replay, exit, return to the menu, share, or
 * open a leaderboard. onCreate builds the Google API client and starts sign-in at once. a(Bundle)
 * then submits the score, loads scores, and opens the leaderboard if a click was waiting on
 * sign-in. Score submission happens once per session, guarded by hadSubmitScore, which survives
 * recreation. Facebook sharing uses pendingAction to remember a photo post across a login round
 * trip, and the listener classes write directly into this activity's package-private fields.
 */
package nac.contents.app.minigames;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.n;
import com.facebook.o;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.c;
import com.facebook.share.model.p;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;

import nac.contents.app.minigames.google.games.GooglePlayHelper;
import contents.app.minigames.util.GameLog;
import contents.app.minigames.util.GameUtil;

/**
 * The Game Over activity, summary about game result.
 */
public class GameOverActivity extends Activity implements View.OnClickListener, q, r {
	static final String TAG = GameOverActivity.class.getSimpleName();
	AdView adView;
	Banner banner;
	private n callbackManager;
	private com.google.android.gms.common.api.n apiClient;
	/**
	 * Action to resume after a Facebook login: FacebookLoginCallback clears it on failure, and
	 * performPendingAction consumes it.
	 */
	ResultAction pendingAction = ResultAction.NONE;
	private com.facebook.q shareCallback = new FacebookShareCallback(this);
	/**
	 * True while GooglePlayHelper is handling a connection failure; the 9001 case in
	 * onActivityResult clears it.
	 */
	private boolean resolvingError = false;
	/**
	 * Set by startSignIn so that a later failure reaching a(ConnectionResult) is resolved even
	 * after shouldResolve has been used up.
	 */
	private boolean signInRequested = false;
	/**
	 * Lets the first connection failure be resolved even without an explicit sign-in request; it
	 * is cleared once used.
	 */
	private boolean shouldResolve = true;
	/**
	 * Set by GamesScoreCallback on a successful submission and kept in the saved bundle, so a
	 * recreated screen does not submit the same score again.
	 */
	boolean hadSubmitScore = false;
	/**
	 * Remembers a leaderboard click made while the client was not connected, so a(Bundle) can open
	 * the leaderboard after sign-in.
	 */
	private boolean pendingLeaderboardOpen = false;

	/**
	 * Save high score for selected game
	 */
	private void saveHighScore(int selectedGamePos, int score) {
		SharedPreferences sharedPreferences = getSharedPreferences(GameOverActivity.class.getName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key is per game index, so game 1 is stored under HIGH_SCORE_1; commit writes
		// synchronously.
		editor.putInt("HIGH_SCORE_" + selectedGamePos, score);
		editor.commit();
	}

	/**
	 * Load high score for selected game
	 *
	 * @return high score
	 */
	private int loadHighScore(int selectedGamePos, int score) {
		SharedPreferences sharedPreferences = getSharedPreferences(GameOverActivity.class.getName(), MODE_PRIVATE);
		// Falls back to the passed score when nothing is stored yet, so the first play of a game
		// counts as its own high score.
		return sharedPreferences.getInt("HIGH_SCORE_" + selectedGamePos, score);
	}

	/**
	 * Share screenshot to Facebook
	 */
	private void shareScreenshotToFacebook() {
		Bitmap image = captureShareImage();
		SharePhoto photo = new com.facebook.share.model.n().a(image).c();
		SharePhotoContent content = new p().a(photo).a();
		com.facebook.share.a.f dialog = new com.facebook.share.a.f(this);

		if (dialog.a(content)) {
			dialog.b(content);
		} else if (hasPublishPermission()) {
			com.facebook.share.a_2.a(content, shareCallback);
		} else {
			// Reached when both the dialog check and hasPublishPermission fail. POST_PHOTO is
			// recorded before asking for publish_actions, so FacebookLoginCallback can rerun this
			// method through performPendingAction after login.
			pendingAction = ResultAction.POST_PHOTO;
			com.facebook.login.r.a().a(this, Arrays.asList("publish_actions"));
		}
	}

	/**
	 * Invite friends to app
	 */
	private void sendAppInvite() {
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
	 * Share to Google plus
	 */
	private void shareToGooglePlus() {
		Intent shareIntent = new com.google.android.gms.plus.h(this)
				.a(getString(R.string.share_text_type))
				.a((CharSequence) getString(R.string.message_share))
				.a(Uri.parse(getString(R.string.link_to_web_app) + getPackageName()))
				.a();
		// Request code 0 has no case in onActivityResult, so the result is only logged there.
		startActivityForResult(shareIntent, 0);
	}

	/**
	 * Share common intent
	 */
	private void shareImage() {
		try {
			Bitmap image = captureShareImage();
			// The bitmap is written into the shared media store so that other apps can read it
			// through the returned URI; any failure along the way is logged by the catch instead
			// of crashing the click.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(),
					image, "Share Photo", null);
			ArrayList<Uri> imageUris = new ArrayList<>();
			imageUris.add(Uri.parse(path));

			// The link is the web store prefix plus this package name, formatted into
			// share_content_text.
			String contentText = getString(R.string.link_to_web_app) + getPackageName();
			ArrayList<String> textStr = new ArrayList<>();
			textStr.add(getString(R.string.share_content_text, contentText));

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			shareIntent.setType(getString(R.string.share_image_type));
			shareIntent.putStringArrayListExtra(Intent.EXTRA_TEXT, textStr);
			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_dialog_title)));
		} catch (Exception ex) {
			GameLog.logError(TAG, "Exception when sharing common...", ex);
		}
	}

	/**
	 * Take the share image
	 */
	private Bitmap captureShareImage() {
		Bitmap image = null;
		// Prefers the image bytes passed as KEY_IMAGE.
		if (getIntent().hasExtra("KEY_IMAGE")) {
			image = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("KEY_IMAGE"),
					0, getIntent().getByteArrayExtra("KEY_IMAGE").length);
		}
		// When there are no bytes or they do not decode, the share area is snapshotted. The button
		// row is hidden during the capture so it stays out of the picture, then shown again.
		if (image == null) {
			findViewById(R.id.ll_buttons).setVisibility(View.GONE);
			View share = findViewById(R.id.share_layout);
			share.setDrawingCacheEnabled(true);
			image = share.getDrawingCache();
			findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
		}
		return image;
	}

	/**
	 * Load Admob banner
	 */
	private void loadAd() {
		// The view is looked up once and reused. Each call attaches a new GameOverAdListener,
		// which on failure makes the view INVISIBLE and calls loadBanner.
		if (adView == null) {
			adView = (AdView) findViewById(R.id.adView);
		}
		adView.setAdListener(new GameOverAdListener(this));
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
			// The StartApp banner is built and added to rlAdView, centered at the top, only on the
			// first failure; later calls just attach a new listener.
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

			banner.setBannerListener(new StartAppBannerListener(this));
		} catch (Exception e) {
			GameLog.logError(TAG, "Exception when load StartApp banner...", e);
		}
	}

	/**
	 * Init Facebook login callback .
	 */
	private void initFacebookLogin() {
		callbackManager = o.a();
		com.facebook.login.r.a().a(callbackManager, new FacebookLoginCallback(this));
	}

	/**
	 * Simple check for permission.
	 */
	private boolean hasPublishPermission() {
		// No token means no permission. Otherwise the collection returned by d() must contain
		// publish_actions.
		AccessToken accessToken = AccessToken.a();
		return accessToken != null &&
				accessToken.d().contains("publish_actions");
	}

	/**
	 * Perform pending action after login
	 */
	final void performPendingAction() {
		ResultAction previousAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but we assume they
		// will succeed.
		pendingAction = ResultAction.NONE;

		// NONE and any other value do nothing, so a success callback that arrives with no pending
		// action has no effect.
		switch (previousAction) {
			case POST_PHOTO:
				shareScreenshotToFacebook();
				break;
			case NONE:
			default:
				break;
		}
	}

	private void startSignIn() {
		// A setup problem only logs a warning; sign-in still proceeds.
		if (!GooglePlayHelper.checkSetupProblems(this, new int[]{R.string.app_id})) {
			GameLog.logDebug(TAG, "*** Warning: setup problems detected. Sign in may not work!");
		}
		// Proceed with sign-in.
		signInRequested = true;
		apiClient.b();
	}

	private String getLeaderboardId() {
		// Get index
		int selected = getIntent().getIntExtra("KEY_SELECTED_GAME", 0);
		// Get game list
		String[] gameIds = getResources().getStringArray(R.array.leader_board_ids);
		String leaderboardId = null;
		// An index past the end of leader_board_ids gives null instead of an id.
		if (gameIds.length > selected) {
			leaderboardId = gameIds[selected];
		}
		return leaderboardId;
	}

	private void submitScore() {
		// We want to make sure the score is only submitted once per session.
		if (!hadSubmitScore) {
			int score = getIntent().getIntExtra("KEY_SCORE", 0);
			// GamesScoreCallback sets hadSubmitScore only on success, so a failed submission is
			// tried again on the next a(Bundle).
			com.google.android.gms.games.c.j.a(apiClient, getLeaderboardId(), score).a(new GamesScoreCallback(this));
		}
	}

	private void loadScores() {
		// The loaded scores are handled by TopScoresCallback.
		com.google.android.gms.games.c.j.a(apiClient, getLeaderboardId(), 2, 0, 1).a(new TopScoresCallback(this));
	}

	@Override
	public void a(int cause) {
		// Calls apiClient.b() again, the same call startSignIn uses, whatever the cause value is.
		apiClient.b();
	}

	@Override
	public void a(Bundle bundle) {
		submitScore();
		loadScores();
		// The flag is cleared before opening, so the leaderboard opens only once per waiting
		// click; request code 1010 matches the direct open in onClick.
		if (pendingLeaderboardOpen) {
			pendingLeaderboardOpen = false;
			startActivityForResult(com.google.android.gms.games.c.j.a(apiClient, getLeaderboardId()), 1010);
		}
	}

	@Override
	public void a(ConnectionResult result) {
		// Only one resolution runs at a time. Once both shouldResolve and signInRequested are used
		// up, later failures are ignored until startSignIn sets signInRequested again.
		if (resolvingError) {
			// Already attempting to resolve an error.
			GameLog.logDebug(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
		} else if (signInRequested || shouldResolve) {
			// Let the helper resolve the failure, with a fallback error message
			shouldResolve = false;
			signInRequested = false;
			// 9001 is the request code that onActivityResult handles, and the helper's return
			// value records whether a resolution is now under way.
			resolvingError = GooglePlayHelper.resolveConnectionResult(this,
					apiClient, result, 9001,
					getString(R.string.signin_other_error));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		GameLog.logInfo(TAG, "onActivityResult with requestCode = " + requestCode + ", responseCode= " + responseCode
				+ ", intent= " + intent);

		switch (requestCode) {
			case 9001:
				signInRequested = false;
				resolvingError = false;
				// On RESULT_OK the client is asked again with b(); any other response goes to the
				// helper with the fallback error string.
				if (responseCode == RESULT_OK) {
					apiClient.b();
				} else {
					GooglePlayHelper.handleActivityResult(this, requestCode, responseCode, R.string.signin_other_error);
				}
				break;
		}
	}

	/**
	 * Back is disabled on this screen
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeaderBoard:
				// Opens the leaderboard now when apiClient.d() is true; otherwise it defers the
				// open until a(Bundle) runs after sign-in.
				if (apiClient.d()) {
					pendingLeaderboardOpen = false;
					startActivityForResult(com.google.android.gms.games.c.j.a(apiClient, getLeaderboardId()), 1010);
				} else {
					pendingLeaderboardOpen =true;
					startSignIn();
				}
				break;
			case R.id.tvPlayAgain:
				//Back to the selected games
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.tvExit:
				//Exit the game
				finishAffinity();
				break;
			case R.id.tvToMenu:
				//Back to main menus to choose new games
				Intent menuIntent = new Intent(this, MenuGamesActivity.class);
				// CLEAR_TOP brings an existing menu forward and finishes the activities above it,
				// instead of stacking a new menu.
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);
				finish();
				break;
			case R.id.tvInvite:
				//Share via AppInviteDialog
				sendAppInvite();
				break;
			case R.id.tvShareFb:
				//Share to Facebook
				if (AccessToken.a() != null
						|| com.facebook.share.a.f.a(SharePhotoContent.class)) {
					// Setting POST_PHOTO and then calling performPendingAction runs
					// shareScreenshotToFacebook at once. When neither a token exists nor the
					// static check on SharePhotoContent passes, the click does nothing.
					pendingAction = ResultAction.POST_PHOTO;
					performPendingAction();
				}
				break;
			case R.id.tvShareGoogle:
				//Share via Google plus
				shareToGooglePlus();
				break;
			case R.id.tvShareCommon:
				//Share common intent, other application which supports sharing intent
				shareImage();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// hadSubmitScore is restored before startSignIn runs, so a recreated screen does not
			// submit the same score again.
			hadSubmitScore = savedInstanceState.getBoolean("mHadSubmitScore", false);
		}
		initFacebookLogin();
		apiClient = new com.google.android.gms.common.api.o(this).a((q) this).a((r) this)
				.a(com.google.android.gms.plus.d.c)
				.a(com.google.android.gms.plus.d.d)
				.a(com.google.android.gms.games.c.c)
				.a(com.google.android.gms.games.c.b)
				.b();
		startSignIn();
		setContentView(R.layout.activity_game_over);
		int selected = getIntent().getIntExtra("KEY_SELECTED_GAME", 0);
		String[] arr = getResources().getStringArray(R.array.title_game_list);
		// An index outside the title list leaves the title as it is in the layout.
		if (arr.length > selected) {
			((TextView) findViewById(R.id.tvTitleGame)).setText(getString(R.string.text_game_title , arr[selected]));
		}
		int score = getIntent().getIntExtra("KEY_SCORE", 0);
		int highScore = loadHighScore(selected, score);
		// With 120 stored and a score of 150, the high score becomes 150; with a score of 90, it
		// stays 120. The value is always saved back, which also creates the entry on first play.
		if(score >= highScore ){
			highScore = score;
		}
		saveHighScore(selected, highScore);
		((TextView) findViewById(R.id.tvScore)).setText(String.valueOf(score));
		((TextView) findViewById(R.id.tvHighScore)).setText(String.valueOf(highScore));
		findViewById(R.id.tvPlayAgain).setOnClickListener(this);
		findViewById(R.id.tvExit).setOnClickListener(this);
		findViewById(R.id.tvToMenu).setOnClickListener(this);
		findViewById(R.id.tvShareFb).setOnClickListener(this);
		findViewById(R.id.tvInvite).setOnClickListener(this);
		findViewById(R.id.tvShareGoogle).setOnClickListener(this);
		findViewById(R.id.tvShareCommon).setOnClickListener(this);
		findViewById(R.id.ivLeaderBoard).setOnClickListener(this);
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
			// Reloads only when online and the AdMob view is not showing, for example after an
			// earlier failure left it INVISIBLE; otherwise it calls adView.c().
			if (GameUtil.isNetworkConnected(this) && adView.getVisibility() != View.VISIBLE) {
				loadAd();
			} else {
				adView.c();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the start of onCreate.
		outState.putBoolean("mHadSubmitScore", hadSubmitScore);
	}
}
