/*
 * Canvas-drawn touch effect on top of BaseLightEffect. onTouchEvent records the finger position
 * and whether it is down, and each draw calls step with the current time to spawn, move and expire
 * sparks before painting them. particles, trails, touchPoint, lastTouchPoint, paint, rect and
 * random are set by other code and must exist before the first touch and draw. setItem chooses the
 * spark pictures, and release drops them.
 */
package finger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;

import download.SphericalPoint;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

/**
 * Sparks that follow the finger: while touching, spawnCount pictures (or dots without pictures) are
 * thrown from the finger every spawnStep frames at up to speed px a frame; each lives lifeTime ms
 * and shrinks as it fades. At most maxParticles are alive.
 */
public final class FingerRenderer extends BaseLightEffect {
    public int spawnCount;
    public int spawnStep;
    public int lifeTime;
    public int maxParticles;
    public int minSize;
    public int sizeRange;
    public int speed;
    /**
     * Live sparks, oldest first; draw does nothing while this is null.
     */
    public ArrayList<Spark> particles;
    /** Trail points of the finger, newest last. */
    public ArrayList<float[]> trails;
    public int[] textureIds;
    /**
     * Latest finger position as [x, y] in view coordinates.
     */
    public float[] touchPoint;
    /**
     * Position from the event before the latest one, written on every event.
     */
    public float[] lastTouchPoint;
    public float[] vertices;
    public float[] textureCoords;
    public float[] projectionMatrix;
    public float[] viewMatrix;
    public float[] mvpMatrix;
    /** Blur passes and the Gaussian kernel (kernelSize weights) used by the GL glow. */
    public int passes;
    public double sigma;
    public int kernelSize;
    public FloatBuffer kernelBuffer;
    public boolean firstFrame;
    public boolean touching;
    public SphericalPoint point;
    public Context context;
    public Paint paint;
    public RectF rect;
    public Random random;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;
    public FingerItem item;
    public Bitmap[] bitmaps;
    /**
     * Counts step calls, so spawning follows the frame rate rather than the clock.
     */
    public int frame;

    /** One thrown picture. */
    public static final class Spark {
        public float x;
        public float y;
        public float dx;
        public float dy;
        public float size;
        public long born;
        public int bitmapIndex;
    }

    /**
     * Anything other than a FingerItem is ignored, and the old item and pictures stay. When f is
     * true and g and context are set, g's entries are decoded as resource ids; otherwise the paths
     * in e are decoded. Entries that fail to decode are skipped, so bitmaps can end up empty, and
     * sparks are then drawn as circles.
     */
    public void setItem(JalraRoItem jalraRoItem) {
        if (!(jalraRoItem instanceof FingerItem)) {
            return;
        }
        item = (FingerItem) jalraRoItem;
        ArrayList<Bitmap> list = new ArrayList<>();
        if (item.f && item.g != null && context != null) {
            for (int res : item.g) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                if (bitmap != null) {
                    list.add(bitmap);
                }
            }
        } else if (item.e != null) {
            for (String path : item.e) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    list.add(bitmap);
                }
            }
        }
        bitmaps = list.toArray(new Bitmap[0]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int[] position) {
        int action = event.getActionMasked();
        // Only DOWN and MOVE count as touching; UP, CANCEL and pointer changes stop spawning and
        // clear the trail.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        lastTouchPoint[0] = touchPoint[0];
        lastTouchPoint[1] = touchPoint[1];
        // Raw screen coordinates minus the view's screen position give view coordinates; a raw x
        // of 500 with the view at 100 gives 400.
        touchPoint[0] = event.getRawX() - position[0];
        touchPoint[1] = event.getRawY() - position[1];
        if (touching) {
            trails.add(new float[]{touchPoint[0], touchPoint[1]});
            // The trail is capped at maxParticles points, dropping the oldest first.
            if (trails.size() > maxParticles) {
                trails.remove(0);
            }
        } else {
            trails.clear();
        }
        // Returns false so the event is not consumed.
        return false;
    }

    /** Throws new sparks while touching and moves, ages and drops the live ones. */
    public void step(long now) {
        frame++;
        // With spawnStep 3, bursts come on frames 3, 6 and 9; a spawnStep of 0 or less counts as
        // 1, which spawns on every frame.
        if (touching && frame % Math.max(1, spawnStep) == 0) {
            // The cap is checked for each spark, so a burst is cut short when the list is nearly
            // full.
            for (int i = 0; i < spawnCount && particles.size() < maxParticles; i++) {
                Spark spark = new Spark();
                spark.x = touchPoint[0];
                spark.y = touchPoint[1];
                double direction = random.nextDouble() * Math.PI * 2;
                // Speed runs from 1 to 1 + speed pixels per step in a random direction; speed 4
                // gives 1 up to 5.
                float velocity = 1 + random.nextFloat() * speed;
                spark.dx = (float) Math.cos(direction) * velocity;
                spark.dy = (float) Math.sin(direction) * velocity;
                // Size runs from minSize to minSize + sizeRange - 1; a sizeRange of 0 or less
                // gives exactly minSize.
                spark.size = minSize + random.nextInt(Math.max(1, sizeRange));
                spark.born = now;
                // -1 marks a spark drawn as a circle because there are no pictures.
                spark.bitmapIndex = bitmaps == null || bitmaps.length == 0 ? -1 : random.nextInt(bitmaps.length);
                particles.add(spark);
            }
        }
        // Walks backwards so that removing index i does not shift the sparks not yet visited.
        for (int i = particles.size() - 1; i >= 0; i--) {
            Spark spark = particles.get(i);
            // Age is measured in milliseconds against lifeTime, while movement is a fixed amount
            // per call.
            if (now - spark.born >= lifeTime) {
                particles.remove(i);
            } else {
                spark.x += spark.dx;
                spark.y += spark.dy;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (particles == null) {
            return;
        }
        // The same now serves step and the fading, so every spark left after step has a life above
        // 0.
        long now = System.currentTimeMillis();
        step(now);
        for (Spark spark : particles) {
            // life falls from 1 at birth toward 0; with lifeTime 1000 and age 250 it is 0.75,
            // giving alpha 191 and half equal to 1.5 times size.
            float life = 1f - (now - spark.born) / (float) lifeTime;
            float half = spark.size * 2 * life;
            paint.setAlpha((int) (255 * life));
            if (spark.bitmapIndex >= 0) {
                // Pictures fill a square 8 times half wide; size 10 at life 0.75 gives half 15 and
                // a 120-pixel square, while circles use half as their radius.
                rect.set(spark.x - half * 4, spark.y - half * 4, spark.x + half * 4, spark.y + half * 4);
                canvas.drawBitmap(bitmaps[spark.bitmapIndex], null, rect, paint);
            } else {
                canvas.drawCircle(spark.x, spark.y, half, paint);
            }
        }
    }

    @Override
    public void release() {
        if (particles != null) {
            particles.clear();
            // trails is cleared in the same branch, so it is expected to be set whenever particles
            // is.
            trails.clear();
        }
        bitmaps = null;
        item = null;
        // With context gone, a later setItem can only load pictures from files, not from
        // resources, until context is set again.
        context = null;
    }
}
