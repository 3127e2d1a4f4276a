/*
 * Slider that forwards each slide step to one registered listener. It passes the progress read
 * after the base class has handled the step, and whether the user caused the step.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SliderView extends SliderBase {

    private SliderListener listener;
    
    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    final void onSlide(float value, boolean byUser) {
        super.onSlide(value, byUser);
        
        if (listener != null) {
            listener.onValueChanged(this, getProgress(), byUser);
        }
    }
    
    /**
     * Replaces any earlier listener; passing null stops the callbacks, because each use checks for
     * null.
     */
    public final void setListener(SliderListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onSlideStart() {
        
        if (listener != null) {
            SliderListener current = listener;
        }
    }

    @Override
    protected final void onSlideEnd() {
        
        if (listener != null) {
            SliderListener current = listener;
        }
    }

}
