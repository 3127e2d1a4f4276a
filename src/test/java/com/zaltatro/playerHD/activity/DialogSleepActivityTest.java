/*
 * Checks the sleep-timer dialog against Robolectric's alarm manager: confirming the 15-minute row
 * schedules an alarm whose pending intent carries the app-exit action, and confirming the "off"
 * row then removes it. Each choice builds a new dialog, so the cancel check relies only on the
 * shared alarm manager still holding the alarm set just before.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;

import com.zaltatro.playerHDyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DialogSleepActivityTest {

    /**
     * Builds a new dialog, clicks the given list row and presses OK; row 1 is the 15-minute choice
     * and row 0 is "off".
     */
    private static void choose(int row) {
        DialogSleepActivity dialog = Robolectric.buildActivity(DialogSleepActivity.class).setup().get();
        shadowOf((ListView) dialog.findViewById(R.id.dialog_sleep_list)).performItemClick(row);
        dialog.findViewById(R.id.common_dialog_btn_ok).performClick();
    }

    @Test
    public void sleepChoiceSchedulesOrCancelsTheExit() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));

        // "in 15 minutes": the app-exit broadcast is due 15 minutes from now
        long before = System.currentTimeMillis();
        choose(1);
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The wall clock is read before and after the choice, so the trigger must lie between
        // before + 900000 and after + 900000 ms; for example, before = 1000 allows triggers from
        // 901000 on.
        assertTrue(alarm.triggerAtTime >= before + 15 * 60000L && alarm.triggerAtTime <= after + 15 * 60000L);
        assertEquals("com.kugouhd.android.app_exit", shadowOf(alarm.operation).getSavedIntent().getAction());

        // "off" cancels it
        choose(0);
        // A null next alarm means nothing is left scheduled after "off".
        assertNull(alarms.getNextScheduledAlarm());
    }
}
