/*
 * Tests the quick-switch panel, SettingSwitchActivity, opened for a widget id passed as the
 * WidgetId extra. Each test first writes that widget's toggle order to the switch_order
 * preferences, keyed by the id as a string with names joined by commas. It also sets the system
 * state the taps will change. openPanel builds the activity, gives its grid a 1080 x 1200 layout
 * so the RecyclerView binds its rows, and runs the looper. Taps on a row's switchview are checked
 * against AudioManager, ContentResolver's master sync and the screen-off timeout; the font test
 * checks the stored font reaches the titles.
 */
package com.gallerio.launcher.switchwidget;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Quick switches: the panel shows the widget's toggles in its saved order, and a tap switches the setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchActivityTest {

    @Test
    public void tapsSwitchRingerAndSync() {
        Context app = RuntimeEnvironment.getApplication();
        // Keyed by widget id 7, so the grid shows two rows in this order: Sound first, Autosync
        // second.
        app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).edit().putString("7", "Sound,Autosync").commit();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Known starting states, so each tap has one expected next state: normal ringer to
        // vibrate, sync off to on.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ContentResolver.setMasterSyncAutomatically(false);

        RecyclerView grid = openPanel(app, 7);
        assertEquals(2, grid.getChildCount());
        View sound = grid.getChildAt(0);
        View sync = grid.getChildAt(1);
        // The first row's title must be the sound switch string, showing that the saved order was
        // kept.
        assertEquals(app.getString(R.string.switch_soundswitch), ((TextView) sound.findViewById(R.id.title)).getText().toString());

        sound.findViewById(R.id.switchview).performClick();
        assertEquals("normal goes to vibrate", AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        sync.findViewById(R.id.switchview).performClick();
        assertEquals(true, ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void screenTimeoutTapsGoFromTenMinutesToNeverAndOnToTenSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).edit().putString("8", "ScreenTimeout").commit();
        // Ten minutes in milliseconds, the state the first tap starts from.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);

        RecyclerView grid = openPanel(app, 8);
        ImageView timeout = grid.getChildAt(0).findViewById(R.id.switchview);

        timeout.performClick();
        ShadowLooper.idleMainLooper();
        // The timeout icon is identified by the drawable resource it was created from, read after
        // the tap and a looper run.
        assertEquals("10 minutes goes to never", R.drawable.switch_screentimeout_infinity,
                Shadows.shadowOf(timeout.getDrawable()).getCreatedFromResId());
        timeout.performClick();
        ShadowLooper.idleMainLooper();
        // The second tap is checked in the system setting itself, which must now hold 10000 ms.
        assertEquals("never goes on to 10 s", 10000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void chosenSystemFontShowsOnTheToggleTitles() {
        Context app = RuntimeEnvironment.getApplication();
        // A semicolon-separated font entry stored in the default preferences; only the BOLD style
        // is asserted on the title's typeface.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_theme_select_font", "SERIF;BOLD;system;null;null;").commit();
        app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).edit().putString("9", "Sound").commit();

        RecyclerView grid = openPanel(app, 9);
        assertEquals(Typeface.BOLD, ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getTypeface().getStyle());
    }

    /** Opens the quick-switch panel of the given widget as the widget does, its grid laid out on a 1080 x 1200 screen. */
    private static RecyclerView openPanel(Context app, int widgetId) {
        Intent intent = new Intent(app, SettingSwitchActivity.class).putExtra("WidgetId", widgetId);
        SettingSwitchActivity panel = Robolectric.buildActivity(SettingSwitchActivity.class, intent).setup().get();
        RecyclerView grid = panel.findViewById(R.id.switch_draggable);
        // Measured and laid out explicitly so the RecyclerView has a size and creates its rows
        // before getChildAt is used.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        ShadowLooper.idleMainLooper();
        return grid;
    }
}
