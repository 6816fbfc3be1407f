/*
 * Static helpers with no shared state, each working only on its arguments. They cover linear maps
 * of Random.nextFloat onto a range, a GL scale pulse, string and file checks, a unit-code table
 * and map fillers. There are also null checks, an ad log writer, and builders for free-style
 * widget views and for a shape preview bitmap.
 */
package com.gallerio.launcher.locker;

import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronLog;

import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Small shared helpers merged into one class by the shrinker: random ranges for the particle
 * wallpapers, path checks for the wallpaper lists, the clock pulse, the data-binding layout
 * tables and ad log lines.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    // A random value in [-offset, range - offset), for positions around the centre.
    public static float randomCentered(Random random, float range, float offset) {
        // nextFloat lies in [0, 1), so range 10 and offset 5 give a value in [-5, 5).
        return random.nextFloat() * range - offset;
    }

    // Same as randomCentered, called with whole numbers by the snowflakes.
    public static float randomFloat(Random random, float range, float offset) {
        return random.nextFloat() * range - offset;
    }

    public static float nextShiftedFloat(Random random, float range, float offset) {
        // This is the same formula as randomCentered and randomFloat, so the three return the same
        // kind of value.
        return random.nextFloat() * range - offset;
    }

    // A random value in [base, base + range), e.g. speeds and scales.
    public static float randomScaled(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    /**
     * This is the same formula as randomScaled and nextScaledFloat: range 0.5 and base 1 give a
     * value in [1, 1.5).
     */
    public static float randomUniform(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    public static float nextScaledFloat(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    // Scales the GL matrix up by amount * t / period over base, the beat of the clock digits.
    public static void pulseScale(float t, float period, float amount, GL10 gl, float base) {
        // t 0.5, period 1, amount 0.2 and base 1 give a scale of 1.1. glScalef multiplies the
        // current matrix, so repeated calls compound unless the caller saves and restores it. z is
        // left at 1.
        float scale = base + amount * (t / period);
        gl.glScalef(scale, scale, 1.0f);
    }

    public static boolean fileExists(String path) {
        // A null path gives false instead of an exception; any other path is checked on disk at
        // every call.
        return path != null && new File(path).exists();
    }

    // A locked (downloaded) preview is one whose local file is present.
    public static boolean isLocked(String path) {
        return fileExists(path);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    // A usable resource name: set and not blank.
    public static boolean isValid(String name) {
        // trim makes a whitespace-only name, such as a single space, count as unset.
        return !TextUtils.isEmpty(name) && !name.trim().isEmpty();
    }

    public static boolean isUnlocked(String path) {
        return isValid(path);
    }

    // The two-letter unit codes of a length value; "%" is read by the caller as 9.
    public static int parseUnitCode(String unit) {
        // A switch on a null String throws NullPointerException. Any other unit not listed, "%"
        // included, throws IllegalArgumentException.
        switch (unit) {
            case "px": return 1;
            case "em": return 2;
            case "ex": return 3;
            case "in": return 4;
            case "cm": return 5;
            case "mm": return 6;
            case "pt": return 7;
            case "pc": return 8;
            default: throw new IllegalArgumentException("Unknown unit " + unit);
        }
    }

    // Two layout tag -> id entries of a data-binding lookup table.
    public static void putPair(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        // Map.put overwrites, so a tag already in the map keeps only the new id. If tag2 equals
        // tag1, id2 wins.
        map.put(tag1, id1);
        map.put(tag2, id2);
    }

    public static void putEntries(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        // This only forwards to putPair, as putLayouts does too.
        putPair(id1, map, tag1, id2, tag2);
    }

    public static void putLayouts(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        putPair(id1, map, tag1, id2, tag2);
    }

    public static void appendAndLog(StringBuilder sb, Object adInfo, IronLog log) {
        // The builder is changed in place, so the caller's builder ends with the ad info. The
        // logged line is the builder's whole contents.
        sb.append(adInfo);
        log.info(sb.toString());
    }

    // Null checks the shrinker left where a listener or item is read.
    public static void s(Object o) {
        // Throws with the message "item" when o is null and otherwise does nothing; asItem behaves
        // the same.
        if (o == null) throw new NullPointerException("item");
    }

    public static void checkListener(Object o) {
        if (o == null) throw new NullPointerException("listener");
    }

    public static void asItem(Object o) {
        if (o == null) throw new NullPointerException("item");
    }

    // Adds a finger theme whose frames are drawn in the given way (FingerItem's type).
    public static void addFingerItem(int imageRes, String name, int[] frames, int type,
            java.util.List<com.tortadex.finger.FingerItem> themes) {
        // Each call appends to themes, so the order of calls sets the order of the themes.
        themes.add(new com.tortadex.finger.FingerItem(imageRes, name, frames, type));
    }

    // Sizes a free-style widget's app view, widens it by scale (the caller sets the height scale)
    // and hands its clicks to the widget's listener.
    public static void layoutItem(android.view.View view, float scale, int width, int height,
            android.view.View.OnClickListener listener) {
        // Only the horizontal scale is set here. The new LayoutParams replace any the view already
        // had.
        view.setScaleX(scale);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(listener);
    }

    // Sizes a free-style widget's add button; its id is the slot it fills.
    public static void setupAddItem(int width, int height, android.view.View view,
            android.view.View.OnClickListener listener, int slot) {
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(listener);
        // The slot number becomes the view id, so two buttons given the same slot share an id.
        view.setId(slot);
    }

    // Draws a free-style shape's preview: one dot per slot at the slot's position, fitted into
    // the image view.
    public static void bindShape(app.freestyle.widget.ItemAdapter shape, android.widget.ImageView view) {
        // An empty shape leaves all bounds at 0 and draws no dots, so the view gets a blank 240 px
        // bitmap.
        int count = shape.getItemCount();
        float minX = 0, minY = 0, maxX = 0, maxY = 0;
        app.freestyle.widget.CellPosition[] cells = new app.freestyle.widget.CellPosition[count];
        for (int i = 0; i < count; i++) {
            cells[i] = shape.getPosition(i);
            // The first slot seeds each bound, so the bounds are the slots' true extremes rather
            // than being held at the initial 0.
            minX = i == 0 ? cells[i].x : Math.min(minX, cells[i].x);
            minY = i == 0 ? cells[i].y : Math.min(minY, cells[i].y);
            maxX = i == 0 ? cells[i].x : Math.max(maxX, cells[i].x);
            maxY = i == 0 ? cells[i].y : Math.max(maxY, cells[i].y);
        }
        int size = 240;
        float dot = size / 16f;
        // The larger span is fitted into the bitmap, leaving two dot radii on each side. With dot
        // = 15, slots spanning x 0..3 give fit = (240 - 60) / 3 = 60. Math.max(1f, ...) stops a
        // single slot or a one-point shape from dividing by zero.
        float fit = (size - 4 * dot) / Math.max(1f, Math.max(maxX - minX, maxY - minY));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        for (app.freestyle.widget.CellPosition cell : cells) {
            // Dots are placed relative to the centre of the bounding box. With x in 0..3 and fit
            // 60, x = 0 lands at 120 + (0 - 1.5) * 60 = 30, so its 15 px dot stays inside the
            // bitmap.
            canvas.drawCircle(size / 2f + (cell.x - (minX + maxX) / 2) * fit, size / 2f + (cell.y - (minY + maxY) / 2) * fit, dot, paint);
        }
        view.setImageBitmap(bitmap);
    }
}
