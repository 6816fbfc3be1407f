/*
 * Value holder for one launchable app, keeping its title, icon, user, launch intent and component.
 * The title, intent and component are final, while the icon, user and flagged can be changed
 * later. The static cachedItems list and iconLoader are shared by every instance.
 */
package app.model.index;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import app.util4.DisplayUtils;

import java.util.ArrayList;

public final class AppEntry {

    public static final ArrayList cachedItems = new ArrayList();
    public static icons.IconLoader iconLoader;
    public final String title;
    public Bitmap icon;
    public UserHandle user;
    public final Intent intent;
    public final ComponentName component;
    public boolean flagged;

    public AppEntry(String title, Bitmap icon, UserHandle user, Intent intent, ComponentName component) {
        this.title     = title;
        this.icon      = icon;
        this.user      = user;
        this.intent    = intent;
        this.component = component;
        // A null user becomes the calling process's user, but only when
        // DisplayUtils.flagAndroidLollipop is set; otherwise it stays null.
        if (user == null && DisplayUtils.flagAndroidLollipop)
            this.user = android.os.Process.myUserHandle();
    }
}
