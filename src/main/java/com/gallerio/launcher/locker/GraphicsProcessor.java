/*
 * Maps Random.nextFloat, which lies in [0, 1), linearly onto a range. For example, randomScale(r,
 * 2, 1) falls in [1, 3) and randomOffset(r, 4, 2) falls in [-2, 2).
 */
package com.gallerio.launcher.locker;

import java.util.Random;

/**
 * Random ranges used by the particle wallpapers.
 */
public final class GraphicsProcessor {

    private GraphicsProcessor() {
    }

    // A random value in [base, base + range).
    public static float randomScale(Random random, float range, float base) {
        return random.nextFloat() * range + base;
    }

    // A random value in [-offset, range - offset).
    public static float randomOffset(Random random, float range, float offset) {
        return random.nextFloat() * range - offset;
    }
}
