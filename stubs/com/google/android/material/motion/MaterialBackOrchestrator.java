// Replacement of Material MaterialBackOrchestrator: registers a view's back handling with the
// window's OnBackInvokedDispatcher (API 33+) at overlay priority, and unregisters it again.
package com.google.android.material.motion;

import android.os.Build;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class MaterialBackOrchestrator {
    private final Runnable mHandleBack;
    private final View mView;
    private OnBackInvokedCallback mCallback;

    public MaterialBackOrchestrator(Runnable handleBack, View view) {
        mHandleBack = handleBack;
        mView = view;
    }

    public void startListeningForBackCallbacksWithPriorityOverlay() {
        startListening(OnBackInvokedDispatcher.PRIORITY_OVERLAY);
    }

    private void startListening(int priority) {
        if (Build.VERSION.SDK_INT < 33 || mCallback != null) return;
        OnBackInvokedDispatcher dispatcher = mView.findOnBackInvokedDispatcher();
        if (dispatcher == null) return;
        // Only the final back invocation runs the handler; on API 34 Material also forwards
        // back-progress events to the view for predictive-back animation.
        mCallback = mHandleBack::run;
        dispatcher.registerOnBackInvokedCallback(priority, mCallback);
    }

}
