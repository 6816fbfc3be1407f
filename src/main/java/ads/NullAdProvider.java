/*
 * An o0_2 implementation that does nothing: it returns no ad and ignores every show and setup
 * call.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.o0_2;
import com.gallerio.launcher.Launcher;

/**
 * 空广告 Provider：所有方法均为空实现
 */
public final class NullAdProvider extends o0_2 {
        @Override
        public BaseAd d(Context ctx) {
            return null;
        }

        @Override
        public void g(BaseAd ad, Activity act, ViewGroup parent) {
        }

        @Override
        public void h(Context context) {
        }

        @Override
        public void i(Launcher launcher) {
        }
    }
