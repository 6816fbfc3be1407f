// Replacement of android-gif-drawable's GifDrawable (R8 name pl.droidsonroids.gif.d, native there):
// decodes the GIF with Android's Movie, draws the frame due now scaled to its bounds and keeps
// redrawing while it animates; frames can also be taken one by one as bitmaps.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class d extends Drawable implements Runnable {

    /** Told each time the animation finishes a loop. */
    public interface AnimationListener {
        void onAnimationCompleted(int loopNumber);
    }

    public final ConcurrentLinkedQueue<AnimationListener> h = new ConcurrentLinkedQueue<>();

    private final GifInfoHandle mInfo;
    private Movie mMovie;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final long mStartTime = SystemClock.uptimeMillis();
    private int mLoopsDone;

    public d(AssetFileDescriptor afd) throws IOException {
        this(new GifInfoHandle(afd.createInputStream()));
    }

    public d(String path) throws IOException {
        this(new GifInfoHandle(new FileInputStream(path)));
    }

    private d(GifInfoHandle info) throws IOException {
        mInfo = info;
        mMovie = Movie.decodeByteArray(info.mBytes, 0, info.mBytes.length);
        if (mMovie == null) {
            throw new IOException("GIF cannot be decoded");
        }
    }

    /** Number of frames. */
    public int b() {
        return mInfo.mDelays.length;
    }

    /** Duration of frame index in ms. */
    public int a(int index) {
        return mInfo.mDelays[index];
    }

    public int getDuration() {
        return mMovie != null ? mMovie.duration() : 0;
    }

    /** A new bitmap holding frame index. */
    public Bitmap d(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mInfo.mDelays[i];
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, mInfo.mWidth), Math.max(1, mInfo.mHeight), Bitmap.Config.ARGB_8888);
        mMovie.setTime(start + mInfo.mDelays[index] / 2);
        mMovie.draw(new Canvas(frame), 0, 0);
        return frame;
    }

    /** Frees the decoded GIF; nothing is drawn afterwards. */
    public void c() {
        unscheduleSelf(this);
        mMovie = null;
    }

    @Override
    public void draw(Canvas canvas) {
        Movie movie = mMovie;
        if (movie == null || mInfo.mWidth == 0 || mInfo.mHeight == 0) {
            return;
        }
        int duration = movie.duration();
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        boolean running = duration > 0 && (mInfo.mLoopCount == 0 || elapsed < (long) duration * mInfo.mLoopCount);
        movie.setTime(duration <= 0 ? 0 : running ? (int) (elapsed % duration) : duration - 1);
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) mInfo.mWidth, bounds.height() / (float) mInfo.mHeight);
        movie.draw(canvas, 0, 0, mPaint);
        canvas.restore();
        int loops = duration > 0 ? (int) (elapsed / duration) : 0;
        for (; mLoopsDone < loops; mLoopsDone++) {
            for (AnimationListener listener : h) {
                listener.onAnimationCompleted(mLoopsDone);
            }
        }
        if (running) {
            // This stub redraws about every 16 ms whatever each frame's own delay is, whereas
            // android-gif-drawable schedules the next frame's rendering for when the current
            // frame's delay runs out.
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    /** Next animation step: redraw. */
    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mInfo.mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mInfo.mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
