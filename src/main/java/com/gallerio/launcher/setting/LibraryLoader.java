package com.gallerio.launcher.setting;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads MMKV's native library for LauncherPrefs when MMKV cannot load it itself: first through
 * the system loader (b), and if that fails from the copy the installer (c) takes out of the APK.
 * a holds the libraries already loaded.
 */
public final class LibraryLoader {
    public HashSet a;
    public SystemLoader b;
    public ApkInstaller c;

    /** Loads a library by name from the app's library folder. */
    public static class SystemLoader {
        public void load(String name) {
            System.loadLibrary(name);
        }
    }

    /** Copies lib/ABI/libNAME.so out of the APK into the app's "lib" folder. */
    public static class ApkInstaller {
        public File install(Context context, String name) throws IOException {
            String fileName = "lib" + name + ".so";
            File out = new File(context.getDir("lib", Context.MODE_PRIVATE), fileName);
            try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    ZipEntry entry = apk.getEntry("lib/" + abi + "/" + fileName);
                    if (entry == null) {
                        continue;
                    }
                    try (InputStream in = apk.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    }
                    return out;
                }
            }
            throw new IOException(fileName + " is not in the APK");
        }
    }

    public void c(Context context) {
        if (a.contains("mmkv")) {
            return;
        }
        try {
            b.load("mmkv");
        } catch (UnsatisfiedLinkError e) {
            try {
                System.load(c.install(context, "mmkv").getAbsolutePath());
            } catch (IOException ioe) {
                throw new UnsatisfiedLinkError(ioe.getMessage());
            }
        }
        a.add("mmkv");
    }
}
