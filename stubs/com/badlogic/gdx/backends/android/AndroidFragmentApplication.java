// Stand-in for libGDX's Android backend: a Fragment that shows a libGDX ApplicationListener. initializeForView
// hands back the view it is shown in (a GLSurfaceView20 that nothing is drawn into) and runs the listener on the
// headless HeadlessRunner, sized to the view; the fragment's resume and pause pass on to the listener and
// onDestroy ends the application.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

public class AndroidFragmentApplication extends Fragment {
    HeadlessRunner runner;

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GLSurfaceView20 view = new GLSurfaceView20(requireContext());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // config goes unread here, unlike libGDX, where it sets the surface format and sensors;
        // the app starts at the display's size until the view's first layout resizes it.
        runner = new HeadlessRunner(requireContext(), listener, metrics.widthPixels, metrics.heightPixels);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                runner.setSize(right - left, bottom - top);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (runner != null) {
            runner.paused = false;
        }
    }

    @Override
    public void onPause() {
        if (runner != null) {
            runner.paused = true;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (runner != null) {
            runner.stop();
            runner = null;
        }
        super.onDestroy();
    }
}
