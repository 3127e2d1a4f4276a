/*
 * Checks that an equalizer preset picked in EqSpinnerActivity becomes the stored band curve that
 * EQActivity.currentBands returns and that EQActivity shows as slider positions. It then checks
 * that dragging the first band to the top and pressing Save stores a custom curve that a newly
 * built EQActivity shows again. The assertions tie slider progress to a stored gain as 50 + gain /
 * 2.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zaltatro.playerHD.widget.SliderView;
import com.zaltatro.playerHDyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EQActivityTest {

    private static SliderView band1(EQActivity eq) {
        return (SliderView) eq.findViewById(R.id.e1);
    }

    @Test
    public void chosenPresetAndSavedCustomCurveComeBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected gains for list row 1, one per band.
        int[] rock = { 70, 45, -60, -60, -40, 40, 80, 90, 90, 90 };

        // a preset picked in the list is what the player's equalizer and the EQ screen use next
        EqSpinnerActivity presets = Robolectric.buildActivity(EqSpinnerActivity.class).setup().get();
        ListView list = (ListView) presets.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(1);
        assertArrayEquals(rock, EQActivity.currentBands(app));
        EQActivity eq = Robolectric.buildActivity(EQActivity.class).setup().get();
        // The stored gain of 70 becomes progress 50 + 35 = 85.
        assertEquals(50 + 70 / 2, band1(eq).getProgress());

        // dragging a band to the top makes a custom curve; Save keeps it for the next time
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        // Pressing and releasing at y = 0 must leave the slider at its maximum, which is 100 as
        // checked below.
        band1(eq).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 0, 0));
        band1(eq).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(100, band1(eq).getProgress());
        eq.findViewById(R.id.eq_save).performClick();
        // Progress 100 is stored as gain 100, since 50 + 100 / 2 = 100; the untouched second band
        // keeps the preset's 45.
        assertEquals(100, EQActivity.currentBands(app)[0]);
        assertEquals(45, EQActivity.currentBands(app)[1]);
        // A fresh EQActivity reads the saved curve, so its first slider shows 100 again.
        assertEquals(100, band1(Robolectric.buildActivity(EQActivity.class).setup().get()).getProgress());
    }
}
