/*
 * Shows a loaded top score on the game-over screen: a(z) casts its result to o, and when
 * result.c().a() is positive it reads e() from c().b(0), logs it and writes it into tvHighScore.
 */
package nac.contents.app.minigames;

import android.widget.TextView;

import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;
import com.google.android.gms.games.a.o;

import contents.app.minigames.util.GameLog;

class TopScoresCallback implements aa {
    final GameOverActivity activity;

    TopScoresCallback(GameOverActivity aty) {
        this.activity = aty;
    }

    @Override
    public void a(z result) {
        onTopScoresLoaded((o) result);
    }

    public void onTopScoresLoaded(o result) {
        GameLog.logInfo(GameOverActivity.TAG, "loadTopScores:onResult()");
        // A null result or a c().a() of zero or less leaves the high-score text unchanged.
        if (result != null && result.c().a() > 0) {
            long highScore = result.c().b(0).e();
            GameLog.logInfo(GameOverActivity.TAG, "HighScore: " + highScore);
            TextView tvHighScore = (TextView) activity.findViewById(R.id.tvHighScore);
            tvHighScore.setText(String.valueOf(highScore));
        }
    }
}
