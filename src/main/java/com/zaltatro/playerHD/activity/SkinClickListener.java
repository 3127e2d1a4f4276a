/*
 * Handles a click on a skin row's radio button. It stores the row's tagged position as the
 * selection, applies that skin unless it is the last entry, and refreshes the list.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

final class SkinClickListener implements View.OnClickListener {
    SkinClickListener(DialogSkinSettingActivity dialogskinsettingactivity){
        super();
        activity = dialogskinsettingactivity;
    }

    @Override
    public final void onClick(View view) {
        if(view instanceof RadioButton) {
            RadioButton radiobutton = (RadioButton)view;
            Integer integer = (Integer)radiobutton.getTag();
            DialogSkinSettingActivity dialogskinsettingactivity = activity;
            int i = integer.intValue();
            dialogskinsettingactivity.sel = i;
            int j = activity.sel;
            int k = activity.mList.size();
            // With 5 entries, positions 0 to 3 call applySkin, while position 4 only moves the
            // selection.
            if(j + 1 < k)
                activity.applySkin(activity.sel);
            // Refreshing rebinds every row, so SkinAdapter unchecks the old selection and checks
            // the new one.
            activity.adapter.notifyDataSetChanged();
        }
    }

    private final DialogSkinSettingActivity activity;
}
