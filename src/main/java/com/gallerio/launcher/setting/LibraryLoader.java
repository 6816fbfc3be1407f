/*
 * loadMmkv returns at once when "mmkv" is already recorded, else tries SystemLoader and, on
 * UnsatisfiedLinkError, has ApkInstaller extract the library and loads that file by absolute path.
 * The name is recorded only after one path succeeds, so a failed call is retried in full next
 * time. The three public fields are not set in this class, so the caller must fill them before the
 * first loadMmkv.
 */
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
 * the system loader, and if that fails from the copy the installer takes out of the APK.
 * loadedLibraries holds the libraries already loaded.
 */
public final class LibraryLoader {
    public HashSet loadedLibraries;
    public SystemLoader systemLoader;
    public ApkInstaller installer;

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
                // SUPPORTED_ABIS is in the device's order of preference, so the first ABI the APK
                // carries wins; e.g. with arm64-v8a listed before armeabi-v7a,
                // lib/arm64-v8a/libmmkv.so is used when present.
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

    public void loadMmkv(Context context) {
        if (loadedLibraries.contains("mmkv")) {
            return;
        }
        try {
            systemLoader.load("mmkv");
        } catch (UnsatisfiedLinkError e) {
            try {
                System.load(installer.install(context, "mmkv").getAbsolutePath());
            } catch (IOException ioe) {
                // Rethrown as the loader's own error type, so a caller handles both failures as
                // one.
                throw new UnsatisfiedLinkError(ioe.getMessage());
            }
        }
        loadedLibraries.add("mmkv");
    }
}
