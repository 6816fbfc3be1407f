/*
 * Downloads one file from a URL into a local folder on a background thread, moves the download
 * button through its start, progress and end states, and then passes a completed archive to
 * ThemeInstallTask for unpacking. The constructor derives the target file from the last segment of
 * the URL path. doInBackground opens the connection, records contentLength, skips the transfer
 * when a file of exactly that size already exists, and otherwise streams the body through
 * copyStream. onPostExecute starts the install only when the file on disk is non-empty and, if the
 * server sent a length, matches that length.
 */
package app.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper2.WallpaperUtils;
import theme.install.ThemeInstallTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask2 extends AsyncTask {
    public final ThemeDownloadActivity activity;
    public File targetFile;
    public int downloadedBytes = 0;
    public final Context context;
    public URL url;
    public ProgressFileOutputStream output;
    /**
     * Set from the response header in doInBackground, and -1 when the server sends none.
     * onProgressUpdate and onPostExecute read it on the UI thread.
     */
    public int contentLength;

    public DownloadTask2(ThemeDownloadActivity activity, String url, String zipName, ThemeDownloadActivity hostActivity) {
        this.activity = activity;
        this.context = hostActivity;
        if (!new File(WallpaperUtils.currentName).exists()) {
            new File(zipName).mkdir();
        }
        try {
            this.url = new URL(url);
            String name = new File(this.url.getFile()).getName();
            // Example: a URL path ending in /files/blue.zip gives zipName/blue.zip. If the URL is
            // malformed, the catch leaves url and targetFile null, and doInBackground then returns
            // 0 without downloading.
            this.targetFile = new File(zipName, name);
            this.url.getFile();
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(hostActivity, e);
        }
    }

    // publishProgress is protected, so the output stream reports progress through this
    public static void postProgress(DownloadTask2 task, Object[] values) {
        task.publishProgress(values);
    }

    /**
     * Returns the number of bytes written so far. If a read or write throws an Exception, the
     * count reached before the failure is returned instead of the exception. Both buffered streams
     * are closed on every path.
     */
    public static int copyStream(InputStream inputStream, ProgressFileOutputStream fileOutputStream) {
        int i = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
        try {
            for (int read = bufferedInputStream.read(buffer, 0, 8192); read != -1; read = bufferedInputStream.read(buffer, 0, 8192)) {
                bufferedOutputStream.write(buffer, 0, read);
                i += read;
            }
            bufferedOutputStream.flush();
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            throw th;
        }
        return i;
    }

    @Override
    public final void onPreExecute() {
        DownLoadButton downLoadButton = this.activity.binding.downloadButton;
        downLoadButton.state = 1;
        downLoadButton.postInvalidate();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] numbers = (Integer[]) values;
        // Only single-value updates move the bar, so the two-value publish made before copying
        // starts is ignored here.
        if (!this.activity.isFinishing() && numbers.length == 1) {
            if (this.contentLength > 0) {
                DownLoadButton downLoadButton = this.activity.binding.downloadButton;
                // Example: 512000 of 1024000 bytes gives 50, computed in long.
                downLoadButton.progress = (int) ((numbers[0].intValue() * 100L) / this.contentLength);
                downLoadButton.postInvalidate();
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        if (!this.activity.isFinishing()) {
            DownLoadButton downLoadButton = this.activity.binding.downloadButton;
            downLoadButton.state = 2;
            downLoadButton.postInvalidate();
            String[] previewNames = ThemeApplyActivity.previewNames;
            if (isCancelled()) {
                return;
            }
        }
        // Example: with contentLength 1024000, a 1024000-byte file passes and a 512000-byte
        // partial file stops here. With contentLength -1, any non-empty file passes.
        if (this.targetFile == null || this.targetFile.length() == 0
                || (this.contentLength >= 0 && this.targetFile.length() != this.contentLength)) {
            return;
        }
        String path = this.targetFile.getPath();
        String name = this.targetFile.getName();
        String[] split = name.split("\\.");
        if (split[0] != null) {
            // Example: blue.zip split on the dot gives blue, so the archive is unpacked into
            // WallpaperUtils.currentName followed by blue/.
            String targetDir = new StringBuilder().append(WallpaperUtils.currentName).append(split[0]).append("/").toString();
            ThemeInstallTask installTask = new ThemeInstallTask();
            installTask.flag = 0;
            installTask.source = new File(path);
            File targetDirFile = new File(targetDir);
            installTask.target = targetDirFile;
            // A failed mkdirs is only logged, and the install task still runs with that target.
            if (!targetDirFile.exists() && !targetDirFile.mkdirs()) {
                Log.e("ZipExtractorTaskUtil", "Failed to make directories:" + targetDirFile.getAbsolutePath());
            }
            installTask.view = (Activity) this.context;
            installTask.execute(new Void[0]);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        long bytesCopied = 0;
        URLConnection openConnection;
        try {
            // With a null url this call throws; the catch below handles it and the task returns 0.
            openConnection = this.url.openConnection();
            if (openConnection == null) {
                return bytesCopied;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bytesCopied;
        }
        if (this.targetFile == null) {
            return bytesCopied;
        }
        try {
            this.contentLength = openConnection.getContentLength();
            if (this.targetFile.exists()) {
                long available;
                if (this.targetFile.exists()) {
                    FileInputStream openFileInput = new FileInputStream(this.targetFile);
                    available = openFileInput.available();
                    openFileInput.close();
                } else {
                    available = 0;
                }
                // available() on a local FileInputStream serves as the file size here. Equal sizes
                // skip the copy and return 0, and onPostExecute then installs the existing file
                // because its length matches. With contentLength -1 this never matches.
                if (available == this.contentLength) {
                    this.targetFile.getPath();
                    return 0L;
                }
            }
            output = new ProgressFileOutputStream(this, targetFile);
            // The second value is the length in kilobytes by integer division; for example,
            // 1024000 bytes gives 1000.
            publishProgress(new Integer[]{Integer.valueOf(0), contentLength / 1024});
            bytesCopied = copyStream(openConnection.getInputStream(), output);
            // A short copy is only logged. The file is kept, and onPostExecute's size check then
            // stops the install.
            if (bytesCopied != this.contentLength && this.contentLength != -1) {
                Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + bytesCopied + ", length" + this.contentLength);
            }
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesCopied;
    }
}
