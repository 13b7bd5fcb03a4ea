/* Stand-in for Google Play Games: the leaderboards. There is no games server here: the scores are kept in memory, per
 * leaderboard. */
package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k {
	private final Map<String, List<Long>> scores = new HashMap<>();

	/** Submits the score. */
	public t a(n client, String leaderboardId, long score) {
		scoresOf(leaderboardId).add(score);
		return new t(new p(new Status(true)));
	}

	/** Loads the top scores, highest first. */
	public t a(n client, String leaderboardId, int span, int collection, int maxResults) {
		List<Long> top = new ArrayList<>(scoresOf(leaderboardId));
		Collections.sort(top, Collections.reverseOrder());
		return new t(new o(new f(top.subList(0, Math.min(maxResults, top.size())))));
	}

	/** The intent that shows the leaderboard. */
	public Intent a(n client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
	}

	private List<Long> scoresOf(String leaderboardId) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<Long>());
		}
		return scores.get(leaderboardId);
	}
}
