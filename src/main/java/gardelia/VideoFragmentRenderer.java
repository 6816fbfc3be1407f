/*
 * Plays a video file as a drawn layer by pulling single frames. setItem opens a
 * MediaMetadataRetriever on the item's file and reads its duration and size, and onSizeChanged
 * gives the target size. Each draw then fetches the frame for the looped clip time and paints it
 * through a reused Matrix and Paint. Nothing clears released, so draw stays a no-op for good after
 * release.
 */
package gardelia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoFragmentItem;

import download.SphericalPoint;

import java.nio.FloatBuffer;

/**
 * A video clip as a layer: the frame at the clip's current time (looping, at the item's speed) is
 * drawn at the layer's place and scale, or over the whole screen when the video is the background.
 */
public final class VideoFragmentRenderer extends BaseLightEffect {
    public final Context context;
    public int[] size;
    public int[] textureIds;
    public float[] vertices;
    public float[] textureCoords;
    public float[] projectionMatrix;
    public float[] viewMatrix;
    public float[] mvpMatrix;
    public boolean firstFrame;
    public SphericalPoint point;
    public boolean released;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;
    public VideoFragmentItem item;
    public MediaMetadataRetriever retriever;
    /**
     * Zero when the file reports no duration; draw then always shows the frame at time 0.
     */
    public long durationMs;
    public long startTime;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int width;
    public int height;

    public VideoFragmentRenderer(Context context) {
        this.context = context;
    }

    public void setItem(JalraRoItem jalraRoItem) {
        if (!(jalraRoItem instanceof VideoFragmentItem)) {
            return;
        }
        item = (VideoFragmentItem) jalraRoItem;
        releaseRetriever();
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric duration throws NumberFormatException, which ends in the catch below
            // just like an unreadable file.
            durationMs = duration == null ? 0 : Long.parseLong(duration);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (w != null && h != null) {
                size[0] = Integer.parseInt(w);
                size[1] = Integer.parseInt(h);
            }
        } catch (RuntimeException e) {
            // A file that cannot be read leaves the layer empty.
            releaseRetriever();
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (retriever == null || released || width == 0) {
            return;
        }
        float speed = item.speed > 0 ? item.speed : 1f;
        long elapsed = (long) ((System.currentTimeMillis() - startTime) * speed);
        // Example: speed 2 and 3000 ms since setItem give elapsed 6000, so a 5000 ms clip shows
        // its frame at 1000 ms; a speed of 0 or below plays at normal speed.
        long timeMs = durationMs > 0 ? elapsed % durationMs : 0;
        // The retriever takes microseconds, hence the factor 1000; OPTION_CLOSEST_SYNC returns a
        // sync frame, so motion can step from key frame to key frame rather than move smoothly.
        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return;
        }
        if (item.videoAsBackground) {
            // The larger ratio makes the frame cover the whole screen and the centring crops the
            // overflow: a 1920x1080 frame on a 1080x1920 screen scales by about 1.78 to 3413 px
            // wide and shifts about 1166 px left.
            float cover = Math.max(width / (float) frame.getWidth(), height / (float) frame.getHeight());
            matrix.setScale(cover, cover);
            matrix.postTranslate((width - frame.getWidth() * cover) / 2f, (height - frame.getHeight() * cover) / 2f);
        } else {
            // posX/posY are the layer centre in -1..1 screen units (y up), scale its size against the screen width.
            float fit = item.scale * width / frame.getWidth() / 2f;
            matrix.setScale(fit, fit);
            // Turning about the scaled frame's centre before the move keeps the layer in place;
            // the minus sign makes positive angles turn counter-clockwise on screen.
            matrix.postRotate(-item.angle, frame.getWidth() * fit / 2f, frame.getHeight() * fit / 2f);
            matrix.postTranslate((item.posX + 1) / 2f * width - frame.getWidth() * fit / 2f,
                    (1 - item.posY) / 2f * height - frame.getHeight() * fit / 2f);
        }
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, item.alpha))));
        canvas.drawBitmap(frame, matrix, paint);
    }

    public void releaseRetriever() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // Already released.
            }
            retriever = null;
        }
    }

    @Override
    public void release() {
        released = true;
        releaseRetriever();
        item = null;
    }
}
