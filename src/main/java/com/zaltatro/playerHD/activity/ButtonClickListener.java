/*
 * Takes clicks from views on the media screen and switches on the clicked view's id. The switch
 * has no cases, so a click has no effect.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
    final MediaActivity activity;
    ButtonClickListener(MediaActivity mediaactivity){
    	this.activity=mediaactivity;
    }
    
    public void onClick(View view)
    {
        switch(view.getId())
        {
        }
        
    }
}
