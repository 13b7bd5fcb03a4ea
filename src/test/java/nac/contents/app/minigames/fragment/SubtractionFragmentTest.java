/*
 * Plays the subtraction game, game 0, through GameActivity using the Games helpers. Each test
 * starts a fresh activity, gets past the how-to-play dialog and the countdown, and reads the
 * target from the question. It then taps grid positions whose numbers add up to that target. The
 * tests check the score and bonus time, the clock running out into the game-over screen,
 * overshooting and taking a number back, and how clearing the grid leads to level 2 with its goal
 * view and countdown.
 */
package nac.contents.app.minigames.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nac.contents.app.minigames.GameActivity;
import nac.contents.app.minigames.R;
import nac.contents.app.minigames.object.NumberObject;

import static nac.contents.app.minigames.fragment.Games.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubtractionFragmentTest {

	@Test
	public void hittingTargetsScoresUntilTimeRunsOut() {
		GameActivity activity = start(0).get();
		assertEquals("Subtraction", text(activity, R.id.header_tittle));
		Dialog howToPlay = ShadowDialog.getLatestDialog();
		assertTrue(howToPlay.isShowing());
		assertEquals("Subtraction", ((TextView) howToPlay.findViewById(R.id.title)).getText().toString());
		play();

		// The picked numbers add up exactly to the target, so tapping them all scores one point
		// per number and takes each one out of the grid.
		List<Integer> positions = pick(activity, target(activity));
		assertNotNull(positions);
		for (int position : positions) {
			tap(activity, position);
		}
		assertEquals(positions.size(), number(activity, R.id.tvScore));
		assertEquals(5, number(activity, R.id.tvBonusTime));
		assertEquals(64 - positions.size(), shownNumbers(activity));
		assertNotNull("the next target is in the grid", pick(activity, target(activity)));

		// the bonus runs down first, then the time
		idle(7000);
		assertEquals(0, number(activity, R.id.tvBonusTime));
		assertEquals(58, number(activity, R.id.tvTimeLeft));
		// 59 seconds outlast the 58 left, so the game ends and opens the game-over screen with the
		// game index and the score.
		idle(59000);
		Intent gameOver = gameOver(activity);
		assertEquals(0, gameOver.getIntExtra("KEY_SELECTED_GAME", -1));
		assertEquals(positions.size(), gameOver.getIntExtra("KEY_SCORE", -1));
	}

	@Test
	public void overshootClearsTheSelectionAndTapAgainUnselects() {
		GameActivity activity = start(0).get();
		play();
		int target = target(activity);
		// Selecting numbers that sum to one below the target leaves any further number worth at
		// least 2 as an overshoot.
		List<Integer> below = pick(activity, target - 1);
		for (int position : below) {
			tap(activity, position);
		}
		int other = 0;
		// The loop skips positions already selected and skips 1s, because a 1 would hit the target
		// exactly instead of overshooting.
		while (below.contains(other) || ((NumberObject) grid(activity).getItem(other)).getIntValue() < 2) {
			other++;
		}
		tap(activity, other);
		assertEquals(0, number(activity, R.id.tvScore));
		// The overshoot scores nothing and unselects every number, so all 64 count as shown again.
		assertEquals(64, shownNumbers(activity));

		// a selected number tapped again is taken back
		tap(activity, other);
		assertEquals(63, shownNumbers(activity));
		tap(activity, other);
		assertEquals(64, shownNumbers(activity));
		assertEquals(target, target(activity));
	}

	@Test
	public void emptiedGridClearsTheLevelAndShowsTheGoal() {
		GameActivity activity = start(0).get();
		play();
		// Each pass clears one target and ends on the pass whose pick would use every number still
		// shown.
		while (true) {
			List<Integer> positions = pick(activity, target(activity));
			boolean last = positions.size() == shownNumbers(activity);
			int time = number(activity, R.id.tvTimeLeft);
			int bonus = number(activity, R.id.tvBonusTime);
			int score = number(activity, R.id.tvScore);
			for (int position : positions) {
				tap(activity, position);
			}
			if (last) {
				// Clearing the grid adds the bonus to the score and sets the time to half the time
				// left (integer division) plus the bonus plus 60. For example, 40 seconds left
				// with a bonus of 3 gives 20 + 3 + 60 = 83.
				assertEquals(score + positions.size() + bonus, number(activity, R.id.tvScore));
				assertEquals(time / 2 + bonus + 60, number(activity, R.id.tvTimeLeft));
				assertEquals(0, number(activity, R.id.tvBonusTime));
				break;
			}
		}
		String level2 = activity.getString(R.string.subtraction_rule_state_2, 2, 6);
		assertEquals(level2, text(activity, R.id.tvRulePlay));
		assertEquals(level2, text(activity, R.id.tvGoal));
		assertEquals(64, shownNumbers(activity));
		int time = number(activity, R.id.tvTimeLeft);
		// The clock stands still while the goal view covers the game.
		idle(2000);
		assertEquals("play waits for the goal", time, number(activity, R.id.tvTimeLeft));

		View goal = activity.findViewById(R.id.goalView);
		assertEquals(View.VISIBLE, goal.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_touch_space_goal_view).getVisibility());
		goal.performClick();
		idle(1000);
		assertEquals(View.GONE, goal.getVisibility());
		assertEquals(activity.getString(R.string.text_state_countdown, 2), text(activity, R.id.tsCountdown));
		// The countdown ends within these 4 seconds and a reachable target is shown, and one more
		// second takes one off the time.
		idle(4000);
		assertNotNull(pick(activity, target(activity)));
		idle(1000);
		assertEquals(time - 1, number(activity, R.id.tvTimeLeft));
	}
}
