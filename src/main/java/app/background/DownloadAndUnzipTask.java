/*
 * Downloads a zip archive over HTTP on a background thread, stores it at saveDir/fileName, checks
 * its size against Content-Length, and extracts its file entries into unzipDir, recording each
 * extracted path in extractedPaths. The caller sets the public fields before calling execute.
 * doInBackground runs the download and then unzip. onPostExecute closes the adapter's download
 * dialog held in holder and, only on success, runs the Runnable held there. deleteRecursively
 * clears an earlier copy of the archive before it is rewritten.
 */
package app.background;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DownloadAndUnzipTask extends AsyncTask<Void, Integer, Boolean> {

    public String url;

    public String saveDir;

    public String fileName;

    public String unzipDir;

    /**
     * Must be non-null before execute, because unzip adds to it for every file entry it accepts.
     * Entries whose files already exist on disk are still recorded.
     */
    public ArrayList extractedPaths;

    /**
     * first holds an optional Runnable that runs on success, and second holds the
     * WallpaperListAdapter whose downloadDialog is dismissed. When holder is null, the result is
     * ignored.
     */
    public ColorTaskHolder holder;

    /**
     * Deletes a file, or deletes a directory after first deleting its children depth-first, so
     * each directory is empty by the time its own delete call runs.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                file.delete();
            }
            for (File file2 : listFiles) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * Extracts the archive's file entries under the given directory. Directory entries are
     * skipped, and parent folders are created on demand instead. Files that already exist are left
     * untouched and not overwritten.
     */
    public void unzip(File file, String str) throws IOException {
        String str2;
        File file2 = new File(str);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            if (zipEntry.isDirectory()) {
            } else {
                File file3 = new File(str, zipEntry.getName());
                try {
                    str2 = file3.getCanonicalPath();
                    // Canonical paths resolve ".." and links, so an entry such as "../x" that
                    // lands outside the target directory plus separator is rejected. The trailing
                    // separator also rejects a sibling directory that merely shares the same
                    // prefix.
                    if (!str2.startsWith(file2.getCanonicalPath() + File.separator)) {
                        throw new SecurityException("Found Zip Path Traversal Vulnerability with " + str2);
                    }
                } catch (SecurityException e) {
                    // stop extracting once an entry points outside the target directory
                    return;
                }
                this.extractedPaths.add(file3.getAbsolutePath());
                if (!file3.getParentFile().exists()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("make=" + file3.getParentFile().getAbsolutePath());
                    Log.e("DownLoadAndDecZipTask", sb.toString());
                    file3.getParentFile().mkdirs();
                }
                if (!file3.exists()) {
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3));
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    while (true) {
                        // Copies the entry in 1024-byte chunks through the shared buffer, writing
                        // only the number of bytes read on each pass.
                        int read = bufferedInputStream.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                }
            }
        }
        zipFile.close();
    }

    @Override
    public Boolean doInBackground(Void[] voidArr) {
        if (isCancelled()) {
            return Boolean.FALSE;
        }
        try {
            // Connect and read timeouts are 50000 ms each.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpURLConnection.setConnectTimeout(50000);
            httpURLConnection.setReadTimeout(50000);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length header.
            int contentLength = httpURLConnection.getContentLength();
            File file = new File(this.saveDir + File.separator + this.fileName);
            // An existing file is deleted and then recreated by the FileOutputStream below. A
            // missing file is created first.
            if (file.exists()) {
                deleteRecursively(file);
            } else {
                file.createNewFile();
            }
            file.setReadable(true);
            file.setWritable(true);
            file.setExecutable(true);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[256];
            long j = 0;
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                long j2 = read;
                j += j2;
                // The percent is computed in long before narrowing to int. For example, 512 of
                // 2048 bytes gives (100*512)/2048 = 25.
                publishProgress((int) ((100 * j) / contentLength));
                fileOutputStream.write(bArr, 0, read);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();

            httpURLConnection.disconnect();
            // A known Content-Length that differs from the bytes on disk means an incomplete
            // download. When the length is unknown (-1) the archive is unzipped as received.
            if (contentLength >= 0 && contentLength != file.length()) {
                return Boolean.FALSE;
            }
            // Extraction runs only after the length check passes. An IOException thrown during
            // extraction also yields FALSE.
            unzip(file, this.unzipDir);
            return Boolean.TRUE;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } catch (IOException e2) {
            e2.printStackTrace();
            return Boolean.FALSE;
        }
    }


    @Override
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if (this.holder != null) {
            if (bool.booleanValue()) {
                ColorTaskHolder taskHolder = this.holder;
                WallpaperListAdapter adapter = (WallpaperListAdapter) taskHolder.second;
                if (adapter.downloadDialog != null && adapter.downloadDialog.isShowing()) {
                    // Exceptions thrown by dismiss are swallowed, so the success callback below
                    // still runs.
                    try {
                        adapter.downloadDialog.dismiss();
                    } catch (Exception unused) {
                    }
                }
                // The Runnable runs only after the dialog is dismissed and only on success. The
                // failure branch below just closes the dialog.
                Runnable onSuccess = (Runnable) taskHolder.first;
                if (onSuccess != null) {
                    onSuccess.run();
                    return;
                }
                return;
            }
            ColorTaskHolder taskHolder2 = this.holder;
            WallpaperListAdapter adapter2 = (WallpaperListAdapter) taskHolder2.second;
            if (adapter2.downloadDialog != null && adapter2.downloadDialog.isShowing()) {
                try {
                    adapter2.downloadDialog.dismiss();
                } catch (Exception unused2) {
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer[] numArr) {
        super.onProgressUpdate(numArr);
        if (this.holder != null) {
            numArr[0].intValue();
        }
    }
}
