package nac.contents.app.minigames.fragment;

import android.view.View;
import android.widget.CheckBox;

/**
 * Lets a tap anywhere on the checkbox row toggle the box.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final BaseGameFragment fragment;
    final CheckBox checkBox;
    CheckBoxToggleListener(BaseGameFragment frag, CheckBox cbox) {
        this.fragment = frag;
        this.checkBox = cbox;
    }
    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
