// Stand-in for the IronSource (LevelPlay) ads SDK: the controller manager (R8 name sdk.controller.e_2). The
// SDK's controller is a web page from the IronSource servers; there is none here, so the controller
// this makes fails to load and every call through it reports that failure to its listener.
package com.ironsource.sdk.controller;

import android.content.Context;

import com.ironsource.da_2;
import com.ironsource.j3_2;
import com.ironsource.k3_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.q2_2;
import com.ironsource.s3_2;
import com.ironsource.u7;
import com.ironsource.uc;
import com.ironsource.y2_2;

import java.util.Map;

public class e_2 {

    private static final String NO_CONTROLLER = "no ad controller (ads stand-in)";

    /** What a controller is made from: b context, d config, j params, f settings, e flags, g state, c data. */
    public static final class Setup {
        private final Context mContext;
        private final q2_2 mConfig;
        private final uc mParams;
        private final k3_2 mSettings;
        private final int mFlags;
        private final s3_2 mState;
        private final String mData;

        public Setup(Context context, q2_2 config, uc params, k3_2 settings, int flags, s3_2 state, String data) {
            mContext = context;
            mConfig = config;
            mParams = params;
            mSettings = settings;
            mFlags = flags;
            mState = state;
            mData = data;
        }

        public Context b() {
            return mContext;
        }

        public q2_2 d() {
            return mConfig;
        }

        public uc j() {
            return mParams;
        }

        public k3_2 f() {
            return mSettings;
        }

        public int e() {
            return mFlags;
        }

        public s3_2 g() {
            return mState;
        }

        public String c() {
            return mData;
        }
    }

    public final String a = "IronSourceController";
    public IronSourceController b_3;
    public final Setup h;
    private String mLastError;

    public e_2(Setup setup) {
        h = setup;
    }

    /** Makes the controller for manager; it can only fail to load. */
    public static IronSourceController a(e_2 manager, Context context, q2_2 config, uc params, k3_2 settings, int flags, s3_2 state, String data, String appKey, String userId) {
        return new IronSourceController() {
            @Override
            public void f() {
                manager.e(NO_CONTROLLER);
            }

            @Override
            public void a(String method, String args, Map map, da_2 listener) {
                listener.a(NO_CONTROLLER);
            }

            @Override
            public void a(Map map, da_2 listener) {
                listener.a(NO_CONTROLLER);
            }
        };
    }

    /** The controller failed to load: the reason is kept and logged. */
    public void e(String error) {
        mLastError = error;
        IronLog.INTERNAL.error("controller failed: " + error);
    }

    /** Makes and loads the controller again. */
    public void g() {
        b_3 = a(this, h.b(), h.d(), h.j(), h.f(), h.e(), h.g(), h.c(), null, null);
        b_3.f();
    }

    public void a(String instanceId, u7 agent) {
        agent.a(instanceId, mLastError != null ? mLastError : NO_CONTROLLER);
    }

    public void a(String instanceId, String data, j3_2 instance, y2_2 listener) {
        listener.a(instance != null ? instance.h() : instanceId, NO_CONTROLLER);
    }

    public void a(String appKey, String userId, da_2 listener) {
        listener.a(NO_CONTROLLER);
    }
}
