package com.zaltatro.playerHD.widget;

/**
 * Receives a slider's changes: the source view, its progress and a flag for whether the user
 * caused the change.
 */
public interface SliderListener {

    public abstract void onValueChanged(SliderView sliderView, int i, boolean flag);
}
