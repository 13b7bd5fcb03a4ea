/*
 * Builds the labels that the color game's countdown switcher alternates between: each call returns
 * a new GameLabel using countdown_font.ttf, centered and full width, with 80-size yellow text and
 * a blue shadow.
 */
package nac.contents.app.minigames.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import nac.contents.app.minigames.view.GameLabel;

class CountdownLabelFactory implements ViewSwitcher.ViewFactory {

    final ColorGameFragment fragment;

    CountdownLabelFactory(ColorGameFragment f) {
        this.fragment = f;
    }

    @Override
    public View makeView() {
        // create countdown label, set correct font
        GameLabel targetLabel = new GameLabel(fragment.getActivity(), "countdown_font.ttf");
        targetLabel.setGravity(Gravity.CENTER);
        // FrameLayout params are used because a TextSwitcher is a FrameLayout, which centers the
        // label inside it.
        FrameLayout.LayoutParams targetParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        targetLabel.setLayoutParams(targetParams);
        targetLabel.setTextSize(80);
        targetLabel.setTextColor(Color.YELLOW);
        targetLabel.setShadowLayer(6, 2, -2, Color.BLUE);
        return targetLabel;
    }

}
