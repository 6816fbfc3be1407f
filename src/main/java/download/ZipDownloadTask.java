/*
 * AsyncTask that handles each MessageCallback in order: it downloads the URL to
 * directory/fileName, extracts the archive into unzipPath and deletes it. Progress is the bytes
 * read so far as a percentage of the content lengths of the downloads opened so far. The absolute
 * path of each extracted file is collected in extracted. onPostExecute hands that list to
 * onSuccess when the task returned TRUE, and calls onFailure after an IOException.
 */
package download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ダウンロードしたzipを解凍していく
 */
public final class ZipDownloadTask extends AsyncTask {

    public DownloadListener listener = null;

    /**
     * Children are deleted before their directory, because File.delete fails on a non-empty
     * directory, and a missing file returns at once. A directory whose listFiles is null or empty
     * is deleted straight away; the final delete then has nothing left to remove.
     */
    public static void deleteRecursive(File file) {
        if(!file.exists()) {
            return;
        } else {
            if(file.isDirectory()) {
                File afile[] = file.listFiles();
                if(afile == null || afile.length == 0)
                    file.delete();

                part: {
                    if(afile == null)
                        break part;

                    int i = 0;
                    do {
                        if(i >= afile.length)
                            break part;

                        deleteRecursive(afile[i]);
                        i++;
                    } while(true);
                }
            }

            file.delete();
        }
    }

    //ここで解凍
    public final void unzip(File file, String destinationPath) throws IOException {
        // Only file entries are written. Directory entries are skipped, and parent folders are
        // created as each file needs them.
        File directory = new File(destinationPath);
        if(!directory.exists()) {
            directory.mkdirs();
        }
        ZipFile zipfile = new ZipFile(file);
        Enumeration enumeration = zipfile.entries();
        byte abyte1[] = new byte[1024];

        while(enumeration.hasMoreElements()) 
        {
            ZipEntry zipentry = (ZipEntry)enumeration.nextElement();
            if(!zipentry.isDirectory())
            {
                File file1 = new File(destinationPath, zipentry.getName());
                try {
                    // Each entry's canonical path must start with the destination's canonical path
                    // plus a separator. Example: destination /data/out with entry ../x resolves to
                    // /data/x, which fails.
                    String s3 = (new File(destinationPath)).getCanonicalPath();
                    String s4 = file1.getCanonicalPath();
                    if(!s4.startsWith(s3 + File.separator))
                        throw new Exception((new StringBuilder("Found Zip Path Traversal Vulnerability with ")).append(s4).toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The first entry that fails ends extraction. Files already written stay on
                    // disk and in extracted, and the archive is not deleted.
                    return;
                }
                File file2 = new File(directory, zipentry.getName());
                if(!file2.getParentFile().exists())
                {
                    Log.e("DownLoadAndDecZipTask", (new StringBuilder("make=")).append(file2.getParentFile().getAbsolutePath()).toString());
                    file2.getParentFile().mkdirs();
                }
                // The path is recorded before the copy, so an entry whose copy throws still
                // appears in extracted.
                extracted.add(file2.getAbsolutePath());
                BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file2));
                BufferedInputStream bufferedinputstream_1 = new BufferedInputStream(zipfile.getInputStream(zipentry));
                do {
                    int i = bufferedinputstream_1.read(abyte1, 0, 1024);
                    if(i == -1)
                        break;
                    bufferedoutputstream.write(abyte1, 0, i);
                } while(true);
                bufferedinputstream_1.close();
                bufferedoutputstream.close();
            }
        }
        // The archive is removed only after every entry has been copied.
        zipfile.close();
        //解凍してしまったらもういらないので削除
        deleteRecursive(file);
    }

    public ZipDownloadTask(ArrayList arraylist) {
        extracted = new ArrayList();
        tasks = arraylist;
        for(Iterator iterator = tasks.iterator(); iterator.hasNext(); )
        {
            MessageCallback messagecallback = (MessageCallback)iterator.next();
            File file = new File(messagecallback.directory);
            if(!file.exists())
                file.mkdirs();
        }
    }

    @Override
    public final Object doInBackground(Object[] aobj) {
            // Cancellation is checked only here, before any download starts.
            if (isCancelled())
                return Boolean.FALSE;

            try {
                Iterator iterator = tasks.iterator();
                long l = 0L;
                int totalLength = 0;
                do {
                    if (!iterator.hasNext())
                        break;
                    MessageCallback messagecallback = (MessageCallback) iterator.next();
                    // Letters, digits, Uri.encode's unreserved marks and the listed characters
                    // pass through unchanged, so separators and existing %XX escapes survive.
                    // Other characters, such as a space, become %20.
                    String url = Uri.encode(messagecallback.url, "-![.:/,%?&=]");
                    HttpURLConnection httpurlconnection = (HttpURLConnection)(new URL(url)).openConnection();
                    httpurlconnection.setConnectTimeout(50000);
                    httpurlconnection.setReadTimeout(50000);
                    httpurlconnection.connect();
                    InputStream inputstream = httpurlconnection.getInputStream();
                    int i = httpurlconnection.getContentLength();
                    // totalLength grows only as each download opens, so the percentage falls back
                    // at each new file. Example: two 1000-byte files reach 100 at the end of the
                    // first, then show about 50 once the second opens, since l continues from 1000
                    // against a total of 2000.
                    totalLength += i;
                    //#createFile
                    File file = new File((new StringBuilder(String.valueOf(messagecallback.directory))).append(File.separator).append(messagecallback.fileName).toString());
                    // In both branches the FileOutputStream below starts writing into an empty
                    // file.
                    if(file.exists()) {
                        //すでに存在 => zipを削除
                        deleteRecursive(file);
                    } else {
                        //まだ存在しない
                        file.createNewFile();
                    }
                    file.setReadable(true);
                    file.setWritable(true);
                    file.setExecutable(true);
                    FileOutputStream fStream = new FileOutputStream(file);
                    byte abyte[] = new byte[4096];
                    int j;
                    while((j = inputstream.read(abyte)) != -1) {
                        l += j;
                        publishProgress(new Integer[] {
                                (int)((l * 100L) / totalLength)
                        });
                        fStream.write(abyte, 0, j);
                    }
                    inputstream.close();
                    fStream.flush();
                    fStream.close();
                    httpurlconnection.disconnect();
                    // The archive is extracted only if its saved size equals the reported length,
                    // or if the length is -1 and something was saved. Otherwise it stays on disk,
                    // no error is raised, and the loop moves on.
                    if(i == -1 && file.length() > 0L || i == file.length()) {
                        unzip(file, messagecallback.unzipPath);
                    }
                } while(true);
            } catch(IOException ioexception) {
                // Only an IOException ends the loop with FALSE, and that includes one thrown by
                // unzip; any remaining tasks are skipped.
                ioexception.printStackTrace();
            return Boolean.FALSE;
            }
       return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        super.onPostExecute(boolean1);
        if(listener != null)
        {
            if(boolean1.booleanValue())
                listener.onSuccess(extracted);
            else
                listener.onFailure();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] aobj) {
        Integer ainteger[] = (Integer[])aobj;
        super.onProgressUpdate(ainteger);
        DownloadListener listener = this.listener;
        if(listener != null)
            listener.onProgress(ainteger[0]);
    }

    public final ArrayList tasks;
    //解凍済み
    public final ArrayList extracted;
}
