// Stand-in for libGDX's Android backend: the view a libGDX application is shown in. The headless stand-in draws
// nothing into it; it only takes the place of the GL surface in the view tree.
package com.badlogic.gdx.backends.android.surfaceview;

import android.content.Context;
import android.view.SurfaceView;

/**
 * This stub extends plain SurfaceView, unlike libGDX, whose GLSurfaceView20 extends GLSurfaceView
 * and sets up an OpenGL ES context.
 */
public class GLSurfaceView20 extends SurfaceView {
    public GLSurfaceView20(Context context) {
        super(context);
    }
}
