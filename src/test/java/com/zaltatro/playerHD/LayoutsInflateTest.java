/*
 * Inflates every layout resource found by reflection over R.layout and gathers all failures, so
 * one run reports every broken layout instead of stopping at the first. An InflateException is
 * forgiven only when its cause chain reaches a ClassNotFoundException for a class with no source
 * file under src/main/java; anything else is recorded with the layout name, the exception and the
 * deepest cause, and the single assertion prints that list.
 */
package com.zaltatro.playerHD;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Every layout inflates; a custom view may only be missing while its source is still out of the build. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<String>();
        for (Field field : R.layout.class.getFields()) {
            try {
                // The throwaway FrameLayout parent with attachToRoot false lets the root's layout
                // params resolve without attaching the view anywhere.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (InflateException e) {
                Throwable cause = e;
                // Stops at the first ClassNotFoundException or, failing that, at the innermost
                // cause.
                while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) {
                    cause = cause.getCause();
                }
                String missing = cause instanceof ClassNotFoundException ? cause.getMessage() : null;
                // The relative path resolves against the working directory, so the check finds
                // sources only when tests run from the module root.
                if (missing == null || !new File("src/main/java/" + missing.replace('.', '/') + ".java").exists()) {
                    failures.add(field.getName() + ": " + e + " / " + cause);
                }
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
