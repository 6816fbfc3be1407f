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
        return random.nextFloat() * range - offset;
    }

    // Same as randomCentered, called with whole numbers by the snowflakes.
    public static float randomFloat(Random random, float range, float offset) {
        return random.nextFloat() * range - offset;
    }

    public static float nextShiftedFloat(Random random, float range, float offset) {
        return random.nextFloat() * range - offset;
    }

    // A random value in [base, base + range), e.g. speeds and scales.
    public static float randomScaled(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    public static float randomUniform(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    public static float nextScaledFloat(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    // Scales the GL matrix up by amount * t / period over base, the beat of the clock digits.
    public static void pulseScale(float t, float period, float amount, GL10 gl, float base) {
        float scale = base + amount * (t / period);
        gl.glScalef(scale, scale, 1.0f);
    }

    public static boolean fileExists(String path) {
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
        return !TextUtils.isEmpty(name) && !name.trim().isEmpty();
    }

    public static boolean isUnlocked(String path) {
        return isValid(path);
    }

    // The two-letter unit codes of a length value; "%" is read by the caller as 9.
    public static int parseUnitCode(String unit) {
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
        map.put(tag1, id1);
        map.put(tag2, id2);
    }

    public static void putEntries(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        putPair(id1, map, tag1, id2, tag2);
    }

    public static void putLayouts(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        putPair(id1, map, tag1, id2, tag2);
    }

    public static void appendAndLog(StringBuilder sb, Object adInfo, IronLog log) {
        sb.append(adInfo);
        log.info(sb.toString());
    }

    // Null checks the shrinker left where a listener or item is read.
    public static void s(Object o) {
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
        themes.add(new com.tortadex.finger.FingerItem(imageRes, name, frames, type));
    }
}
