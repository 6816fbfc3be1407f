/*
 * Builds a trail of stepCount FootStep objects that alternate feet, starting with the right, and
 * derives stepDuration as a third of cycleDuration; startTime stays 0 until something sets it.
 */
package com.tortadex;

import java.util.ArrayList;

import app.effects.FootStep;

/**
 * One trail of footprints walking across the screen: its colour, its steps (right and left in
 * turn) and the cycle they are laid in; each step fades out over a third of the cycle.
 */
public class FootItem {
    public int color;
    public long startTime;
    public int cycleDuration;
    public int stepDuration;
    public ArrayList steps = new ArrayList();

    public FootItem(int stepCount, int cycleDuration) {
        this.cycleDuration = cycleDuration;
        // Integer division: 1000 ms gives 333, and the remainder is dropped.
        this.stepDuration = cycleDuration / 3;
        for (int i = 0; i < stepCount; i++) {
            FootStep step = new FootStep();
            step.isRight = i % 2 == 0;
            steps.add(step);
        }
    }
}
