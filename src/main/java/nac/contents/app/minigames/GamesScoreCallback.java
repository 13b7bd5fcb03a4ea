/*
 * Receives the result of GameOverActivity.submitScore and sets hadSubmitScore only when
 * result.a().e() is true. Otherwise the flag stays false, so later a(Bundle) calls submit the
 * score again.
 */
package nac.contents.app.minigames;

import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;
import com.google.android.gms.games.a.p;

/**
 * The callback when submit score to Google play game.
  */
class GamesScoreCallback implements aa {
	final GameOverActivity activity;

	GamesScoreCallback(GameOverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(z result) {
		handleScoreResult((p) result);
	}

	public void handleScoreResult(p result) {
		if (result.a().e()) {
			activity.hadSubmitScore = true;
		}
	}
}
