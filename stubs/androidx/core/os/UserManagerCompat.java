// Replacement of androidx.core UserManagerCompat: unlocked state, and the launcher-style instance
// (serial numbers and badged labels) over the platform UserManager.
package androidx.core.os;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

public class UserManagerCompat {
    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mUserManager = context.getSystemService(UserManager.class);
    }

    public static UserManagerCompat getInstance(Context context) {
        return new UserManagerCompat(context.getApplicationContext());
    }

    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public long getSerialNumberForUser(UserHandle user) {
        return mUserManager.getSerialNumberForUser(user);
    }

    public UserHandle getUserForSerialNumber(long serial) {
        return mUserManager.getUserForSerialNumber(serial);
    }

    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandle user) {
        return label == null ? "" : mUserManager.getBadgedLabelForUser(label, user);
    }
}
