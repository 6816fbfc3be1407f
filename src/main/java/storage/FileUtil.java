/*
 * Recursively copies a document tree picked through the storage framework into a plain folder,
 * reading each file through the content resolver. Subfolders recurse with the same layout under
 * dest.
 */
package storage;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies picked document trees into app folders. */
public final class FileUtil {

    /** Copies every file and folder under the picked tree into dest; unreadable entries are skipped. */
    public static void copyDocumentTree(Context context, DocumentFile tree, File dest) {
        dest.mkdirs();
        DocumentFile[] children = tree.listFiles();
        // With no listing there is nothing to copy, and the folder made above stays empty.
        if (children == null) return;
        for (DocumentFile child : children) {
            String name = child.getName();
            // An entry without a name has no target file name, so it is skipped.
            if (name == null) continue;
            File target = new File(dest, name);
            if (child.isDirectory()) {
                copyDocumentTree(context, child, target);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(child.getUri());
                     OutputStream out = new FileOutputStream(target)) {
                    if (in == null) continue;
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                } catch (IOException e) {
                    // A failed copy removes the partial target so no truncated file is kept, and
                    // the loop goes on with the next entry.
                    target.delete();
                }
            }
        }
    }
}
