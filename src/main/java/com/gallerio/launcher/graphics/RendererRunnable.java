/*
 * Defers one action on a PreviewSurfaceRenderer: action 0 destroys it, and any other value starts
 * its preview.
 */
package com.gallerio.launcher.graphics;

public final class RendererRunnable implements Runnable {
    public final int action;
    public final PreviewSurfaceRenderer renderer;

    /**
     * The int fixes the action at construction, so each time run executes it repeats that same
     * action.
     */
    public RendererRunnable(PreviewSurfaceRenderer previewSurfaceRenderer, int i) {
        this.action = i;
        this.renderer = previewSurfaceRenderer;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.renderer.destroy();
                return;
            default:
                PreviewSurfaceRenderer.startPreview(this.renderer);
                return;
        }
    }
}
