/*
 * Drives the whole feedback round trip through the UI. Settings opens the rate dialog, a
 * three-star touch turns its button into the link to the feedback screen, and submitting posts
 * JSON to the local collector. A reply put on the server then comes back through the polling
 * service into the conversation list. Both feedback URL properties point at one fresh server per
 * test and are cleared in tearDown. Asynchronous steps are awaited with waitFor, which polls a
 * condition while idling the main looper.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feedback.FeedbackServer;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.view.RatingBar;
import com.welrovan.parallax.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import screen.ScreenMetrics;

/** Feedback typed on the feedback screen reaches the collector, and the host's reply shows in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitTest {
    /**
     * A new server is made in each setUp, so submitted bodies and replies never carry over between
     * tests.
     */
    private FeedbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedbackServer().start();
        System.setProperty("feedback.collector_url", server.baseUrl());
        System.setProperty("feedback.host_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("feedback.collector_url");
        System.clearProperty("feedback.host_url");
        server.stop();
    }

    @Test
    public void submittedFeedbackReachesTheCollectorAndTheReplyComesBack() throws Exception {
        // Settings > Rate shows the rate dialog; three stars and its button open the feedback screen
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // Idling lets the preference list fill its adapter before the rows are read.
        ShadowLooper.idleMainLooper();
        ListView rows = main.getView().findViewById(android.R.id.list);
        // The rate row is found by comparing adapter items with the preference object itself, so
        // the click works whatever the row's position.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == main.findPreference("pref_rate")) {
                rows.performItemClick(null, i, i);
            }
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.rate);
        // Each star takes width plus padding. Touching at 2.5 of those slots lands halfway through
        // the third star, which gives a rating of three.
        float third = (stars.getStarWidth() + stars.getStarPadding()) * 2.5f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, third, 1, 0));
        TextView button = rate.findViewById(R.id.tv_rate);
        // With three stars the button shows the rate_four_btn text, as this assertion requires.
        assertEquals(settings.getString(R.string.rate_four_btn), button.getText().toString());
        button.performClick();
        // The intent the button started is reused to build the feedback screen, so it gets
        // whatever extras the dialog put on it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        activity.issueRadio.setChecked(true);
        activity.messageInput.setText("Icons vanish after a reboot");
        activity.submitButton.performClick();
        waitFor(() -> activity.messages.size() == 1);

        // submitted holds the raw request bodies in arrival order, and index 0 is this test's only
        // submission.
        JSONObject sent = new JSONObject(server.submitted.get(0));
        assertEquals("Icons vanish after a reboot", sent.getString("content"));
        assertEquals("issue", sent.getString("feedback_type"));
        // Both version fields carry the same value.
        assertEquals("8", sent.getString("product_version_code"));
        assertEquals("8", sent.getString("product_version"));
        // On success the input is cleared, unlike the offline case where the text stays.
        assertEquals("", activity.messageInput.getText().toString());

        // The service the screen binds polls the host for replies to this user
        server.reply(ScreenMetrics.getUid(activity), "Fixed in the next version", "2025-01-02 10:00:00");
        // The service is created and bound directly, not through the activity.
        Robolectric.buildService(GetFeedBackService.class).create().bind();
        waitFor(() -> activity.messages.size() == 2);
        // The reply arrived second, yet it is read from adapter position 0.
        TextView shown = activity.feedbackAdapter.getView(0, null, activity.messageListView).findViewById(R.id.tv_item_message);
        assertEquals("Fixed in the next version", shown.getText().toString());
    }

    /**
     * Polls for up to 100 × 50 ms = 5 s and returns quietly on timeout, leaving the assertions
     * that follow to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
