/*
 * Gives title menu rows their press feedback and selection. On touch down it sets the pressed
 * background. On touch up it reports the row's MenuItem to the callback, dismisses the menu if it
 * is enabled, and clears the background.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class TitleMenuTouchListener implements View.OnTouchListener {
    
    final TitleMenuDialog menu;
            
    TitleMenuTouchListener(TitleMenuDialog menu){
        this.menu = menu;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(menu.pressedBackground!=-1){
                    v.setBackgroundResource(menu.pressedBackground);
                }else{
                    v.setBackgroundResource(R.drawable.list_selector_pressed);
                }
                
                handled = true;
                break;

            case MotionEvent.ACTION_UP:

                if(menu.callback!=null){
                    menu.callback.onItemSelected((MenuItem)v.getTag());
                }

                if ( menu.isEnabled() ) {
                    menu.dismiss();
                }
                v.setBackgroundResource(R.drawable.transparent);
                handled = true;
                
                break;
        }

        // Returning true for the down event keeps the row receiving the rest of the gesture,
        // including the up that selects it.
        return handled;
    }

}
