// Replacement of the platform photos library's TiledImageView: shows a large image at a scale and
// centre (renderState), drawn tile by tile by its TileRenderer.
package com.android.photos.views;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tiles.TileRenderer;

public class TiledImageView extends View {

    /** What is shown: the image size, its scale (view pixels per image pixel) and centre. */
    public static class RenderState {
        public TileRenderer renderer;
        public int imageWidth;
        public int imageHeight;
        public float scale = 1f;
        public float centerX;
        public float centerY;
    }

    public final RenderState renderState = new RenderState();

    public TiledImageView(Context context) {
        this(context, null);
    }

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderState.renderer = new TileRenderer(this);
    }

    /** Shows the image the decoder reads, centred. */
    public void setTileSource(BitmapRegionDecoder decoder) {
        renderState.imageWidth = decoder.getWidth();
        renderState.imageHeight = decoder.getHeight();
        renderState.centerX = renderState.imageWidth / 2f;
        renderState.centerY = renderState.imageHeight / 2f;
        renderState.renderer.setSource(decoder);
        invalidate();
    }

    /** The part of the image in view, in image pixels. */
    public RectF getVisibleRect() {
        float halfW = getWidth() / 2f / renderState.scale;
        float halfH = getHeight() / 2f / renderState.scale;
        return new RectF(renderState.centerX - halfW, renderState.centerY - halfH,
                renderState.centerX + halfW, renderState.centerY + halfH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderState.imageWidth == 0) {
            return;
        }
        renderState.renderer.layout(getVisibleRect(), renderState.scale);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(renderState.scale, renderState.scale);
        canvas.translate(-renderState.centerX, -renderState.centerY);
        renderState.renderer.draw(canvas);
        canvas.restore();
    }
}
