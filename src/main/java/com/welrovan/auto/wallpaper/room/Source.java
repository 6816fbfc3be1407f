package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/** A row of the sources table: one artwork source, whether it is the selected one, and how it describes itself. */
public class Source {
    public ComponentName componentName;
    public boolean selected;
    public String label;
    public String defaultDescription;
    public String description;
    public int color;
    public int targetSdkVersion;
    public ComponentName settingsActivity;
    public ComponentName setupActivity;
    public boolean wantsNetworkAvailable;
    public boolean supportsNextArtwork;
    public List<String> commands = new ArrayList<>();

    public Source(ComponentName componentName) {
        this.componentName = componentName;
    }
}
