/*
 * Robolectric tests of the colour game, played through the shared Games helpers. Each grid item is
 * a Boolean that marks the one answer cell. Right taps raise the score, the clock and the answer
 * cell's alpha. A wrong tap or a timeout opens the game-over screen with the score and a
 * screenshot.
 */
package nac.contents.app.minigames.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nac.contents.app.minigames.GameActivity;
import nac.contents.app.minigames.R;

import static nac.contents.app.minigames.fragment.Games.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorGameFragmentTest {

	/**
	 * Returns the first position whose item matches right. It assumes a cell of that kind exists,
	 * since the loop has no end check.
	 */
	private static int answer(GameActivity activity, boolean right) {
		int position = 0;
		while ((Boolean) grid(activity).getItem(position) != right) {
			position++;
		}
		return position;
	}

	/** The colour that a right or a wrong cell is drawn in. */
	private static int cellColor(GameActivity activity, boolean right) {
		GridView grid = activity.findViewById(R.id.grid);
		// Builds the cell view through the adapter itself, so the colour read is the one the grid
		// would draw.
		View cell = grid.getAdapter().getView(answer(activity, right), null, grid);
		return ((ColorDrawable) cell.findViewById(R.id.item_alpha).getBackground()).getColor();
	}

	private static int icon(GameActivity activity) {
		// Reads the drawable resource id the result icon was created from, to compare tiers.
		return shadowOf(((ImageView) activity.findViewById(R.id.ivResult)).getDrawable()).getCreatedFromResId();
	}

	private static ColorGameFragment fragment(GameActivity activity) {
		return (ColorGameFragment) activity.getFragmentManager().findFragmentById(R.id.game_container);
	}

	@Test
	public void rightTapsScoreAndWrongTapEndsTheGameWithScreenshot() {
		GameActivity activity = start(1).get();
		assertEquals("Colors", text(activity, R.id.header_tittle));
		play();
		tap(activity, answer(activity, true));
		tap(activity, answer(activity, true));
		assertEquals(2, number(activity, R.id.tvScore));
		// Two right taps take the clock from 60 to 62 seconds.
		assertEquals(62, number(activity, R.id.tvTimeLeft));
		assertEquals(212, fragment(activity).alpha);
		assertEquals("Warming up", text(activity, R.id.tvResult));

		tap(activity, answer(activity, false));
		Intent gameOver = gameOver(activity);
		assertEquals(1, gameOver.getIntExtra("KEY_SELECTED_GAME", -1));
		assertEquals(2, gameOver.getIntExtra("KEY_SCORE", -1));
		byte[] image = gameOver.getByteArrayExtra("KEY_IMAGE");
		assertTrue(image.length > 0);
		// Two more seconds after the wrong tap leave the clock at 62, so play stopped with the
		// game over.
		idle(2000);
		assertEquals("play has stopped", 62, number(activity, R.id.tvTimeLeft));
	}

	@Test
	public void countdownShowsThreeTwoOneGoAndTimeOutEndsTheGame() {
		GameActivity activity = start(1).get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvPlay).performClick();
		String shown = "";
		for (int step = 0; step < 9; step++) {
			idle(500);
			shown += text(activity, R.id.tsCountdown) + "|";
			if (step == 0) {
				assertEquals(View.VISIBLE, activity.findViewById(R.id.no_touch_space).getVisibility());
			}
		}
		// Each digit shows for two half-second steps, then "Go!", then nothing. Input is blocked
		// while the countdown runs.
		assertEquals("3|3|2|2|1|1|Go!|||", shown);
		assertEquals(View.GONE, activity.findViewById(R.id.no_touch_space).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tsCountdown).getVisibility());

		// A full minute brings the clock to 0. One more second is needed before the game-over
		// screen starts.
		idle(60000);
		assertEquals(0, number(activity, R.id.tvTimeLeft));
		idle(1000);
		Intent gameOver = gameOver(activity);
		assertEquals(0, gameOver.getIntExtra("KEY_SCORE", -1));
		assertTrue(gameOver.getByteArrayExtra("KEY_IMAGE").length > 0);
	}

	@Test
	public void resultTierEveryFivePointsAndLastTierPastTheEnd() {
		GameActivity activity = start(1).get();
		play();
		ColorGameFragment fragment = fragment(activity);
		// Setting the score to 4 before a right tap gives 5, the first score of the tier after
		// "Warming up".
		fragment.score = 4;
		tap(activity, answer(activity, true));
		assertEquals("Good eyes", text(activity, R.id.tvResult));
		assertEquals(R.drawable.ic_result_2, icon(activity));
		// The score of 100 is past the last tier, so the result stays at the last tier and icon.
		fragment.score = 99;
		tap(activity, answer(activity, true));
		assertEquals("Eagle eyes", text(activity, R.id.tvResult));
		assertEquals(R.drawable.ic_result_4, icon(activity));
	}

	@Test
	public void answerCellDiffersOnlyByAlphaWhichRisesToAnEnd() {
		GameActivity activity = start(1).get();
		play();
		ColorGameFragment fragment = fragment(activity);
		// From 243, two right taps reach only 244, so the alpha stops rising at its end.
		fragment.alpha = 243;
		tap(activity, answer(activity, true));
		tap(activity, answer(activity, true));
		assertEquals(244, fragment.alpha);

		int answer = cellColor(activity, true);
		int other = cellColor(activity, false);
		assertEquals(255, Color.alpha(other));
		assertEquals(244, Color.alpha(answer));
		// The answer cell keeps the same RGB as the others and differs only in alpha, 244 against
		// the opaque 255.
		assertEquals(other & 0xFFFFFF, answer & 0xFFFFFF);
		assertNotEquals(answer, other);
	}
}
