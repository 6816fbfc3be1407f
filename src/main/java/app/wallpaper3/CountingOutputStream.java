/*
 * A file output stream that, after each array write, adds the written byte count to its install
 * task's running total and publishes that total as progress.
 */
package app.wallpaper3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import theme.install.ThemeInstallTask;

/**
 * Reports the running count of written bytes to its task.
 */
public final class CountingOutputStream extends FileOutputStream {
    public final ThemeInstallTask tracker;

    public CountingOutputStream(ThemeInstallTask tracker, File file) throws FileNotFoundException {
        super(file);
        this.tracker = tracker;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        ThemeInstallTask task = this.tracker;
        // A flag of 4096 plus a 1024-byte write publishes 5120.
        ThemeInstallTask.publish(task, new Integer[]{task.flag += count});
    }
}
