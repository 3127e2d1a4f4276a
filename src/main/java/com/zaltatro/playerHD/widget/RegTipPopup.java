/*
 * Shows a tip message in a popup that sits under an anchor view and is right-aligned with it,
 * through one shared instance. getInstance() records the anchor on every call but takes the
 * context only from the first anchor, and it builds the popup and content view once. setMessage()
 * and show() then act on that shared content. Touches outside the popup dismiss it through
 * TipDismissListener.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

public final class RegTipPopup {
	
	private static Context context;
    private static View anchorView;
    private TextView tipText;
    PopupWindow popup;
    View.OnTouchListener touchListener;
    private View contentView;
    private LayoutInflater inflater;
    
    private static RegTipPopup instance;
    
    /**
     * Reads the static context, so it works only after getInstance has stored one.
     */
    private RegTipPopup() {
        touchListener = new TipDismissListener(this);
        popup = new PopupWindow(context);
        popup.setTouchInterceptor(touchListener);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.reg_tip_pop_win, null);
        tipText = (TextView) contentView.findViewById(R.id.reg_tips);
    }
    
    public static RegTipPopup getInstance(View anchor) {
        anchorView = anchor;
        if(context == null){
            context = anchorView.getContext();
        }
        if (instance == null) {
            instance = new RegTipPopup();
        }
        return instance;
    }
    
    public final void show() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                + anchorView.getHeight());
        
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentWidth = contentView.getMeasuredWidth();

        // Right-aligns the tip with the anchor: anchor x 400, width 100 and tip width 250 give cx
        // 250; cy puts the tip just below the anchor.
        int cx = (location[0] + anchorView.getWidth()) - contentWidth;
        int cy = anchorRect.bottom;
        
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_reg_win_bg));
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(true);
        // Outside touches reach the interceptor as ACTION_OUTSIDE, which dismisses the popup.
        popup.setOutsideTouchable(true);
        popup.setContentView(contentView);
        popup.showAtLocation(anchorView, 0, cx, cy);
    }

    public final void setMessage(int resId) {
        tipText.setText(resId);
    }

}
