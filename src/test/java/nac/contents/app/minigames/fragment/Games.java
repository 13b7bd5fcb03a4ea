package nac.contents.app.minigames.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nac.contents.app.minigames.GameActivity;
import nac.contents.app.minigames.GameOverActivity;
import nac.contents.app.minigames.R;
import nac.contents.app.minigames.object.NumberObject;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the games as a player would: the activity built from the menu's intent, the grid tapped
 * and the main looper idled for the timers.
 */
final class Games {

	/**
	 * setup() runs create, start, resume and visible, so the game's views and its how-to-play
	 * dialog exist on return. The test asserts game 0 shows the Subtraction header.
	 */
	static ActivityController<GameActivity> start(int game) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("KEY_SELECTED_GAME", game);
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	/**
	 * The main looper is paused. Only this call moves its clock, running every task due within the
	 * span, so game timers tick only here.
	 */
	static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps Play on the how-to-play dialog and waits out the countdown. */
	static void play() {
		ShadowDialog.getLatestDialog().findViewById(R.id.tvPlay).performClick();
		idle(4500);
	}

	static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view instanceof TextSwitcher) {
			// Robolectric's ViewAnimator shadow keeps the shown child apart from the switcher's own
			// index, which stays 0, so the text set last is always in the switcher's next view.
			view = ((TextSwitcher) view).getNextView();
		}
		// Any other id passed here must be a TextView, or the cast throws.
		return ((TextView) view).getText().toString();
	}

	static int number(Activity activity, int id) {
		// Throws NumberFormatException unless the view shows a plain integer.
		return Integer.parseInt(text(activity, id));
	}

	/** The grid's adapter: numbers in the subtraction game, right or wrong cells in the colour game. */
	static ListAdapter grid(Activity activity) {
		return ((GridView) activity.findViewById(R.id.grid)).getAdapter();
	}

	static void tap(Activity activity, int position) {
		GridView grid = activity.findViewById(R.id.grid);
		// The click listener gets a null view and id 0, so it must go by position alone.
		grid.performItemClick(null, position, 0);
	}

	/** The missing number of the subtraction shown, "50 - ? = 27" giving 23. */
	static int target(Activity activity) {
		// The question must be five tokens split by single spaces: minuend, "-", "?", "=", result.
		// Any other layout misreads or throws.
		String[] parts = text(activity, R.id.tsQuestion).split(" ");
		return Integer.parseInt(parts[0]) - Integer.parseInt(parts[4]);
	}

	/** Positions of shown numbers whose values add up to the sum, or null when none do. */
	static List<Integer> pick(Activity activity, int sum) {
		ListAdapter adapter = grid(activity);
		// from[s] is the position that first reached s. -2 means not yet reached, and -1 marks the
		// empty start at 0.
		int[] from = new int[sum + 1];
		Arrays.fill(from, -2);
		from[0] = -1;
		for (int p = 0; p < adapter.getCount(); p++) {
			NumberObject num = (NumberObject) adapter.getItem(p);
			// Going down from the sum lets a number build only on sums reached by earlier
			// positions, so each is used at most once. Only numbers in mode 0 count, as in
			// shownNumbers.
			for (int s = sum; num.getModeOfView() == 0 && s >= num.getIntValue(); s--) {
				// Only the first position to reach s is kept, so from[s - value] always names an
				// earlier position or the start.
				if (from[s] == -2 && from[s - num.getIntValue()] != -2) {
					from[s] = p;
				}
			}
		}
		if (from[sum] == -2) {
			return null;
		}
		List<Integer> positions = new ArrayList<>();
		// Values 3, 5, 2 with sum 7 store position 2 at 7 and position 1 at 5. The walk 7 → 5 → 0
		// gives [2, 1].
		for (int s = sum; s > 0; s -= ((NumberObject) adapter.getItem(from[s])).getIntValue()) {
			positions.add(from[s]);
		}
		return positions;
	}

	static int shownNumbers(Activity activity) {
		ListAdapter adapter = grid(activity);
		int shown = 0;
		for (int p = 0; p < adapter.getCount(); p++) {
			shown += ((NumberObject) adapter.getItem(p)).getModeOfView() == 0 ? 1 : 0;
		}
		return shown;
	}

	/** The game-over screen the game opened, for the game's result. */
	static Intent gameOver(Activity activity) {
		// Null when no activity was started for a result, and then the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GameOverActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.requestCode);
		return started.intent;
	}
}
