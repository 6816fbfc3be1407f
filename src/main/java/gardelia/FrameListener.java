/*
 * SurfaceTexture frame-available callback that ignores every frame it is told about.
 */
package gardelia;

import android.graphics.SurfaceTexture;

public final class FrameListener
        implements SurfaceTexture.OnFrameAvailableListener {
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
