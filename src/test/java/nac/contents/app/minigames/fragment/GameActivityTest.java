/*
 * Robolectric tests of the game screen shared by both games. They cover the how-to-play dialog and
 * its per-game "do not show again" choice, and a back confirmation that pauses the clock, the
 * countdown and the bonus time. They also check that the subtraction state survives pause,
 * recreation and a parcel round trip. An unknown game number closes the screen, and a RESULT_OK
 * from the game-over screen restarts play.
 */
package nac.contents.app.minigames.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import nac.contents.app.minigames.GameActivity;
import nac.contents.app.minigames.R;
import nac.contents.app.minigames.object.NumberObject;

import static nac.contents.app.minigames.fragment.Games.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void doNotShowAgainIsKeptPerGameAndCancelStillCounts() {
		start(0);
		Dialog howToPlay = ShadowDialog.getLatestDialog();
		CheckBox doNotShow = howToPlay.findViewById(R.id.doNotShow);
		// Clicking the row, not the box itself, must tick the checkbox.
		howToPlay.findViewById(R.id.llCheckBox).performClick();
		assertTrue(doNotShow.isChecked());
		howToPlay.findViewById(R.id.tvPlay).performClick();
		assertFalse(howToPlay.isShowing());

		// the subtraction game now goes straight to the countdown
		Dialog shown = ShadowDialog.getLatestDialog();
		// With the choice saved for game 0, no new dialog appears. After 4.5 seconds of countdown
		// a target is already set.
		GameActivity again = start(0).get();
		assertSame(shown, ShadowDialog.getLatestDialog());
		idle(4500);
		assertTrue(target(again) > 0);

		// the colour game still asks; cancelling it starts the countdown too
		GameActivity colors = start(1).get();
		Dialog colorsHowToPlay = ShadowDialog.getLatestDialog();
		assertNotSame(shown, colorsHowToPlay);
		// Cancelling the colour game's dialog starts the countdown just as the play button does.
		colorsHowToPlay.cancel();
		idle(500);
		assertEquals("3", text(colors, R.id.tsCountdown));
	}

	@Test
	public void backPausesAndAsksNoResumesYesLeaves() {
		GameActivity activity = start(0).get();
		play();
		idle(2000);
		assertEquals(58, number(activity, R.id.tvTimeLeft));
		activity.onBackPressed();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.confirm_exit), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		// While the confirm dialog shows, three seconds pass and the clock stays at 58.
		idle(3000);
		assertEquals(58, number(activity, R.id.tvTimeLeft));
		confirm.findViewById(R.id.tvNo).performClick();
		assertFalse(confirm.isShowing());
		idle(1000);
		// No resumes from where the clock stopped, so one second later it shows 57.
		assertEquals(57, number(activity, R.id.tvTimeLeft));

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDuringCountdownResumesTheSameCountdown() {
		GameActivity activity = start(1).get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvPlay).performClick();
		idle(1500);
		assertEquals("2", text(activity, R.id.tsCountdown));
		activity.onBackPressed();
		idle(5000);
		// A back press during the countdown freezes it on "2". After No it continues to "1", then
		// hides, and one second of play leaves 59.
		assertEquals("2", text(activity, R.id.tsCountdown));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
		idle(1000);
		assertEquals("1", text(activity, R.id.tsCountdown));
		idle(2000);
		assertEquals(View.GONE, activity.findViewById(R.id.tsCountdown).getVisibility());
		idle(1000);
		assertEquals(59, number(activity, R.id.tvTimeLeft));
	}

	@Test
	public void headerButtonPicksAMainColor() {
		GameActivity activity = start(0).get();
		activity.findViewById(R.id.header_change_color).performClick();
		int color = ((ColorDrawable) activity.findViewById(R.id.game_layout_id).getBackground()).getColor();
		int[] mainColors = activity.getResources().getIntArray(R.array.main_colors);
		assertTrue(mainColors.length > 1);
		// The chosen background must be one of the main_colors entries.
		assertTrue(Arrays.toString(mainColors).contains(String.valueOf(color)));
	}

	@Test
	public void pauseResumeAndRecreationKeepTheGame() {
		ActivityController<GameActivity> controller = start(0);
		GameActivity activity = controller.get();
		play();
		// pick returns positions whose numbers sum to the target. Tapping all of them scores one
		// point for each number.
		List<Integer> positions = pick(activity, target(activity));
		for (int position : positions) {
			tap(activity, position);
		}
		int target = target(activity);
		// One number toward the next target stays selected, to check that a half-made sum
		// survives.
		tap(activity, pick(activity, target).get(0));
		idle(2000);
		controller.pause();
		idle(5000);
		controller.resume();
		// Bonus time must not run while paused: after 2 seconds of play and 5 paused it shows 3,
		// and one more second gives 2.
		assertEquals(3, number(activity, R.id.tvBonusTime));
		idle(1000);
		assertEquals(2, number(activity, R.id.tvBonusTime));

		controller.recreate();
		Activity recreated = controller.get();
		assertNotSame(activity, recreated);
		assertEquals(positions.size(), number(recreated, R.id.tvScore));
		assertEquals(2, number(recreated, R.id.tvBonusTime));
		assertEquals(target, target(recreated));
		// The expected count holds only if the selected number kept its state across recreation.
		assertEquals("the selected number stays selected", 63 - positions.size(), shownNumbers(recreated));
		idle(1000);
		assertEquals(1, number(recreated, R.id.tvBonusTime));
	}

	@Test
	public void aStateBackFromAParcelPlaysOnToTheNextLevel() {
		ActivityController<GameActivity> controller = start(0);
		play();
		List<Integer> positions = pick(controller.get(), target(controller.get()));
		tap(controller.get(), positions.get(0));
		Bundle saved = new Bundle();
		// Pausing, saving and stopping mirrors the system. The bundle is then written to a parcel
		// and read back, so the NumberObjects come back through their CREATOR.
		controller.pause().saveInstanceState(saved).stop();
		// as when the process was ended behind the screen: the state comes back through a parcel
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		GameActivity restored = Robolectric.buildActivity(GameActivity.class, controller.get().getIntent())
				.setup(Bundle.CREATOR.createFromParcel(parcel)).get();
		for (int position : positions.subList(1, positions.size())) {
			tap(restored, position);
		}
		// The number tapped before the restore, once its sum is completed, must be removed (view
		// mode 2).
		assertEquals(2, ((NumberObject) grid(restored).getItem(positions.get(0))).getModeOfView());
		String level1 = text(restored, R.id.tvRulePlay);
		// Keeps solving targets until the rule text changes. The new text must be the level-two
		// rule formatted with 2 and 6.
		while (level1.equals(text(restored, R.id.tvRulePlay))) {
			for (int position : pick(restored, target(restored))) {
				tap(restored, position);
			}
		}
		assertEquals(restored.getString(R.string.subtraction_rule_state_2, 2, 6), text(restored, R.id.tvRulePlay));
	}

	@Test
	public void anUnknownGameClosesTheScreen() {
		for (int game : new int[]{2, -1}) {
			// Game 2 and -1 are both outside the two known games.
			assertTrue("game " + game, start(game).get().isFinishing());
		}
	}

	@Test
	public void playAgainRestartsTheSameGame() {
		for (int game = 0; game < 2; game++) {
			GameActivity activity = start(game).get();
			play();
			// Subtraction needs one more second than colours before its game-over screen starts.
			idle(61000 + (game == 0 ? 1000 : 0));
			shadowOf(activity).receiveResult(gameOver(activity), Activity.RESULT_OK, null);
			// RESULT_OK from the game-over screen resets the clock to 60 and the score to 0. It
			// also runs the countdown again, with input blocked, before play resumes at 59.
			assertEquals(60, number(activity, R.id.tvTimeLeft));
			assertEquals(0, number(activity, R.id.tvScore));
			idle(500);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.no_touch_space).getVisibility());
			idle(5000);
			assertEquals("game " + game, 59, number(activity, R.id.tvTimeLeft));
		}
	}
}
