/*
 * Comparator for file lists whose ordering is fixed at construction by kind.
 */
package app.helpers;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files; kind 2 puts the most recently modified first (the saved wallpaper thumbnails),
 * any other kind orders by name.
 */
public final class FileSorter implements Comparator<File> {
    private final int kind;

    public FileSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        if (kind == 2) {
            // The swapped arguments put the newest first: a modified at 100 and b at 200 returns a
            // positive value, placing a after b.
            return Long.compare(b.lastModified(), a.lastModified());
        }
        return a.getName().compareTo(b.getName());
    }
}
