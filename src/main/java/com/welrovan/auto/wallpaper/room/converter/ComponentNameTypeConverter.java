package com.welrovan.auto.wallpaper.room.converter;

import android.content.ComponentName;

/** Stores a ComponentName as its flattened "package/class" text. */
public class ComponentNameTypeConverter {
    public static String fromComponentName(ComponentName componentName) {
        return componentName == null ? null : componentName.flattenToString();
    }

    public static ComponentName toComponentName(String text) {
        return text == null ? null : ComponentName.unflattenFromString(text);
    }
}
