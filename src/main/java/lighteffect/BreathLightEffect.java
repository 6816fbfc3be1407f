/*
 * Draws a pulsing glow along the left and right edges of a canvas. Each draw call advances a timer
 * through duration milliseconds and passes the resulting phase through the breath interpolator to
 * set the paint alpha. It then fills two mirrored curved shapes with a gradient from the current
 * color pair. When a cycle ends, the effect moves to the next color pair and wraps back to the
 * first. applyItem sets the colors, duration and glow size, taken either from the item or from
 * preferences.
 */
package lighteffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

import app.live.BaseLightEffect;
import app.util.LauncherHelper;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.BreathLightItem;

import interpolators.BreathInterpolator;

public final class BreathLightEffect extends BaseLightEffect {
    public float phase;
    public int duration;
    public int[][] colorSteps;
    public int colorIndex;
    public int lightWidth;
    public float lightLength;
    public int width;
    public int height;
    public long startTime;
    public Paint paint;
    public Path path;
    public Context context;
    public BreathLightItem item;
    public BreathInterpolator interpolator;

    @Override
    public void draw(Canvas canvas) {
        // With duration zero the timer is skipped and phase keeps its last value.
        if (duration != 0) {
            // A startTime of 0 marks a cycle that restarts on this frame.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - startTime;

            // A finished cycle moves to the next color pair and restarts at phase 0. For example,
            // duration 2000 with 500 ms elapsed gives phase 0.25.
            if (elapsedTime > duration) {
                startTime = 0;
                colorIndex++;
                elapsedTime = 0;
            }
            if (colorIndex >= colorSteps.length) {
                colorIndex = 0;
            }
            phase = (float) elapsedTime / duration;
        }
        paint.setStyle(Paint.Style.FILL);
        float value = interpolator.getInterpolation(phase);
        paint.setAlpha((int) (value * 255f));
        int[] cs;
        // Draws only when the current color step exists and has at least two colors for the
        // gradient.
        if (colorSteps != null && colorSteps.length > 0 && (cs = colorSteps[colorIndex]) != null && cs.length >= 2) {
            float w = lightWidth;
            buildPath(true);
            // The left gradient runs from x 0 inward to lightWidth. The right one mirrors it from
            // width inward. Both run at mid-height.
            paint.setShader(new LinearGradient(0, height / 2, w, height / 2, cs, null, Shader.TileMode.CLAMP));
            canvas.drawPath(path, paint);
            buildPath(false);
            paint.setShader(new LinearGradient(width, height / 2, width - lightWidth, height / 2, cs, null, Shader.TileMode.CLAMP));
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only stores the size; buildPath reads it on every draw.
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        // Paint and path are cleared here, so draw must not run after release.
        this.context = null;
        this.item = null;
        path = null;
        paint = null;
        colorSteps = null;
    }

    /**
     * Each color becomes the pair {lighter, original}. The lighter color has its HSL lightness
     * raised by 0.2 and capped at 1, so 0.5 becomes 0.7 and 0.9 becomes 1.0, which is white.
     */
    public void buildColorSteps(int[] colors) {
        final int numColors = colors.length;
        colorSteps = new int[numColors][];
        for (int i = 0; i < numColors; ++i) {
            colorSteps[i] = new int[2];
            int color = colors[i];
            Color.alpha(color);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            float[] hsl = new float[3];
            ColorUtils.RGBToHSL(r, g, b, hsl);
            hsl[2] += 0.2f;
            if (hsl[2] > 1f) {
                hsl[2] = 1f;
            }
            colorSteps[i][0] = ColorUtils.HSLToColor(hsl);
            colorSteps[i][1] = colors[i];
        }

    }

    public void applyItem(JalraRoItem item) {
        this.item = (BreathLightItem) item;
        // When usePrefs is true, context must already be set. The width and length then fall back
        // to 32 and 0.8 if the preferences lack them.
        buildColorSteps(!this.item.usePrefs ? this.item.colors : LauncherHelper.getBreathLightColors(context));
        duration = this.item.duration;
        // Back-dates startTime so the current phase carries over. For example, phase 0.5 with
        // duration 4000 gives now minus 2000.
        startTime = System.currentTimeMillis() - (long) (phase * duration);
        lightWidth = !this.item.usePrefs ? this.item.width : LauncherHelper.getPrefs(context).getInt("pref_breath_light_width", 32);
        lightLength = !this.item.usePrefs ? this.item.length : LauncherHelper.getPrefs(context).getFloat("pref_breath_light_length", 0.8f);

        // Clamps length to 0.1..1, so 1.5 becomes 1 and 0.05 becomes 0.1.
        lightLength = Math.max(0.1f, Math.min(1f, lightLength));
    }

    public void buildPath(boolean left) {
        path.reset();
        // Example: height 1000 and length 0.8 give h 800, top 100, y 500 and bottom 900. On the
        // left edge, w is 0 and p is lightWidth.
        int h = (int) (height * lightLength);
        int w = left ? 0 : width;
        int top = (height - h) / 2;
        int p = left ? w + lightWidth : w - lightWidth;
        int y = top + h / 2;
        path.moveTo(w, top);
        // The two curves bulge inward to (p, y) in the middle of the band and return to the edge
        // at bottom. close then runs back up the edge to the start.
        path.quadTo(p, android.support.v4.media.MathStringOutlines.A(y - top, 3.0F, 4.0F, top), p, y);

        w = left ? 0 : width;
        int bottom = (height + h) / 2;
        path.quadTo(p, android.support.v4.media.MathStringOutlines.A(bottom - y, 1.0F, 4.0F, y), w, bottom);
        path.close();
    }
}
