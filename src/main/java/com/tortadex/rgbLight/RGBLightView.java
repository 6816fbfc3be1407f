/*
 * Draws the light effect in a loop: each frame passes the elapsed time to the effect, draws it and
 * asks for the next frame while the view is shown.
 */
package com.tortadex.rgbLight;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import lighteffect.LightEffect;

/** Live preview of an RGB light border: runs its LightEffect every frame while shown. */
public class RGBLightView extends View {
    private final LightEffect lightEffect;
    private long lastFrame;

    public RGBLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lightEffect = new LightEffect(context);
    }

    public LightEffect getLightEffect() {
        return lightEffect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The effect gets the new size, so the border follows the view's bounds.
        lightEffect.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On the first frame lastFrame is still 0, so the effect moves by 0; a 16 ms gap later
        // gives a scale of 0.016.
        long now = SystemClock.uptimeMillis();
        // The effect turns by the seconds since the previous frame.
        lightEffect.scale = lastFrame == 0 ? 0.0f : (now - lastFrame) / 1000.0f;
        lastFrame = now;
        lightEffect.draw(canvas);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
