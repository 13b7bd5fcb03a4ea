/*
 * Hosts one mini-game fragment chosen by the KEY_SELECTED_GAME extra, under a header that shows
 * that game's title and icon and has a button that recolors the background. The game field is
 * shared with the dialog listeners. Pressing back stops the game and shows a confirm dialog whose
 * yes button finishes the activity and whose no button restarts the game. When the activity is
 * recreated, the fragment is restored from the saved bundle under "mContent" instead of being
 * built again, and each resume picks a new background color.
 */
package nac.contents.app.minigames;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import nac.contents.app.minigames.fragment.BaseGameFragment;
import nac.contents.app.minigames.fragment.ColorGameFragment;
import nac.contents.app.minigames.fragment.SubtractionFragment;

public class GameActivity extends Activity {
	BaseGameFragment game;

	final void changeBackgroundColor(){
		int[] colors = getResources().getIntArray(R.array.main_colors);
		// With zero or one color there is nothing to vary, so the background is left as it is.
		// With 4 colors, nextInt(4) yields an index from 0 to 3.
		if(colors.length > 1){
			Random random = new Random();
			int index = random.nextInt(colors.length);
			findViewById(R.id.game_layout_id).setBackgroundColor(colors[index]);
		}
	}

	/**
	 * Show simple confirm dialog
	 */
	private void showConfirmDialog(String message){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_confirm_dialog);
		// Not cancelable, so the user must press yes or no; dismissing it any other way would
		// leave the game stopped with nothing calling startGame.
		dialog.setCancelable(false);
		// A null or empty message keeps the layout's default text; onBackPressed passes null.
		if(!TextUtils.isEmpty(message)){
			((TextView)dialog.findViewById(R.id.message)).setText(message);
		}

		View yesView = dialog.findViewById(R.id.tvYes);
		yesView.setOnClickListener(new ExitDialogListener(this, dialog));

		View noView = dialog.findViewById(R.id.tvNo);
		noView.setOnClickListener(new CancelDialogListener(this, dialog));

		dialog.show();
	}

	@Override
	public void onBackPressed() {
		if(game != null){
			// The game is stopped before the dialog appears, and CancelDialogListener calls
			// startGame to resume it.
			game.stopGame();
			showConfirmDialog(null);
		} else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// Defaults to 0, so a missing extra opens the first game.
		int selected = getIntent().getIntExtra("KEY_SELECTED_GAME", 0);

		String[] arr = getResources().getStringArray(R.array.title_game_list);
		TextView titleHeader = (TextView) findViewById(R.id.header_tittle);
		titleHeader.setShadowLayer(6, 2, -2, Color.BLACK);
		// The title and icon are set only when the index is inside the resource arrays, so an
		// index outside them leaves the layout defaults instead of throwing.
		if(selected >= 0 && arr.length > selected){
			titleHeader.setText(arr[selected]);
		}
		TypedArray icons = getResources().obtainTypedArray(R.array.game_icons);
		ImageView iconHeader = (ImageView) findViewById(R.id.header_icon);
		if(selected >= 0 && icons.length() > selected){
			iconHeader.setImageResource(icons.getResourceId(selected, -1));
		}
		icons.recycle();

		if(savedInstanceState != null){
			// Reuses the fragment stored by onSaveInstanceState instead of creating a second
			// instance; the selected index is not consulted on this path.
			game = (BaseGameFragment) getFragmentManager().getFragment(savedInstanceState, "mContent");
		} else {
			// Only indexes 0 and 1 create a game; any other index closes the screen.
			switch (selected) {
				case 0:
					game =  SubtractionFragment.newInstance();
					break;
				case 1:
					game =  ColorGameFragment.newInstance();
					break;
				default:
					finish();
					return;
			}
		}
		// Reached on both the restore path and the new-game path; the unknown-index case returned
		// right after finish, before touching the fragment manager.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.game_container, game);
		ft.commit();

		findViewById(R.id.header_change_color).setOnClickListener(new ColorChangeListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.facebook.a.a_2.b(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.facebook.a.a_2.a(this);
		// Runs on every resume, including the first one after onCreate, so each return to the
		// screen shows a new random color.
		changeBackgroundColor();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current fragment under the same "mContent" key that onCreate reads back.
		getFragmentManager().putFragment(outState, "mContent", game);
	}
}
