/*
 * Writes a download to a file and reports a running byte total to the owning download task after
 * each block.
 */
package app.theme.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProgressFileOutputStream extends FileOutputStream {
    public final DownloadTask2 tracker;

    public ProgressFileOutputStream(DownloadTask2 downloadTask2, File file) throws FileNotFoundException {
        super(file);
        this.tracker = downloadTask2;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        super.write(bArr, i, i2);
        DownloadTask2 downloadTask2 = this.tracker;
        // For example, blocks of 8192 and 4096 bytes raise the total by 12288 in all, and each new
        // total is posted as it is reached.
        int i3 = downloadTask2.downloadedBytes + i2;
        downloadTask2.downloadedBytes = i3;
        DownloadTask2.postProgress(downloadTask2, new Integer[]{Integer.valueOf(i3)});
    }
}
