/*
 * A load listener that switches the target ImageView to a software layer once a PictureDrawable is
 * ready and back to no layer on failure. In both cases the request is cast to ImageTarget to reach
 * its view.
 */
package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import listener.ImageLoadListener;

import app.target.ImageTarget;
import app.target.LoadRequest;

public class SvgSoftwareLayerSetter implements ImageLoadListener {
    @Override
    public final void onLoadFailed(LoadRequest request) {
        ImageView view = (ImageView) ((ImageTarget) request).view;
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onResourceReady(Object resource, LoadRequest request) {
        PictureDrawable drawable = (PictureDrawable) resource;
        ImageView view = (ImageView) ((ImageTarget) request).view;
        // Pictures may not draw on a hardware-accelerated canvas, hence the software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
