/*
 * Draws a stack of effects on a GL surface, with one EffectSlot per item passed to setItems; the
 * class also serves as an ApplicationListener and a gravity listener. setItems only stores the
 * list and flags a rebuild. The next onDrawFrame builds the new slots and calls releaseGl on the
 * replaced ones, so both steps happen inside the draw call. Each frame initializes and sizes new
 * slots, gives every effect the previous frame time and the clamped gravity, then draws them in
 * list order. Touches are offered to the last slot first and stay with the slot that accepts them
 * until the gesture finishes.
 */
package app.live;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.gif.GifItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.wallpaper3.AppUtils;
import app.sensor.EffectScheduler;
import app.sensor.SensorListener;
import live.parallax.ParallaxRenderer;

public final class JalraRoRenderer2 implements GLSurfaceView.Renderer, ApplicationListener, SensorListener {
    /**
     * Wall-clock milliseconds at the end of the last frame. A value of 0 skips the delta
     * measurement, and resume resets it.
     */
    public long lastFrameTime;
    /**
     * Holds the list passed to setItems by reference, so release clears the caller's own list.
     */
    public ArrayList items;
    public ArrayList effects;
    /**
     * Slots replaced by the last rebuild. They wait here until the next onDrawFrame calls
     * releaseGl on them.
     */
    public ArrayList oldEffects;
    public int width;
    public int height;
    /**
     * Seconds between the last two frame ends. Each frame hands the previous value to the effects
     * before it measures a new one.
     */
    public float deltaTime;
    public Context context;
    public boolean sensorRegistered;
    /**
     * accelX and gravityX always hold the same clamped x value.
     */
    public float accelX;
    public float gravityX;
    public float gravityY;
    public float gravityZ;
    public EffectSlot touchedEffect;
    public final EffectScheduler sensorHelper;
    public final float[] gravity;
    /**
     * Starts true, so the first frame runs a rebuild even if setItems was never called. With items
     * null, that rebuild leaves effects null.
     */
    public boolean needsRebuild = true;
    /**
     * Copied into each ParallaxRenderer's tiltScaleX and tiltScaleY at rebuild time. Changing
     * these fields later affects only slots built after the change.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public JalraRoRenderer2(Context context) {
        this.context = context;
        this.sensorHelper = EffectScheduler.getInstance(context);
        this.gravity = new float[3];
    }

    @Override
    public final void onGravityChanged(float[] values) {
        this.gravity[0] = values[0];
        this.gravity[1] = values[1];
        this.gravity[2] = values[2];
        this.accelX = Math.max(Math.min(values[0] / 9.8f, 1.0f), -1.0f);
        float clampedY = Math.max(Math.min(values[1] / 9.8f, 1.0f), -1.0f);
        this.gravityX = this.accelX;
        this.gravityY = clampedY;
        this.gravityZ = Math.max(Math.min(values[2] / 9.8f, 1.0f), -1.0f);
    }

    /**
     * Moves the current list to oldEffects instead of releasing it here, so onDrawFrame frees its
     * GL side. The checks run in order and the first match wins; ParticleItem and
     * PictureParticleItem both map to type 0. Items that match no class are skipped, so effects
     * can hold fewer slots than items.
     */
    public final void rebuildEffects() {
        this.oldEffects = this.effects;
        this.effects = null;
        if (this.items != null) {
            this.effects = new ArrayList();
            for (JalraRoItem jalraRoItem : (ArrayList<JalraRoItem>) this.items) {
                EffectSlot effectSlot;
                if (jalraRoItem instanceof ParticleItem) {
                    effectSlot = new EffectSlot(this.context, 0, jalraRoItem);
                } else if (jalraRoItem instanceof PictureParticleItem) {
                    effectSlot = new EffectSlot(this.context, 0, jalraRoItem);
                } else if (jalraRoItem instanceof WaveItem) {
                    effectSlot = new EffectSlot(this.context, 1, jalraRoItem);
                } else if (jalraRoItem instanceof BackgroundItem) {
                    effectSlot = new EffectSlot(this.context, 9, jalraRoItem);
                } else if (jalraRoItem instanceof FingerItem) {
                    effectSlot = new EffectSlot(this.context, 10, jalraRoItem);
                } else if (jalraRoItem instanceof VideoFragmentItem) {
                    effectSlot = new EffectSlot(this.context, 15, jalraRoItem);
                } else if (jalraRoItem instanceof GifItem) {
                    effectSlot = new EffectSlot(this.context, 8, jalraRoItem);
                } else if (jalraRoItem instanceof ParallaxItem) {
                    effectSlot = new EffectSlot(this.context, 11, jalraRoItem);
                    BaseLightEffect effectSlot2 = effectSlot.effect;
                    ParallaxRenderer parallaxRenderer = effectSlot2 instanceof ParallaxRenderer ? (ParallaxRenderer) effectSlot2 : null;
                    // The parallax renderer takes the current scale factors right after it is
                    // created.
                    parallaxRenderer.tiltScaleX = this.scaleX;
                    ParallaxRenderer parallaxRenderer2 = effectSlot2 instanceof ParallaxRenderer ? (ParallaxRenderer) effectSlot2 : null;
                    parallaxRenderer2.tiltScaleY = this.scaleY;
                } else if (jalraRoItem instanceof PicMotionItem) {
                    effectSlot = new EffectSlot(this.context, 13, jalraRoItem);
                } else if (jalraRoItem instanceof PhotoItem) {
                    effectSlot = new EffectSlot(this.context, 16, jalraRoItem);
                } else {
                    continue;
                }
                this.effects.add(effectSlot);
            }
        }
    }

