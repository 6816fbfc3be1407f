/*
 * Holds what an app icon needs: the intent to start, the install status flags and, for shortcuts
 * an app made, an icon resource. It can be built three ways: empty as a plain shortcut, as a copy
 * of another ShortcutInfo, or from an AppInfo as an application item. getIntent hands out the
 * intent field itself.
 */
package com.gallerio.launcher;

import android.content.Intent;

/**
 * An app icon on the desktop, in the dock or in a folder.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;
    /**
     * The item type the shortcut had before an edited icon turned it into ITEM_TYPE_SHORTCUT; -1
     * when it was never changed.
     */
    public int mDefaultItemType = -1;
    /** The icon of a shortcut that an app made from one of its resources; null otherwise. */
    public Intent.ShortcutIconResource iconResource;
    /** Install state flags of an app that is still being installed or restored. */
    public int status;

    public ShortcutInfo() {
        // This is the default type; the AppInfo constructor overrides it with
        // ITEM_TYPE_APPLICATION.
        itemType = ITEM_TYPE_SHORTCUT;
    }

    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        // The intent is copied, so changing one copy's intent does not reach the other.
        // iconResource is shared by reference.
        intent = info.intent == null ? null : new Intent(info.intent);
        mDefaultItemType = info.mDefaultItemType;
        status = info.status;
        iconResource = info.iconResource;
    }

    /** A shortcut that starts the given app. */
    public ShortcutInfo(AppInfo info) {
        super(info);
        // The title is stored as a String, turning whatever CharSequence AppInfo holds into plain
        // text.
        title = info.title == null ? null : info.title.toString();
        intent = new Intent(info.intent);
        itemType = ITEM_TYPE_APPLICATION;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public boolean hasStatusFlag(int flag) {
        // True when any bit of flag is set in status. With status 0b0101, flag 0b0100 gives true
        // and flag 0b0010 gives false.
        return (status & flag) != 0;
    }
}
