/*
 * Copies the shared-storage ".ThemePlay" tree, folder by folder, into a same-named folder under
 * the app's external files directory; the source is left in place.
 */
package com.gallerio.launcher.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves what older versions kept in the shared ".ThemePlay" folder (themes, wallpapers) into the
 * app's own external files folder, where Android 11 lets the app keep reading it.
 */
public final class FileUtil$1 implements Runnable {
    private final Context context;

    public FileUtil$1(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File target = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, and then nothing is
        // copied.
        if (target == null) {
            return;
        }
        copy(new File(Environment.getExternalStorageDirectory(), ".ThemePlay"), new File(target, ".ThemePlay"));
    }

    // Files already at the target are kept; a file that cannot be copied is skipped.
    private static void copy(File from, File to) {
        File[] children = from.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder; of these
        // only an existing file is copied, and only when the target does not exist yet.
        if (children == null) {
            if (from.isFile() && !to.exists()) {
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // The target folder is created before its children, so each file copy has a parent to
        // write into.
        to.mkdirs();
        for (File child : children) {
            copy(child, new File(to, child.getName()));
        }
    }
}