    public final void release() {
        // Calls release, not releaseGl, on each effect and then empties the items list itself.
        this.context = null;
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        if (this.effects != null) {
            Iterator iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                EffectSlot effectSlot = (EffectSlot) iterator.next();
                if (effectSlot.effect != null) {
                    effectSlot.effect.release();
                    effectSlot.effect = null;
                }
            }
            this.effects.clear();
            this.effects = null;
        }
    }

    @Override
    public final void create() {
        // Runs onInit on the slots present now. Slots built later get it from onDrawFrame, because
        // their rendered flag is still false.
        if (this.effects != null) {
            Iterator iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                EffectSlot effectSlot = (EffectSlot) iterator.next();
                if (effectSlot.effect == null) continue;
                effectSlot.effect.onInit();
            }
        }
    }

    public final void onTouch(MotionEvent motionEvent, int[] position) {
        if (this.effects == null) {
            return;
        }
        // A captured slot keeps receiving events while it accepts them. A finished action is still
        // delivered to it and then ends the capture. If the slot declines before the gesture
        // finishes, the capture is dropped and the same event is offered to every slot.
        if (this.touchedEffect != null) {
            boolean handled = this.touchedEffect.effect != null && this.touchedEffect.effect.onTouchEvent(motionEvent, position);
            boolean finished = motionEvent.getAction() == 3 || motionEvent.getAction() == 1;
            if (handled || finished) {
                if (finished) {
                    this.touchedEffect = null;
                }
                return;
            }
            this.touchedEffect = null;
        }
        ArrayList arrayList = this.effects;
        synchronized (arrayList) {
            // Walks from the end because later slots are drawn over earlier ones. The first slot
            // that accepts the event captures the rest of the gesture.
            for (int i = this.effects.size() - 1; i >= 0; --i) {
                EffectSlot effectSlot = (EffectSlot) this.effects.get(i);
                if (effectSlot.effect == null || !effectSlot.effect.onTouchEvent(motionEvent, position)) continue;
                this.touchedEffect = effectSlot;
                break;
            }
        }
    }

    @Override
    public final void dispose() {
        this.release();
    }

    public final void setItems(ArrayList items) {
        this.items = items;
        this.needsRebuild = true;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // The rebuild and the release of replaced slots both happen here, before any drawing.
        if (this.needsRebuild) {
            this.rebuildEffects();
            this.needsRebuild = false;
        }
        if (this.oldEffects != null) {
            for (EffectSlot mPauseEffect : (ArrayList<EffectSlot>) oldEffects) {
                if (mPauseEffect.effect == null) continue;
                mPauseEffect.effect.releaseGl();
                mPauseEffect.effect = null;
            }
            this.oldEffects.clear();
            this.oldEffects = null;
        }
        if (this.effects != null) {
            ArrayList arrayList = this.effects;
            synchronized (arrayList) {
                // Clears to opaque black only when AppUtils.drawsBackground reports that the items
                // do not paint a background themselves.
                if (!AppUtils.drawsBackground(this.items)) {
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    GLES20.glClear(16640);
                }
                for (EffectSlot m : (ArrayList<EffectSlot>) this.effects) {
                    // A slot that is not yet rendered gets onInit and the current size once.
                    // resize then sets rendered, so later frames skip this step.
                    if (!m.rendered) {
                        int w = this.width;
                        int h = this.height;
                        if (m.effect != null) {
                            m.effect.onInit();
                        }
                        m.resize(w, h);
                    }
                    // Before drawEffect, each effect receives the previous frame's delta in its
                    // scale field and the clamped gravity in its tmpColor array.
                    float delta = this.deltaTime;
                    if (m.effect != null) {
                        m.effect.scale = delta;
                    }
                    float x = this.gravityX;
                    float y = this.gravityY;
                    float z = this.gravityZ;
                    if (m.effect != null) {
                        float[] target = m.effect.tmpColor;
                        target[0] = x;
                        target[1] = y;
                        target[2] = z;
                    }
                    if (m.effect == null) continue;
                    m.effect.drawEffect();
                }
            }
        }
        // Keeps frames at least 16 ms apart: if this frame came early, it sleeps for the remainder
        // and measures again. For example, 10 ms after the last frame it sleeps 6 ms, and
        // deltaTime comes out near 0.016. While lastFrameTime is 0, deltaTime keeps its old value.
        if (this.lastFrameTime != 0L) {
            long elapsed = System.currentTimeMillis() - this.lastFrameTime;
            if (elapsed < 16L) {
                try {
                    Thread.sleep(16L - elapsed);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                elapsed = System.currentTimeMillis() - this.lastFrameTime;
            }
            this.deltaTime = (float) elapsed / 1000.0f;
        }
        this.lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        this.width = w;
        this.height = h;
        GLES20.glViewport((int) 0, (int) 0, (int) w, (int) h);
        if (this.effects != null) {
            ArrayList arrayList = this.effects;
            synchronized (arrayList) {
                for (EffectSlot effectSlot : (ArrayList<EffectSlot>) this.effects) {
                    effectSlot.resize(w, h);
                }
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (this.effects != null) {
            ArrayList arrayList = this.effects;
            synchronized (arrayList) {
                for (EffectSlot effectSlot : (ArrayList<EffectSlot>) this.effects) {
                    if (effectSlot.effect == null) continue;
                    effectSlot.effect.onInit();
                }
            }
        }
    }

    @Override
    public final void pause() {
        if (this.effects != null) {
            for (EffectSlot mPauseEffect : (ArrayList<EffectSlot>) effects) {
                if (mPauseEffect.effect == null) continue;
                mPauseEffect.effect.onPause();
            }
        }
        if (this.sensorRegistered) {
            this.sensorHelper.removeListener(this);
            this.sensorRegistered = false;
        }
    }

    @Override
    public final void render() {
        // Passes a null GL10, which onDrawFrame never reads.
        this.onDrawFrame(null);
    }

    @Override
    public final void resize(int w, int h) {
        this.width = w;
        this.height = h;
        GLES20.glViewport((int) 0, (int) 0, (int) w, (int) h);
        if (this.effects != null) {
            ArrayList arrayList = this.effects;
            synchronized (arrayList) {
                for (EffectSlot effectSlot : (ArrayList<EffectSlot>) this.effects) {
                    if (!effectSlot.rendered) continue;
                    effectSlot.resize(w, h);
                }
            }
        }
    }

    @Override
    public final void resume() {
        // Resetting the frame time makes the first delta after a pause start from here, so it does
        // not include the paused time.
        this.lastFrameTime = System.currentTimeMillis();
        if (this.effects != null) {
            for (EffectSlot mStopEffect : (ArrayList<EffectSlot>) effects) {
                if (mStopEffect.effect == null) continue;
                mStopEffect.effect.onResume();
            }
        }
        // The flag keeps repeated resume calls from adding the listener more than once.
        if (!this.sensorRegistered) {
            this.sensorHelper.addListener(this);
            this.sensorRegistered = true;
        }
    }
}
