/*
 * Checks that the FAQ screen loads its page from the host named by the feedback.host_url property,
 * and that the local server really serves that page. Each test gets its own started server, and
 * tearDown clears the property and stops the server.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.feedback.FeedbackServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFAQActivityTest {
    private FeedbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedbackServer().start();
        System.setProperty("feedback.host_url", server.baseUrl());
        // The expected file name ends in "en", which depends on this default locale.
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void tearDown() {
        System.clearProperty("feedback.host_url");
        server.stop();
    }

    @Test
    public void faqPageLoadsFromTheFeedbackHost() throws Exception {
        FeedbackFAQActivity activity = Robolectric.buildActivity(FeedbackFAQActivity.class).setup().get();

        // Robolectric's WebView records the URL but fetches nothing, so the test opens the same
        // URL itself to prove the server answers with the FAQ page.
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // The file name is joined straight onto baseUrl() with nothing in between.
        assertEquals(server.baseUrl() + "faqen.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("FAQ"));
        }
    }
}
