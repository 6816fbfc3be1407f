/*
 * AsyncTask that downloads one URL into destPath/destFilename and reports to an optional
 * DownloadListener on the UI thread. The constructor creates the destination directory.
 * doInBackground replaces any old file, copies the stream in 1 KB chunks while publishing
 * percentages, and returns TRUE or FALSE. onPostExecute turns that result into onSuccess with the
 * downloaded paths or into onFailure.
 */
package download;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class FileDownloadTask extends AsyncTask {

    public FileDownloadTask(final String url, String destPath, String destFile) {
        downloaded = new ArrayList();
        this.url = url;
        this.destPath = destPath;
        destFilename = destFile;
        File file = new File(this.destPath);
        if(!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public final Object doInBackground(Object[] aobj) {
        //このファイルの作成
        File file = new File((new StringBuilder(String.valueOf(destPath))).append(File.separator).append(destFilename).toString());
        // An earlier file of the same name is deleted so the copy always starts from an empty
        // file.
        if(file.exists()) {
            file.delete();
        }
        try {
            //ダウンロード先のurl
            URL url1 = new URL(this.url);
            URLConnection urlconnection = url1.openConnection();
            urlconnection.connect();
            InputStream inputstream = new BufferedInputStream(url1.openStream(), 8192);
            //ダウンロードサイズ
            int i = urlconnection.getContentLength();
            //createFile
            file.createNewFile();
            //downloadedに追加
            downloaded.add(file.getAbsolutePath());
            OutputStream fileoutputstream = new FileOutputStream(file);
            byte abyte[] = new byte[1024];
            int j;
            int k = 0;
            while((j = inputstream.read(abyte)) != -1)  
            {
                k += j;
                fileoutputstream.write(abyte, 0, j); 
                // Progress is published only when the length is known, computed in long.
                if(i > 0) {
                    // Example: after 512 of 2048 bytes, 512 * 100 / 2048 publishes 25.
                    publishProgress(new Integer[] {
                        (int)((k * 100L) / i)
                    });
                }
            }
            fileoutputstream.flush();
            fileoutputstream.close();
            inputstream.close();
            return Boolean.TRUE;
        } catch(Exception exception) {
            // A failure in connecting, creating or copying is printed, and the task reports FALSE.
            exception.printStackTrace();
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        // With no listener the result is dropped. With a listener, TRUE delivers the downloaded
        // path list and FALSE calls onFailure.
        if(listener != null)
        {
            if(boolean1.booleanValue())
                listener.onSuccess(downloaded);
            else
                listener.onFailure();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] aobj)
    {
        Integer ainteger[] = (Integer[])aobj;
        DownloadListener listener = this.listener;
        if(listener != null)
            listener.onProgress(ainteger[0]);
    }

    public DownloadListener listener;
    public final String destPath;
    public final String destFilename;
    //ダウンロード済み
    public final ArrayList downloaded;
    public final String url;
}
