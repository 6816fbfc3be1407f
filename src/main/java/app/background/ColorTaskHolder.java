/*
 * Holds two untyped slots, first and second, plus a kind code, and the methods behind several
 * interfaces cast those slots to whatever type they need. fromArgb computes a hue and chroma from
 * an ARGB color and fills the slots with solved key colors. The encoder methods wrap a drawable's
 * bitmap and pass it on to a wrapped encoder. The search callback saves hot words and then resets
 * the UI. The decode callbacks pass stream errors through and fix the mark limit. build validates
 * product id and type strings, and put2 adds to a synchronized class-key cache. Each instance only
 * works for the methods that match how it was built, because every cast depends on what the
 * constructor put into first and second.
 */
package app.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import app.util4.StringCallback;

import com.android.billingclient.api.s_2;
import com.example.search.SearchActivity;
import com.weather.widget.WidgetHost;
import com.weather.widget.WidgetRunnable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MultiClassKey;

import app.model.index.DensityUtils;

import tasks.ResetRunnable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ColorTaskHolder implements StringCallback, transform.Weighted, Downsampler.DecodeCallbacks {
    // Selects which behaviour the shared methods take.
    public final int kind;
    /**
     * The slot type depends on the constructor and the method used, for example a BitmapPool for
     * encode, a Context in the search callback, or a product id String for build.
     */
    public Object first;
    /**
     * Also untyped, for example the wrapped encoder for encode and getWeight, the SearchActivity,
     * a product type String, or the ArrayMap used by put2.
     */
    public Object second;

    public ColorTaskHolder() {
        // Sets up the cache form, where put2 stores entries in the ArrayMap held in second.
        this.kind = 6;
        this.first = new AtomicReference<>();
        this.second = new ArrayMap<>();
    }

    public ColorTaskHolder(Object payload, Object callback, int kind, boolean flag) {
        this.kind = kind;
        this.first = payload;
        this.second = callback;
    }

    public ColorTaskHolder(Context context) {
        this.kind = 10;
        this.first = context;
        // Pairs the context with a fixed cache name string.
        this.second = "image_manager_disk_cache";
    }

    /**
     * The arguments are stored crosswise: the parameter named first goes into the second field,
     * and second goes into the first field.
     */
    public ColorTaskHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    public ColorTaskHolder(int kind) {
        this.kind = kind;
    }

    // Derives the key colors from the CAM16 hue and chroma of the given color.
    public static ColorTaskHolder fromArgb(int argb) {
        ColorTaskHolder result = new ColorTaskHolder(11);
        // The channels are unpacked with masks and shifts, so alpha is dropped; 0xFF3366CC gives
        // red 0x33 (51), green 0x66 (102), blue 0xCC (204).
        int red = (argb & 0xff0000) >> 16;
        int green = (argb & 0xff00) >> 8;
        int blue = argb & 0xff;
        double redL = app.color.ColorMath.fromSrgbChannel(red);
        double greenL = app.color.ColorMath.fromSrgbChannel(green);
        double blueL = app.color.ColorMath.fromSrgbChannel(blue);
        // The linearised channels are mixed into XYZ, with Y as the usual luminance weighting of
        // the three channels.
        double X = 0.41233895 * redL + 0.35762064 * greenL + 0.18051042 * blueL;
        double Y = 0.2126 * redL + 0.7152 * greenL + 0.0722 * blueL;
        double Z = 0.01932141 * redL + 0.11916382 * greenL + 0.95034478 * blueL;
        double[][] matrix = zalnebex.Cam16.XYZ_TO_CAM16_RGB;
        double rC = matrix[0][0] * X + matrix[0][1] * Y + matrix[0][2] * Z;
        double gC = matrix[1][0] * X + matrix[1][1] * Y + matrix[1][2] * Z;
        double bC = matrix[2][0] * X + matrix[2][1] * Y + matrix[2][2] * Z;
        zalnebex.ViewingConditions viewingConditions = zalnebex.ViewingConditions.DEFAULT;
        double rD = viewingConditions.whitePoint[0] * rC;
        double gD = viewingConditions.whitePoint[1] * gC;
        double bD = viewingConditions.whitePoint[2] * bC;
        // Each adapted channel is compressed nonlinearly, and its sign is put back on the next
        // lines, so negative responses stay negative.
        double rAF = Math.pow(viewingConditions.luminanceAdaptation * Math.abs(rD) / 100.0, 0.42);
        double gAF = Math.pow(viewingConditions.luminanceAdaptation * Math.abs(gD) / 100.0, 0.42);
        double bAF = Math.pow(viewingConditions.luminanceAdaptation * Math.abs(bD) / 100.0, 0.42);
        double rA = Math.signum(rD) * 400.0 * rAF / (rAF + 27.13);
        double gA = Math.signum(gD) * 400.0 * gAF / (gAF + 27.13);
        double bA = Math.signum(bD) * 400.0 * bAF / (bAF + 27.13);
        double a = (11.0 * rA + -12.0 * gA + bA) / 11.0;
        double b = (rA + gA - 2.0 * bA) / 9.0;
        double u = android.support.v4.media.MathStringOutlines.a(bA, 21.0, 20.0 * rA + 20.0 * gA, 20.0);
        double p2 = (40.0 * rA + 20.0 * gA + bA) / 20.0;
        double atan2 = Math.atan2(b, a);
        double atanDegrees = Math.toDegrees(atan2);
        // atan2 gives degrees in [-180, 180], and the result is wrapped into [0, 360); for example
        // -30 becomes 330.
        double hue = atanDegrees < 0.0 ? atanDegrees + 360.0 : atanDegrees >= 360.0 ? atanDegrees - 360.0 : atanDegrees;
        double hueRadians = Math.toRadians(hue);
        double ac = viewingConditions.achromaticResponse;
        double A = viewingConditions.chromaticInduction * p2;
        double J = 100.0 * Math.pow(A / ac, viewingConditions.brightnessScale * viewingConditions.luminanceContrast) / 100.0;
        Math.sqrt(J);
        // Hues below 20.14 are shifted up by 360 before the eccentricity term, so a hue of 10 is
        // evaluated as 370.
        double huePrime = hue < 20.14 ? hue + 360.0 : hue;
        double eHue = 0.25 * (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        double p1 = 50000.0 / 13.0 * eHue * viewingConditions.lightnessFactor * viewingConditions.surroundInduction;
        double t = p1 * Math.hypot(a, b) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, viewingConditions.adaptingLuminance), 0.73);
        double C = alpha * Math.sqrt(J);
        double M = C * viewingConditions.fourthRootAdaptation;
        Math.sqrt(alpha * viewingConditions.brightnessScale / (ac + 4.0));
        Math.log1p(0.0228 * M);
        Math.cos(hueRadians);
        Math.sin(hueRadians);
        double[] y2 = app.color.ColorMath.transformVector(new double[]{app.color.ColorMath.fromSrgbChannel((argb >> 16) & 0xff), app.color.ColorMath.fromSrgbChannel((argb >> 8) & 0xff), app.color.ColorMath.fromSrgbChannel(argb & 0xff)}, app.color.ColorMath.SRGB_TO_XYZ);
        double fy = y2[1] / 100.0;
        if (!(fy <= 0.008856451679035631)) {
            Math.pow(fy, 0.3333333333333333);
        }

        // The main key color uses a chroma of at least 48, so a computed C of 20 is solved at
        // chroma 48, while a C of 70 is kept as 70.
        result.first = colorsolver.ColorSolver.solve(hue, Math.max(48.0, C));
        colorsolver.ColorSolver.solve(hue, 16.0);
        colorsolver.ColorSolver.solve(hue + 60.0, 24.0);
        colorsolver.ColorSolver.solve(hue, 4.0);
        // second gets the low-chroma (8) color at the same hue. The two slots therefore hold a
        // strong and a near-neutral color with the same hue.
        result.second = colorsolver.ColorSolver.solve(hue, 8.0);
        colorsolver.ColorSolver.solve(25.0, 84.0);
        return result;
    }

    @Override
    public int getWeight(transform.Options options) {
        // The weight comes entirely from the encoder held in second.
        return ((transform.Weighted) this.second).getWeight(options);
    }

    @Override
    public boolean encode(Object payload, File file, transform.Options options) {
        // The payload must be a Resource wrapping a BitmapDrawable. Its bitmap is rewrapped as a
        // BitmapResource tied to the pool in first, so the delegate encoder receives the type it
        // expects.
        Resource ref = (Resource) payload;
        BitmapDrawable drawable = (BitmapDrawable) ref.get();
        Bitmap bitmap = drawable.getBitmap();
        BitmapPool sink = (BitmapPool) this.first;
        BitmapResource bitmapResource = new BitmapResource(bitmap, sink);
        return ((transform.Weighted) this.second).encode(bitmapResource, file, options);
    }

    @Override
    public void back(String hot) {
        switch (this.kind) {
            default:
            {
                SearchActivity result = (SearchActivity) this.second;
                // Empty or null hot words are not saved, but the reset runnable below is still
                // posted either way.
                if (!TextUtils.isEmpty(hot)) {
                    result.getClass();
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    Context context = (Context) this.first;
                    // commit writes synchronously, so the timestamp is stored before the hot words
                    // are written to HotWord.txt. The preferences come from the activity, while
                    // the file write uses the Context in first.
                    PreferenceManager.getDefaultSharedPreferences(result).edit().putString("hotwords_time", date).commit();
                    DensityUtils.Companion.writeSearchFile(context, hot, "HotWord.txt");
                }
                // The search activity is updated on its UI thread because this callback may arrive
                // on another thread.
                result.runOnUiThread(new ResetRunnable(this, 8));
                break;
            }
            case 2:
            {
                Palette[] palettePointer = (Palette[]) this.first;
                WidgetHost widgetHost = (WidgetHost) this.second;
                widgetHost.view.post(new WidgetRunnable(this, palettePointer, 0));
                return;
            }
        }
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap frame) {
        try {
            // The stream in second records an IOException raised while reading, and the decode
            // counts as failed if one was stored.
            ExceptionPassthroughInputStream holder = (ExceptionPassthroughInputStream) this.second;
            IOException exception = holder.getException();
            if (exception != null) {
                if (frame != null) {
                    // The frame that was already decoded goes back to the pool before the error is
                    // thrown, so its bitmap can be reused.
                    pool.put(frame);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onObtainBounds() {
        RecyclableBufferedInputStream pool = (RecyclableBufferedInputStream) this.first;
        // fixMarkLimit holds the stream's lock, so the mark limit is not updated while another
        // thread uses the buffer.
        pool.fixMarkLimit();
    }

    public boolean hasValue() {
        // Throws ClassCastException if second holds anything other than a Boolean; null gives
        // false.
        Boolean value = (Boolean) this.second;
        return value != null;
    }

    public s_2 build() {
        // The checks run in this order: a "first_party" type fails first, then a null product id,
        // then a null type. For example, id "x" with type "first_party" fails with the doc-id
        // message.
        if ("first_party".equals((String) this.second)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if ((String) this.first == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else if ((String) this.second == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        } else {
            return new s_2(this);
        }
    }

    public void put2(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<?> registeredResourceClasses) {
        // ArrayMap is not thread-safe, so the put is done while holding the map's own lock.
        ArrayMap cache = (ArrayMap) this.second;
        synchronized (cache) {
            // The key combines the data, resource and transcode classes, so registering the same
            // three classes again replaces the earlier list.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), registeredResourceClasses);
        }
    }

    // Rethrows a checked exception that the implemented method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
