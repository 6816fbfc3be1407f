/*
 * Receives the result of a model load and, when a model arrived, posts a mode-0 ParallaxRenderer
 * to the main executor so the preview renderer draws it with the stored themed context; a null
 * result only logs an error.
 */
package com.gallerio.launcher.graphics;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.model.BgDataModel;

import java.util.function.Consumer;

public final class ModelLoadConsumer implements Consumer {
    public final Context context;
    public final PreviewSurfaceRenderer renderer;

    public ModelLoadConsumer(PreviewSurfaceRenderer previewSurfaceRenderer, ContextThemeWrapper contextThemeWrapper) {
        this.renderer = previewSurfaceRenderer;
        this.context = contextThemeWrapper;
    }

    @Override
    public final void accept(Object obj) {
        BgDataModel model = (BgDataModel) obj;
        PreviewSurfaceRenderer renderer = this.renderer;
        // Dereferences the renderer up front, so a null renderer throws here before any work is
        // queued.
        renderer.getClass();
        if (model != null) {
            Utilities.MAIN_EXECUTOR.execute(new ParallaxRenderer(renderer, this.context, 0, model));
            return;
        }
        Log.e("PreviewSurfaceRenderer", "Model loading failed");
    }
}
