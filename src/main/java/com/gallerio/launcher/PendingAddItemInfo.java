/*
 * Gives drop handling the target component of an item that is not placed yet. getTargetComponent
 * returns the public componentName field, which stays null until a caller sets it.
 */
package com.gallerio.launcher;

import android.content.ComponentName;

/**
 * An item being dragged in from the widget list, before it is added to the home screen.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}
