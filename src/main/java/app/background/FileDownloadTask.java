/*
 * Downloads a URL to saveDir/fileName once, reporting percent progress when the size is known. A
 * file already at that path counts as done and is not fetched again. Any failure deletes the
 * partial file and yields FALSE.
 */
package app.background;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public final String url;
    public final String saveDir;
    public final String fileName;

    /**
     * Creates the save directory, with any missing parents, at construction time so the download
     * can later create its file there.
     */
    public FileDownloadTask(String mUrl, String mSaveDir, String mFileName) {
        this.url = mUrl;
        this.saveDir = mSaveDir;
        this.fileName = mFileName;

        File file = new File(mSaveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public Boolean doInBackground(Void[] voidArr) {
        File file = new File(this.saveDir + File.separator + this.fileName);
        // Existence is the only check made, so a file left over from any earlier run is returned
        // as success without comparing its size.
        if (!file.exists()) {
            try {
                URL url = new URL(this.url);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // Reads through an 8192-byte buffered stream and copies the data in 1024-byte
                // chunks.
                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                int contentLength = openConnection.getContentLength();
                file.createNewFile();
                OutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bArr = new byte[1024];
                int j = 0;
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j += read;
                    fileOutputStream.write(bArr, 0, read);
                    // Integer percent, e.g. 3072 of 4096 bytes gives 75, only when the length is known.
                    if (contentLength > 0) {
                        publishProgress((int) (j * 100L / contentLength));
                    }
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes whatever was written so that a later run, which checks only existence,
                // does not treat a partial file as complete.
                file.delete();
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    @Override
    public void onPostExecute(Boolean bool) {
        super.onPostExecute((Boolean) bool);
    }

    @Override
    public void onProgressUpdate(Integer[] numArr) {
        super.onProgressUpdate(numArr);
    }
}
