// Stand-in for the IronSource (LevelPlay) ads SDK: the web controller (R8 name sdk.controller.t_2) that
// runs an ad page and its close button. The stand-in has no ad page to load: its calls only keep
// state and log, and load failures go to the product's ad maker or the offerwall listener.
package com.ironsource.sdk.controller;

import android.content.Context;
import android.os.CountDownTimer;

import com.ironsource.e5_2;
import com.ironsource.h6_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.w2_2;

import java.util.EnumMap;

public class t_2 {

    /** Told why the page failed: b on a load error, c when the render process went away. */
    public interface ErrorReporter {
        void b(String description);

        void c(String description);
    }

    /** Told that the offerwall could not start or could not fetch credits. */
    public interface OfferwallListener {
        void onOfferwallInitFail(String description);

        void onGetOWCreditsFailed(String description);
    }

    /** Runs script in the page. */
    public interface ScriptRunner {
        void a(String script);
    }

    public final String b = "IronSourceWebView";
    public final e5_2 T;
    /** Close button hit area in dp (l wide, n high) and its corner (o). */
    public int l = 50;
    public int n = 50;
    public String o = "top-right";
    /** Whether the page answered the last close tap. */
    public boolean j;
    public CountDownTimer k;
    public ErrorReporter O;
    public OfferwallListener y;
    public ScriptRunner V;
    /** Folder the page's files are cached in. */
    public final String A;
    private final EnumMap<h6_2.e_2, w2_2> mAdMakers = new EnumMap<>(h6_2.e_2.class);
    private int mState;
    private boolean mDestroyed;

    public t_2(Context context) {
        T = new e5_2(context);
        A = context.getCacheDir().getAbsolutePath();
    }

    /** The ad maker for product, or null when none is registered. */
    public w2_2 a(h6_2.e_2 product) {
        return mAdMakers.get(product);
    }

    /** Moves to state (1 means reload requested). */
    public void a(int state) {
        mState = state;
        IronLog.INTERNAL.verbose("web controller state " + state);
    }

    /** Sends an event such as "forceClose" to the page. */
    public void c(String event) {
        IronLog.INTERNAL.verbose("web controller event " + event + " (no page)");
    }

    /** The page finished loading. */
    public void t() {
        IronLog.INTERNAL.verbose("web controller page loaded");
    }

    /** The render process went away: the controller stops. */
    public void p() {
        mDestroyed = true;
    }

    /** Whether url is a command for the controller rather than a page to open. */
    public boolean h(String url) {
        return !mDestroyed && url != null && url.startsWith("supersonic://");
    }

    /** Handles the command url found by h. */
    public void s() {
        IronLog.INTERNAL.verbose("web controller command ignored (no page)");
    }

    /** The name of the page's callback for script calls. */
    public String k() {
        return "onNativeCall" + mState;
    }
}
