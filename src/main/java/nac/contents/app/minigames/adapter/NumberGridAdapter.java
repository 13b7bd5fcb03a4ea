/*
 * Feeds a grid of NumberObject cells, each drawn as shadowed text whose state depends on the
 * object's view mode. getView reads getModeOfView: mode 1 shows a disabled label, mode 2 hides the
 * label and runs a fade, shrink and spin animation only when consumeDirty() is true, and any other
 * mode shows an enabled label. getNumber and getCount accept a null list, but getView expects a
 * non-null list.
 */
package nac.contents.app.minigames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nac.contents.app.minigames.R;
import nac.contents.app.minigames.object.NumberObject;

public class NumberGridAdapter extends BaseAdapter {
	
	private Context context;
	private List numbers;
	
	public NumberGridAdapter(Context context, List numbers) {
		this.context = context;
		this.numbers = numbers;
	}
	
	public NumberObject getNumber(int position) {
		// Returns null rather than throwing for a null list or a position at or past the end, such
		// as position 5 of a 5-element list.
		return numbers != null && numbers.size() > position ? (NumberObject)numbers.get(position) : null;
	}

	public int getCount() {
		return numbers != null ? numbers.size() : 0;
	}

	public Object getItem(int position) {
		return getNumber(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}
	
	private void startFlipAnimation(View view) {
		RotateAnimation flip1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip1.setStartOffset(0);
        flip1.setFillAfter(false);
        flip1.setDuration(200);
        flip1.setInterpolator(context,
                android.R.anim.decelerate_interpolator);
        
        // Shrinks to half width and a quarter height around the top-left corner, since no pivot is
        // given.
        ScaleAnimation scale = new ScaleAnimation(1, 0.5f, 1, 0.25f);
        scale.setFillAfter(false);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setFillAfter(false);

        AnimationSet flip = new AnimationSet(true);
        flip.addAnimation(alphaAnim);
        flip.addAnimation(scale);
        flip.addAnimation(flip1);
        // The set's duration is passed to its children, so all three parts run for 1000 ms instead
        // of the rotation's own 200 ms.
        flip.setDuration(1000);        
        view.startAnimation(flip);
	}

	// build the number cell for each grid position
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			grid = inflater.inflate(R.layout.grid_view_item, null);
		} else {
			grid = convertView;
		}
		
		NumberObject number = (NumberObject) numbers.get(position);
		TextView textView = (TextView) grid.findViewById(R.id.item_content);
		
		textView.setShadowLayer(6, 2, -2, Color.BLUE);
		textView.setText(String.valueOf(number.getIntValue()));
		
		if (number.getModeOfView() == 1) {
			textView.setEnabled(false);
			textView.setVisibility(View.VISIBLE);
		} else if (number.getModeOfView() == 2) {
			// don't re-animate the letter that has been applied animation!!!
			if (number.consumeDirty()) {
				textView.setEnabled(false);
				startFlipAnimation(textView);
			} else {
				textView.setEnabled(true);
			}
			textView.setVisibility(View.GONE);
		} else {
			textView.setEnabled(true);
			textView.setVisibility(View.VISIBLE);
		}
		
		return grid;
	}
}
