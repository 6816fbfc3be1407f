/*
 * Equality and hashing use both the component and the user, and the hash is worked out once since
 * both fields are final. The key has three forms. The flattened string stores the user as a serial
 * number, read back through UserManager. A Parcel holds the component first and then the user.
 * toString prints the UserHandle itself and is not read back by anything here.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Arrays;

/**
 * Names one activity of one user: the key of the icon cache and of the app lists. Its string form
 * is "package/class#userSerial".
 */
public class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandle user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
        mHashCode = Arrays.hashCode(new Object[]{componentName, user});
    }

    /** Parses a key written by {@link #flattenToString(Context)}; a missing serial means this user. */
    public ComponentKey(Context context, String componentKeyStr) {
        int userDelimiterIndex = componentKeyStr.indexOf('#');
        UserHandle keyUser = null;
        if (userDelimiterIndex != -1) {
            // For "com.example/.Main#10" the serial is 10 and the name part becomes
            // "com.example/.Main"; text after '#' that is not a number throws
            // NumberFormatException.
            long serial = Long.parseLong(componentKeyStr.substring(userDelimiterIndex + 1));
            keyUser = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserForSerialNumber(serial);
            componentKeyStr = componentKeyStr.substring(0, userDelimiterIndex);
        }
        componentName = ComponentName.unflattenFromString(componentKeyStr);
        // getUserForSerialNumber gives null for an unknown serial, so such a key also falls back
        // to the calling user.
        user = keyUser == null ? Process.myUserHandle() : keyUser;
        mHashCode = Arrays.hashCode(new Object[]{componentName, user});
    }

    public ComponentKey(Parcel in) {
        // Reads in the same order writeToParcel writes: component first, then user.
        this(ComponentName.readFromParcel(in), UserHandle.readFromParcel(in));
    }

    /** The string form, with the user's serial number, that the constructor above reads back. */
    public String flattenToString(Context context) {
        // A user's serial number is not reused for another user after removal, so the stored key
        // cannot come to name someone else.
        long serial = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(user);
        return componentName.flattenToString() + "#" + serial;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return other.componentName.equals(componentName) && other.user.equals(user);
    }

    @Override
    public String toString() {
        // Prints the UserHandle, not its serial, so this string cannot be passed to the parsing
        // constructor.
        return componentName.flattenToString() + "#" + user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(componentName, dest);
        UserHandle.writeToParcel(user, dest);
    }

    public static final Creator<ComponentKey> CREATOR = new Creator<ComponentKey>() {
        @Override
        public ComponentKey createFromParcel(Parcel in) {
            return new ComponentKey(in);
        }

        @Override
        public ComponentKey[] newArray(int size) {
            return new ComponentKey[size];
        }
    };
}
