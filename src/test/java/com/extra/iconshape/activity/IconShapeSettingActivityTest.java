package com.extra.iconshape.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shape.DockShape;

/** Changing the icon shape: tapping a shape saves it, checks only that shape and makes it the current shape. */
@RunWith(RobolectricTestRunner.class)
public class IconShapeSettingActivityTest {

    @Test
    public void tappedShapeIsSavedAndChecked() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("use_icon_shape", true).putString("pref_override_icon_shape", "square").commit();
        IconShapeSettingActivity activity = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        assertTrue(activity.binding.shapeSquare.isChecked());

        activity.binding.shapeCircle.performClick();

        assertEquals("circle", prefs.getString("pref_override_icon_shape", null));
        assertTrue(activity.binding.shapeCircle.isChecked());
        assertFalse(activity.binding.shapeSquare.isChecked());
        assertTrue(activity.changed);
        assertSame(DockShape.CIRCLE, DockShape.current);
    }
}
