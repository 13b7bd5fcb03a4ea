/*
 * Runs a subtraction game on a grid of 64 random digits from 1 to 9. computeTarget sums some
 * still-available digits into rightAnswer, and the question shows the minuend and the difference.
 * onItemClick adds each tapped digit to currentCount: reaching rightAnswer hands the selection to
 * checkSelection, and overshooting clears it. checkSelection retires the used digits and scores
 * them; when none remain it rebuilds the grid, raises state and shows the goal panel, whose hide
 * animation leads through startCountdown back to startGame. onTick spends bonus seconds before
 * timeLeft and opens GameOverActivity at zero.
 */
package nac.contents.app.minigames.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nac.contents.app.minigames.GameOverActivity;
import nac.contents.app.minigames.R;
import nac.contents.app.minigames.adapter.NumberGridAdapter;
import nac.contents.app.minigames.object.NumberObject;
import contents.app.minigames.util.GameLog;

/**
 * Subtraction mini game: the player selects numbers in the grid whose sum completes the shown subtraction.
 */
public class SubtractionFragment extends BaseGameFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = SubtractionFragment.class.getSimpleName();

	/**
	 * Value shown in the rule and goal text for each state; later states use the last entry.
	 */
	private static final int[] ruleSteps = new int[]{0, 7, 6, 5};

	/**
	 * Numbers tapped toward the current target; emptied on a match, an overshoot or a restart.
	 */
	private ArrayList currentSelected;
	/**
	 * All 64 grid numbers backing the adapter; the same objects also sit in availableList.
	 */
	private ArrayList numberList;
	/**
	 * Grid numbers not yet used in a matched sum; computeTarget draws from it, and once it is
	 * empty the level is complete.
	 */
	private ArrayList availableList;
	/** Current level, starting at 1. */
	int state;
	int minuend;
	/** Difference. */
	int subtractionResult;
	/**
	 * Sum the player must select; always equals minuend minus subtractionResult after
	 * computeTarget.
	 */
	private int rightAnswer;
	/** Sum of all selected numbers. */
	int currentCount;
	/** Time given to player. */
	private int timeLeft;
	/** Player earns this time when reaching a target; it runs down before the time left. */
	private int bonusTime;
	private int score;
	private TextView scoreView;
	private TextView timeLeftView;
	private TextView bonusTimeView;
	private GridView gridView;
	private NumberGridAdapter adapter;

	private TextView ruleView;
	private TextView goalTextView;
	View goalView;
	TextSwitcher countdownSwitcher;
	TextSwitcher questionSwitcher;

	/**
	 * Starts on the fixed question 50 minus 27, so rightAnswer is 23 until computeTarget first
	 * runs.
	 */
	public SubtractionFragment() {
		currentSelected = new ArrayList();
		numberList = new ArrayList();
		availableList = new ArrayList();
		state = 1;
		minuend = 50;
		subtractionResult = 27;
		rightAnswer = minuend - subtractionResult;
		currentCount = 0;

		timeLeft = 60;
		bonusTime = 0;
		score = 0;
	}

	public static SubtractionFragment newInstance() {
		SubtractionFragment fragment = new SubtractionFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	private void initQuestionView(View rootView) {
		questionSwitcher = (TextSwitcher) rootView.findViewById(R.id.tsQuestion);
		questionSwitcher.setFactory(new QuestionViewFactory(this));
	}

	/**
	 * Request code 0 is the one onTick uses to open GameOverActivity; RESULT_OK from it restarts
	 * the game, and anything else goes to the base class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GameLog.logDebug("onActivityResult", "requestCode:" + requestCode + "-resultCode:" + resultCode);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			restartGame();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Settles the current selection: with numbers selected it scores them as a match; with none it
	 * only refreshes the rule text, and save picks startCountdown (true) over showHowToPlay
	 * (false).
	 */
	private void checkSelection(boolean save) {
		Iterator i;
		NumberObject num;
		int length = currentSelected.size();

		// The loop's update step removes each number from availableList after markWrong, so a used
		// number stays in the grid but computeTarget no longer picks it.
		for (i = currentSelected.iterator(); i.hasNext(); availableList.remove(num)) {
			num = (NumberObject) i.next();
			num.markWrong();
		}

		currentSelected.clear();
		adapter.notifyDataSetChanged();

		if (length > 0) {
			if (availableList.isEmpty()) {
				buildNumberGrid();

				// Level bonus: with 3 numbers, 10 bonus seconds and 40 seconds left, score grows
				// by 13 and timeLeft becomes 20 + 10 + 60 = 90.
				score += length + bonusTime;
				timeLeft = timeLeft / 2 + bonusTime + 60;
				bonusTime = 0;

				bonusTimeView.setText(String.valueOf(bonusTime));
				timeLeftView.setText(String.valueOf(timeLeft));
				scoreView.setText(String.valueOf(score));

				// state is raised before updateRuleText and showGoal so both show the new level;
				// stopGame halts play until the goal panel and the countdown lead back to
				// startGame.
				state++;
				stopGame();
				updateRuleText();
				showGoal();
			} else {
                bonusTime+=5;
				score += length;

                bonusTimeView.setText(String.valueOf(bonusTime));
				scoreView.setText(String.valueOf(score));

				computeTarget();
				currentCount = 0;
                questionSwitcher.setText(getString(R.string.text_subtraction_question, String.valueOf(minuend),
						String.valueOf(subtractionResult)));
			}
		} else {
			updateRuleText();
			if (!save) {
				showHowToPlay();
			} else {
				startCountdown();
			}
		}
	}

	private void bindTimeViews(View rootView) {
		timeLeftView = (TextView) rootView.findViewById(R.id.tvTimeLeft);
		timeLeftView.setText(String.valueOf(timeLeft));

		bonusTimeView = (TextView) rootView.findViewById(R.id.tvBonusTime);
		bonusTimeView.setText(String.valueOf(bonusTime));

		scoreView = (TextView) rootView.findViewById(R.id.tvScore);
		scoreView.setText(String.valueOf(score));
	}

	/**
	 * currentSelected is emptied first, so checkSelection(true) takes its no-selection branch and
	 * goes straight to the countdown, whose end computes the first target for the new grid.
	 */
	private void restartGame() {
		buildNumberGrid();
		currentSelected.clear();
		timeLeft = 60;
		bonusTime = 0;
		score = 0;
		state = 1;

		timeLeftView.setText(String.valueOf(timeLeft));
		bonusTimeView.setText(String.valueOf(bonusTime));
		scoreView.setText(String.valueOf(score));
		checkSelection(true);
	}

	/**
	 * Fills both lists with the same 64 NumberObject instances, digits 1 to 9 from nextInt(9) + 1,
	 * and attaches a new adapter to the grid.
	 */
	private void buildNumberGrid() {
		if (numberList == null) {
			numberList = new ArrayList();
		} else {
			numberList.clear();
		}

		if (availableList == null) {
			availableList = new ArrayList();
		} else {
			availableList.clear();
		}

		Random rand = new Random();
		for (int i = 0; i < 64; i++) {
			int j = rand.nextInt(9) + 1;
			NumberObject num = new NumberObject(String.valueOf(j));
			numberList.add(num);
			availableList.add(num);
		}

		adapter = new NumberGridAdapter(getActivity(), numberList);
		gridView.setAdapter(adapter);
	}

	/**
	 * Level 1 skips the panel; later levels index ruleSteps by state, so state 2 gives 6 and state
	 * 3 gives 5, as does every higher state.
	 */
	private void showGoal() {
		if (state <= 1) {
			// Show countdown directly, not View goal
			startCountdown();
		} else {
			if (state >= ruleSteps.length) {
				goalTextView.setText(getString(R.string.subtraction_rule_state_2, state, ruleSteps[ruleSteps.length - 1]));
			} else {
				goalTextView.setText(getString(R.string.subtraction_rule_state_2, state, ruleSteps[state]));
			}
			// animate goal appearance
			showGoalView();
		}
	}

	/**
	 * Resets alpha to 0 and animates back to translationY 0, undoing the offset that hideGoalView
	 * leaves; GoalShowListener runs when the fade ends.
	 */
	private void showGoalView() {
		goalView.clearAnimation();
		goalView.setVisibility(View.VISIBLE);
		goalView.setAlpha(0);
		goalView.animate().translationY(0).setDuration(300).alpha(1).setListener(new GoalShowListener(this));
	}

	final void hideGoalView() {
		goalView.clearAnimation();
		// Slides the panel down by its own height while fading it out; GoalHideListener then hides
		// it and starts the countdown.
		goalView.animate().translationY(goalView.getHeight()).setDuration(300).alpha(0).setListener(new GoalHideListener(this));
	}

	private void updateRuleText() {
		if (state > 1) {
			if (state >= ruleSteps.length) {
				ruleView.setText(getString(R.string.subtraction_rule_state_2, state, ruleSteps[ruleSteps.length - 1]));
			} else {
				ruleView.setText(getString(R.string.subtraction_rule_state_2, state, ruleSteps[state]));
			}
		} else {
			ruleView.setText(getString(R.string.subtraction_rule_state_1, state));
		}
	}

	/**
	 * Picks a new target from the available numbers and derives the shown difference; the sum
	 * stays below minuend - 1, so the difference is at least 2.
	 */
	final void computeTarget() {
		int currCount, tmp;
		int availSize = availableList.size();

		currCount = 0;

		// sum up to 5 distinct available numbers while staying below the minuend minus one
		if (availSize > 5) {
			Random rand = new Random();
			int t, index;
			// Indices already taken; a repeat steps forward and wraps to 0, and since more than 5
			// numbers are available the search always finds a free one.
			ArrayList<Integer> used = new ArrayList<Integer>();

			for (t = 0; t < 5; t++) {
				index = rand.nextInt(availSize);
				while (used.contains(index)) {
					index++;
					if (index >= availSize) {
						index = 0;
					}
				}
				used.add(index);

				tmp = currCount + ((NumberObject) availableList.get(index)).getIntValue();
				// Stops at the first number that would reach minuend - 1; for example 45 plus 5
				// against 50 stops at 45.
				if (tmp < minuend - 1) {
					currCount = tmp;
				} else {
					break;
				}
			}
		} else {
			// Five or fewer numbers left: sums them in list order, so 4, 9 and 2 against 50 give a
			// target of 15 and a difference of 35.
			for (int j = 0; j < availSize; j++) {
				tmp = currCount + ((NumberObject) availableList.get(j)).getIntValue();
				if (tmp < minuend - 1) {
					currCount = tmp;
				} else {
					break;
				}
			}
		}

		rightAnswer = currCount;
		// If no number fits, rightAnswer is 0 and the difference equals the minuend.
		subtractionResult = minuend - rightAnswer;
	}

	private void clearSelection() {
		currentCount = 0;
		NumberObject num;
		for (Iterator i = currentSelected.iterator(); i.hasNext(); num.reset()) {
			num = (NumberObject) i.next();
		}

		currentSelected.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Wires the rule, goal, countdown, question and grid views, then either builds a new grid or
	 * rebinds the saved numbers, and finally decides whether play resumes at once.
	 */
	@Override
	public View createGameView(LayoutInflater inflater, ViewGroup container) {
		View rootView;

		rootView = inflater.inflate(R.layout.fragment_subtraction_action, container, false);

		// init rule
		ruleView = (TextView) rootView.findViewById(R.id.tvRulePlay);
		ruleView.setMovementMethod(new ScrollingMovementMethod());

		// init goal
		goalTextView = (TextView) rootView.findViewById(R.id.tvGoal);
		goalView = rootView.findViewById(R.id.goalView);
		goalView.setOnClickListener(new GoalClickListener(this));

		// init countdown
		countdownSwitcher = (TextSwitcher) rootView.findViewById(R.id.tsCountdown);
		countdownSwitcher.setFactory(new CountdownViewFactory(this));

		// init question
		initQuestionView(rootView);

		// init grid
		gridView = (GridView) rootView.findViewById(R.id.grid);
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		gridView.setOnItemClickListener(this);

		// init data; a restored game keeps its saved numbers
		if (numberList == null || numberList.isEmpty()) {
			buildNumberGrid();
		} else {
			// A state that went through a parcel holds each list's numbers as copies of their own,
			// so the available and selected numbers are taken from the grid's numbers again.
			availableList.clear();
			currentSelected.clear();
			for (Object item : numberList) {
				NumberObject num = (NumberObject) item;
				// Numbers whose view mode is 2 are left out of availableList, and those in state
				// 1, the selected state, rejoin currentSelected.
				if (num.getModeOfView() != 2) {
					availableList.add(num);
				}
				if (num.getState() == 1) {
					currentSelected.add(num);
				}
			}
			adapter = new NumberGridAdapter(getActivity(), numberList);
			gridView.setAdapter(adapter);
		}
		bindTimeViews(rootView);

		// When isReady() holds, checkSelection(false) decides the next step; otherwise the saved
		// question is shown again and play resumes directly.
		if (isReady()) {
			checkSelection(false);
		} else {
			questionSwitcher.setText(getString(R.string.text_subtraction_question, String.valueOf(minuend),
					String.valueOf(subtractionResult)));
			startGame();
		}

		return rootView;
	}

	@Override
	public void saveGameState(Bundle outState) {
		outState.putParcelableArrayList("mCurrentSelected", currentSelected);
		outState.putParcelableArrayList("mNumberList", numberList);
		outState.putParcelableArrayList("mAvailableList", availableList);
		// The minuend is saved under mSubtrahend, the key restoreGameState reads it back from; the
		// two methods must keep their keys in step.
		outState.putInt("mSubtrahend", minuend);
		outState.putInt("mSubtractionResult", subtractionResult);
		outState.putInt("mRightAnswer", rightAnswer);
		outState.putInt("mCurrentCount", currentCount);
		outState.putInt("mTimeLeft", timeLeft);
		outState.putInt("mBonusTime", bonusTime);
		outState.putInt("mScore", score);
		outState.putInt("mState", state);
	}

	/**
	 * Each call takes one second from bonusTime first, and from timeLeft only when no bonus
	 * remains; with both at 0 it calls resetState and opens GameOverActivity with request code 0.
	 */
	@Override
	public void onTick() {
		if (bonusTime > 0) {
			bonusTimeView.setText(String.valueOf(--bonusTime));
		} else if (timeLeft > 0) {
			timeLeftView.setText(String.valueOf(--timeLeft));
		} else {
			resetState();
			Intent intent = new Intent(getActivity(), GameOverActivity.class);
			intent.putExtra("KEY_SELECTED_GAME", 0);
			intent.putExtra("KEY_SCORE", score);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * The lists come back from parcels; createGameView then rebuilds availableList and
	 * currentSelected from numberList.
	 */
	@Override
	public void restoreGameState(Bundle savedInstanceState) {
		currentSelected = savedInstanceState.getParcelableArrayList("mCurrentSelected");
		numberList = savedInstanceState.getParcelableArrayList("mNumberList");
		availableList = savedInstanceState.getParcelableArrayList("mAvailableList");
		minuend = savedInstanceState.getInt("mSubtrahend");
		subtractionResult = savedInstanceState.getInt("mSubtractionResult");
		rightAnswer = savedInstanceState.getInt("mRightAnswer");
		currentCount = savedInstanceState.getInt("mCurrentCount");
		timeLeft = savedInstanceState.getInt("mTimeLeft");
		bonusTime = savedInstanceState.getInt("mBonusTime");
		score = savedInstanceState.getInt("mScore");
		state = savedInstanceState.getInt("mState");
	}

	@Override
	public void startCountdown() {
		gameTimer = new CountdownTimer(this, 4500L, 500L, true).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// parent: the number grid view
			if (!isPlaying()) {
				GameLog.logWarning("onItemClick", "Game is not playing...");
				return;
			}

			NumberObject num = (NumberObject) parent.getAdapter().getItem(position);
			int value = num.getIntValue();
			// 1 means the number is currently selected.
			int numberState = num.getState();

			// A second tap on a selected number takes its value back out of the running sum.
			if (numberState == 1) {
				// unselect
				currentCount = currentCount - value;
				num.reset();
				currentSelected.remove(num);
				adapter.notifyDataSetChanged();
				return;
			}

			// select
			currentCount += value;
			num.markCorrect();
			currentSelected.add(num);

			// With target 23 and 9 and 8 selected, tapping 6 makes 23 and scores, while tapping 9
			// makes 26 and clears the whole selection.
			if (currentCount == rightAnswer) {
				checkSelection(true);
			} else if (currentCount > rightAnswer) {
				clearSelection();
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			GameLog.logError(TAG, "Exception when item click...", e);
		}
	}
}
