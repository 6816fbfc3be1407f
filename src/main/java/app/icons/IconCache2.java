/*
 * Stores and looks up per-app replacement icons. Icon names are built from a package and an
 * optional component, bitmaps are written as PNG files under a hidden .changeicon folder in the
 * storage directory, and the chosen setting is read from the change_icon preference store under
 * the same name. The static helpers need no instance; only getChangeIconSetting uses the context
 * kept by getInstance.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;

import app.task2.PreferenceStore;

import com.welrovan.editlib.EditInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class IconCache2 {
    public static IconCache2 sharedInstance;
    public static IconCache2 instance;
    public Context context;

    /**
     * Without a component the package name alone is the key; otherwise packageName, "_" and
     * componentName are passed to k.
     */
    public static String buildIconName(String packageName, String componentName) {
        if (componentName == null) {
            return packageName;
        }
        return android.support.v4.media.MathStringOutlines.k(packageName, "_", componentName);
    }

    public static File iconFile(String packageName, String iconName) {
        // A null package yields no file, which makes stream creation in saveBitmap fail so it
        // returns.
        if (packageName == null) {
            return null;
        }
        File file = new File(EditInfoActivity.getStorageDir() + "/.changeicon");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, iconName);
    }

    public static IconCache2 getInstance(Context context) {
        // Created once on the first call; later calls ignore their context and return the same
        // object.
        if (instance == null) {
            IconCache2 iconCache = new IconCache2();
            // Only the application context is kept, so the singleton holds no activity.
            iconCache.context = context.getApplicationContext();
            instance = iconCache;
        }
        return instance;
    }

    public static void saveBitmap(Bitmap bitmap, String packageName, String componentName) {
        OutputStream outputStream;
        try {
            // Opening the stream creates or truncates the file; any failure here, including a null
            // file, returns without writing.
            outputStream = new FileOutputStream(iconFile(packageName, buildIconName(packageName, componentName)));
        } catch (Exception e) {
            return;
        }
        try {
            // A null bitmap still leaves an empty file behind, because the stream was already
            // opened.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            try {
                outputStream.close();
            } catch (Exception e2) {
            }
        } catch (Exception e3) {
            try {
                outputStream.close();
            } catch (Exception e4) {
            }
        } catch (Throwable th2) {
            try {
                outputStream.close();
            } catch (Exception e5) {
            }
            throw th2;
        }
    }

    public String getChangeIconSetting(String packageName, String componentName) {
        return PreferenceStore.getInstance(this.context)
                .getString("change_icon", buildIconName(packageName, componentName), null);
    }
}
