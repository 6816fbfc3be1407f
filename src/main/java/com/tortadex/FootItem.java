package com.tortadex;

import java.util.ArrayList;

/** One trail of footprints walking across the screen: its colour, steps and step timing. */
public class FootItem {
    public int color;
    public long startTime;
    public long stepDuration = 400;
    public ArrayList steps = new ArrayList();
}
