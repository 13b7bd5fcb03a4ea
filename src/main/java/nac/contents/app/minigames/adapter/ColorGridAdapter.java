/*
 * Feeds a 64-cell color grid in which one randomly chosen cell has a different shade. getView
 * paints every cell in the base color except the answer cell, whose color comes from
 * GameUtil.withAlpha(baseColor, highlightColor). getItem reports whether a position is that
 * answer, so a click handler can check it.
 */
package nac.contents.app.minigames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Random;

import nac.contents.app.minigames.R;
import contents.app.minigames.util.GameUtil;

public class ColorGridAdapter extends BaseAdapter {

	private Context context;
	private int answerPosition = 0;
	
	public Boolean isAnswer(int position) {
		return position == answerPosition;
	}
	
	private int baseColor;
	private int highlightColor;
	
	public ColorGridAdapter(Context context, int baseColor, int highlightColor) {
		this.context = context;
		this.baseColor = baseColor;
		this.highlightColor = highlightColor;
		// getCount() is fixed at 64, so the answer falls in 0 to 63 and stays there; moving it
		// takes a new adapter.
		this.answerPosition = new Random().nextInt(getCount());
	}

	public int getCount() {
		return 64;
	}

	public Object getItem(int position) {
		return isAnswer(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	// build the color cell for each grid position
	public View getView(int position, View convertView, ViewGroup parent) {
		View colorView;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			colorView = inflater.inflate(R.layout.color_view_item, null);
		} else {
			colorView = convertView;
		}

		// The cell frame contrasts with the base color: black behind a light color, white behind a
		// dark one.
		if (GameUtil.isLightColor(baseColor)) {
			colorView.setBackgroundColor(Color.BLACK);
		} else {
			colorView.setBackgroundColor(Color.WHITE);
		}
		
		Boolean isAnswer = isAnswer(position);
		TextView itemAlpha = (TextView)colorView.findViewById(R.id.item_alpha);
		if (isAnswer) {
			itemAlpha.setBackgroundColor(GameUtil.withAlpha(baseColor, highlightColor));
		} else {
			itemAlpha.setBackgroundColor(baseColor);
		}

		return colorView;
	}
}
