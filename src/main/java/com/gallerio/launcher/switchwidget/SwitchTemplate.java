/*
 * Base for one tile on the switch settings screen: it keeps the owning activity, a name and an
 * integer state starting at 0, while subclasses supply getName and the create, destroy,
 * state-change and tap hooks.
 */
package com.gallerio.launcher.switchwidget;

import android.app.Activity;
import android.widget.ImageView;

public abstract class SwitchTemplate {

    private final Activity activity;
    private int stat = 0;
    protected String name;

    public final Activity getContext() {
        return activity;
    }

    public abstract void onCreate(ImageView imageView);
    public abstract void onDestroy();
    public abstract void onStatChange(int stat);
    public abstract void onTap();

    public SwitchTemplate(SettingSwitchActivity activity) {
        this.activity = activity;
    }

    public abstract String getName();

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
