/*
 * AsyncTask that downloads a preview image and an MP4 into a "GardeLia" folder under the app's
 * external files directory, naming both after fileName, while it drives a DownloadProgressButton.
 * onPreExecute switches the button to state 1 and sets its progress to zero. doInBackground
 * fetches the image if it is missing, then the video if it is missing, publishing percentages as
 * it goes. onPostExecute turns the result 0, 1 or -1 into a toast, and for 1 also broadcasts
 * "download_video" to this app's package. The caller must set activityRef, context,
 * progressButton, videoUrl, imageUrl and fileName before execute, because the String arguments are
 * never read.
 */
package video.wallpaper.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import app.wallpaper2.WallpaperUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 利用AsyncTask实现下载器
 *
 */
public final class VideoDownloadTask extends AsyncTask< String , Integer, Integer > {

    /**
     * activity弱引用
     */
    public WeakReference activityRef;
    /**
     * Touched only from onPreExecute and onProgressUpdate, which AsyncTask runs on the UI thread.
     */
    public DownloadProgressButton progressButton;
    public String videoUrl;//视频的Url
    public String imageUrl;//预览图的Url
    public String fileName;//视频名字
    /**
     * Used for paths, toasts and broadcasts; unlike activityRef, it is held as a strong reference.
     */
    public VideoPreviewActivity context;

    //任务执行之后
    @Override
    public void onPostExecute(Integer result) {
        // If the activity is gone or finishing, no toast is shown and super is not called.
        VideoPreviewActivity previewActivity = (VideoPreviewActivity) activityRef.get();
        if (null != previewActivity && !previewActivity.isFinishing()) {
            int resId = R.string.download_success;
            switch (result) {
                // 0 means the video file already existed, even if the image was fetched during
                // this run.
                case 0://已经存在文件
                    resId = R.string.download_existed;
                    WallpaperUtils.makeCompatResToast(context, resId, Toast.LENGTH_LONG).show();
                    break;
                // 1 keeps the default success string, and the broadcast is limited to this app's
                // own package.
                case 1:
                    WallpaperUtils.makeCompatResToast(context, resId, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("download_video");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    break;
                case -1:
                    resId = R.string.error;//下载失败
                    WallpaperUtils.makeCompatResToast(context, resId, Toast.LENGTH_LONG).show();
                    break;
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        DownloadProgressButton button = progressButton;
        // State 1 is set only once. Any running animators of the button are ended so they stop
        // writing values, and the progress is reset to 0 either way.
        if (button.state != 1) {
            button.state = 1;
            button.invalidate();
            ArrayList animators = button.animators;
            if (animators != null) {
                for (ValueAnimator animator : (ArrayList<ValueAnimator>) animators) {
                    if (animator != null && animator.isStarted())
                        animator.end();
                }
            }
        }
        button.updateProgress(0.0F);
        super.onPreExecute();
    }

    //后台下载预览图和视频
    @Override
    public Integer doInBackground(String... str) {
        VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) activityRef.get();

        // Returning null skips all work when the activity is gone or finishing, or when the task
        // was cancelled.
        if (null == videoPreviewActivity || videoPreviewActivity.isFinishing() || isCancelled())
            return null;
        InputStream input;
        OutputStream output = null;
        File videoFile, imageFile;
        FileOutputStream fileOutputStream;

        long total = 0, temp;
        Context context = this.context;
        String path = context.getExternalFilesDir(null) + "/";
        String videoPath = "GardeLia/" + fileName + ".mp4";
        String imgPath = "GardeLia/" + fileName + ".jpg";
        File fold = new File(path + "GardeLia/");
        // mkdir creates only this last folder, and its result is not checked.
        if (!fold.exists())
            fold.mkdir();

        imageFile = new File(path + imgPath);
        // An existing image is not fetched again. A failed image download deletes the partial
        // file, but the video download still runs and the result does not change.
        if (!imageFile.exists()) {
            try {

                        URL iconUrl = new URL(imageUrl);
                        URLConnection conn = iconUrl.openConnection();
                        conn.connect();
                        input = new BufferedInputStream(iconUrl.openStream(), 8192);
                        imageFile.createNewFile();
                        fileOutputStream = new FileOutputStream(imageFile);
                        output = fileOutputStream;


                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                imageFile.delete();
            }
        }

        videoFile = new File(path + videoPath);
        // An existing video skips the download and the method returns 0.
        if (!videoFile.exists()) {
            try {
                URL url = new URL(videoUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // total is a long, so total * 100 cannot overflow. Example: with length 2,000,000,
                // after 1,000,000 bytes the value is 50. A length of 0 throws ArithmeticException,
                // which the catch below turns into -1; a length of -1 yields negative values.
                int VideoLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                videoFile.createNewFile();
                fileOutputStream = new FileOutputStream(videoFile);
                output = fileOutputStream;

                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    temp = total * 100 / VideoLength;
                    // Progress is published once for each chunk of up to 1024 bytes, so the same
                    // percentage repeats many times.
                    publishProgress((int) temp);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // The scan broadcast is sent only after the video file has been fully written and
                // closed.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(videoFile));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                return 1;

            } catch (Exception e) {
                // Any failure deletes the partial video, so a later run does not treat it as
                // already existing.
                e.printStackTrace();
                videoFile.delete();
                return -1;
            }
        }
        return 0;
    }

    //更新下载进度
    @Override
    public void onProgressUpdate(Integer... values) {
        // Updates that arrive after cancellation are ignored.
        if (isCancelled()) {
        } else {
            // publishProgress in this class always sends a single value, so the else branch is the
            // one that runs and passes the 0–100 percentage to the button as a float.
            if (values.length > 1) {
                int contentLength = values[1];
                if (contentLength == -1) {
                    return;
                }
            } else {
                float progress = values[0];
                progressButton.updateProgress(progress);
            }
            super.onProgressUpdate(values);
        }
    }
}
