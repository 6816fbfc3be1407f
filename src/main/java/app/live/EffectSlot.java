/*
 * Builds one effect renderer from an integer type code and an item, and keeps it with a duration
 * and a first-sizing flag. The constructor picks a case by type and creates that case's effect. It
 * fills the effect's fields with starting values, stores it in effect and then hands it the item,
 * mostly through setItem, loadItem, applyItem or loadBitmaps. JalraRoRenderer2 reads rendered to
 * find slots that still need their first onInit and resize, and resize sets that flag after
 * passing the size on. Types with no case, such as 14 or a negative value, leave effect null, so
 * callers check it before using it.
 */
package app.live;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tortadex.FootItem;
import com.tortadex.JalraRoItem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Random;

import app.evritia.ParticleRenderer;
import app.wave.WaveRenderer;
import app.clock.ClockView;
import app.effects.FootPrintEffect;
import app.jalraro.GifEffectRenderer;
import app.sensor.EffectScheduler;
import download.GlUtils;
import download.SphericalPoint;
import effect.waterdrop.WaterDropEffect;
import interpolators.BezierInterpolator;
import interpolators.BreathInterpolator;
import live.parallax.ParallaxRenderer;
import lighteffect.BreathLightEffect;
import lighteffect.LightEffect;
import finger.FingerRenderer;
import jalraro.render.ParticleItemRenderer;
import trail.TrailEffect;
import gardelia.VideoFragmentRenderer;
import gardelia.GardeLiaPlayer;
import picmotion.PicMotionEffect;

public final class EffectSlot {
    /**
     * Copied from the item's getDuration. Type 8 is the exception: it replaces the value with 40
     * after setItem has run.
     */
    public int duration;
    /**
     * Null when the type matches no case. JalraRoRenderer2 checks for null before calling into it.
     */
    public BaseLightEffect effect;
    /**
     * False until resize runs once. JalraRoRenderer2's draw loop calls onInit and resize on slots
     * that are still false, and its resize(w, h) skips them.
     */
    public boolean rendered;

    /**
     * The item is read for its duration before the switch. A null item therefore throws there,
     * even for types whose case never uses the item, such as 5.
     */
    public EffectSlot(Context context, int type, JalraRoItem mJalraRoItem) {
        this.rendered = false;
        this.duration = mJalraRoItem.getDuration();
        switch (type) {
            case 0: {
                ParticleRenderer particleRenderer = new ParticleRenderer(context);
                this.effect = particleRenderer;
                particleRenderer.setItem(mJalraRoItem);
                break;
            }

            case 1: {
                WaveRenderer waveRenderer = new WaveRenderer(context);
                this.effect = waveRenderer;
                waveRenderer.waveItem = mJalraRoItem;
                break;
            }

            case 2: {
                LightEffect lightEffect = new LightEffect(context);
                this.effect = lightEffect;
                lightEffect.setItem(mJalraRoItem);
                break;
            }

            case 3: {
                BreathLightEffect breathLightEffect = new BreathLightEffect();
                // The paint, path, four color pairs and interpolator are all in place before
                // applyItem runs at the end of this case.
                breathLightEffect.duration = 10000;
                breathLightEffect.lightWidth = 32;
                breathLightEffect.lightLength = 0.8f;
                breathLightEffect.context = context;
                (breathLightEffect.paint = new Paint(1)).setMaskFilter(new BlurMaskFilter(65.0f, BlurMaskFilter.Blur.NORMAL));
                breathLightEffect.path = new Path();
                // Four pairs of two colors each, held as packed ARGB ints.
                int[][] colorPairs = new int[4][];
                breathLightEffect.colorSteps = colorPairs;
                colorPairs[0] = new int[]{-1859932, -833961};
                colorPairs[1] = new int[]{-7764505, -10133506};
                colorPairs[2] = new int[]{-4726470, -6900170};
                colorPairs[3] = new int[]{-4077871, -7431773};
                breathLightEffect.interpolator = new BreathInterpolator(0.5f, 0.6f);
                this.effect = breathLightEffect;
                breathLightEffect.applyItem(mJalraRoItem);
                break;
            }

            case 4: {
                WaterDropEffect waterDropEffect = new WaterDropEffect();
                // The gyro values start at 9.8, the standard gravity in m/s², on x and at 0 on y.
                waterDropEffect.gyroX = 9.8f;
                waterDropEffect.gyroY = 0.0f;
                waterDropEffect.clipPath = new Path();
                waterDropEffect.matrix = new Matrix();
                waterDropEffect.context = context;
                // getSystemService may return null. In that case accelerometer is never assigned
                // here and the effect gets no default sensor.
                SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                waterDropEffect.sensorManager = sensorManager;
                if (sensorManager != null) {
                    waterDropEffect.accelerometer = sensorManager.getDefaultSensor(1);
                }
                this.effect = waterDropEffect;
                waterDropEffect.setItem(mJalraRoItem);
                break;
            }

            case 5: {
                // The clock view takes neither context nor item, yet duration was still read from
                // the item above.
                this.effect = new ClockView();
                break;
            }

            case 6: {
                FootPrintEffect footPrintEffect = new FootPrintEffect();
                footPrintEffect.origin = new PointF();
                footPrintEffect.target = new PointF();
                footPrintEffect.context = context;
                footPrintEffect.random = new Random();
                footPrintEffect.paint = new Paint();
                footPrintEffect.matrix = new Matrix();
                // Two FootItems are added, (15, 10000) first and then (10, 6000), before
                // loadBitmaps reads the item.
                footPrintEffect.footItems = new ArrayList<>();
                FootItem largeFoot = new FootItem(15, 10000);
                footPrintEffect.footItems.add(largeFoot);
                FootItem smallFoot = new FootItem(10, 6000);
                footPrintEffect.footItems.add(smallFoot);
                this.effect = footPrintEffect;
                footPrintEffect.loadBitmaps(mJalraRoItem);
                break;
            }

            case 7: {
                TrailEffect trailEffect = new TrailEffect();
                // The trail starts with lifeTime 600, maxCount 5, full scale and alpha, and
                // lastTime 0. The items and recycled lists start empty.
                trailEffect.lifeTime = 600;
                trailEffect.maxCount = 5;
                trailEffect.lastTime = 0L;
                trailEffect.scale = 1.0f;
                trailEffect.alpha = 1.0f;
                trailEffect.context = context;
                trailEffect.paint = new Paint(1);
                trailEffect.items = new ArrayList<>();
                trailEffect.recycled = new ArrayList<>();
                trailEffect.matrix = new Matrix();
                trailEffect.random = new Random();
                (trailEffect.moveCurve = new BezierInterpolator(0.0f, 1.0f, 0.0f, -1.0f, 0.0f)).setInterpolator(new DecelerateInterpolator(), 0);
                trailEffect.moveCurve.setInterpolator(new AccelerateInterpolator(), 1);
                trailEffect.moveCurve.setInterpolator(new DecelerateInterpolator(), 2);
                trailEffect.moveCurve.setInterpolator(new AccelerateInterpolator(), 3);
                BezierInterpolator fadeCurve = new BezierInterpolator(-1.0f, 1.0f, -1.0f);
                Interpolator[] interpolators = fadeCurve.interpolators;
                trailEffect.fadeCurve = fadeCurve;
                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                // Every slot of the fade curve's interpolators array, when the array exists, gets
                // the same AccelerateDecelerateInterpolator instance. Sharing one works because
                // that interpolator keeps no state between calls.
                if (interpolators != null) {
                    for (int k = 0; k < interpolators.length; k++) {
                        interpolators[k] = interpolator;
                    }
                }
                this.effect = trailEffect;
                trailEffect.setItem(mJalraRoItem);
                break;
            }

            case 8: {
                BaseEffectView glEffect = new GifEffectRenderer(context);
                this.effect = glEffect;
                glEffect.setItem(mJalraRoItem);
                // Overrides the duration taken from the item with 40, and only for this type.
                this.duration = 40;
                break;
            }

            case 9: {
                JalraRoRenderer backgroundRenderer = new JalraRoRenderer();
                backgroundRenderer.effectMode = 0;
                backgroundRenderer.viewVector = new SphericalPoint();
                backgroundRenderer.rotationAngle = 0.0f;
                backgroundRenderer.context = context;
                backgroundRenderer.windowManager = (WindowManager) context.getSystemService("window");
                // The callback is whatever EffectScheduler.getInstance returns for this context,
                // the same call JalraRoRenderer2 makes in its constructor.
                backgroundRenderer.callback = EffectScheduler.getInstance(context);
                // gravity holds three values, while smoothedTilt and normalizedGravity hold two
                // each. All start at zero.
                backgroundRenderer.gravity = new float[3];
                backgroundRenderer.smoothedTilt = new float[2];
                backgroundRenderer.normalizedGravity = new float[2];
                this.effect = backgroundRenderer;
                backgroundRenderer.loadItem(mJalraRoItem);
                break;
            }

            case 10: {
                FingerRenderer fingerRenderer = new FingerRenderer();
                fingerRenderer.spawnCount = 1;
                fingerRenderer.spawnStep = 1;
                fingerRenderer.lifeTime = 1000;
                fingerRenderer.maxParticles = 10;
                fingerRenderer.minSize = 5;
                fingerRenderer.sizeRange = 5;
                fingerRenderer.speed = 3;
                fingerRenderer.particles = new ArrayList<>();
                fingerRenderer.textureIds = new int[2];
                fingerRenderer.touchPoint = new float[2];
                fingerRenderer.lastTouchPoint = new float[2];
                // Four vertices of a full-screen quad in clip space, each given as x, y, z. They
                // are listed top-left, bottom-left, top-right, bottom-right.
                float[] vertices = fingerRenderer.vertices = new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,
                        -1.0f, 0.0f};
                // One u, v pair per vertex in the same order, so top-left maps to (0,0) and
                // bottom-right to (1,1), with v growing downward.
                float[] textureCoords = fingerRenderer.textureCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
                fingerRenderer.projectionMatrix = new float[16];
                fingerRenderer.viewMatrix = new float[16];
                fingerRenderer.mvpMatrix = new float[16];
                fingerRenderer.passes = 2;
                fingerRenderer.sigma = 10.0;
                fingerRenderer.firstFrame = true;
                fingerRenderer.touching = false;
                fingerRenderer.point = new SphericalPoint();
                fingerRenderer.context = context;
                (fingerRenderer.paint = new Paint()).setStyle(Paint.Style.FILL_AND_STROKE);
                fingerRenderer.paint.setAntiAlias(true);
                fingerRenderer.rect = new RectF();
                fingerRenderer.random = new Random();
                fingerRenderer.trails = new ArrayList<>();
                fingerRenderer.textureBuffer = GlUtils.createFloatBuffer(textureCoords);
                fingerRenderer.vertexBuffer = GlUtils.createFloatBuffer(vertices);
                fingerRenderer.kernelSize = 25;
                if (fingerRenderer.sigma == 0.0) {
                    fingerRenderer.sigma = (4 * 0.5f - 1.0f) * 0.3f + 0.8f;
                }
                // 5x5 Gaussian blur kernel, normalized so that its weights sum to 1
                float[] kernel = new float[25];
                int index = 0;
                float sum = 0.0f;
                // Offsets run from -2 to 2 on each axis and fill the kernel row by row. Index 0 is
                // the corner (-2,-2), index 12 the center (0,0) and index 24 the corner (2,2).
                for (int y = -2; y <= 2; y++) {
                    for (int x = -2; x <= 2; x++) {
                        // Every weight is multiplied by the same factor, sigma² times π/2, so the
                        // division by the sum below cancels it; only exp(-(x²+y²)/(2·sigma²))
                        // shapes the kernel. With sigma 10 the center gets exp(0) = 1 and a corner
                        // gets exp(-8/200) ≈ 0.961, so the kernel is nearly flat.
                        double factor = Math.pow(fingerRenderer.sigma, 2.0) * 1.5707963267948966;
                        sum += kernel[index] = (float) (Math.exp(-(x * x + y * y) / (Math.pow(fingerRenderer.sigma, 2.0) * 2.0)) * factor);
                        index++;
                    }
                }
                // With sigma 10 the exponential terms add up to about 24.51. After division the
                // center weight is about 0.0408, each corner about 0.0392, and all 25 weights sum
                // to 1.
                for (int k = 0; k < 25; k++) {
                    kernel[k] /= sum;
                }
                ((Buffer) (fingerRenderer.kernelBuffer = ByteBuffer.allocateDirect(100).order(ByteOrder.nativeOrder()).asFloatBuffer()
                        .put(kernel))).position(0);
                this.effect = fingerRenderer;
                fingerRenderer.setItem(mJalraRoItem);
                break;
            }

            case 11: {
                ParallaxRenderer parallaxRenderer = new ParallaxRenderer(context);
                this.effect = parallaxRenderer;
                parallaxRenderer.setItem(mJalraRoItem);
                break;
            }

            case 12: {
                GardeLiaPlayer gardeLiaPlayer = new GardeLiaPlayer();
                gardeLiaPlayer.prepared = false;
                gardeLiaPlayer.speed = 1.0f;
                gardeLiaPlayer.context = context;
                this.effect = gardeLiaPlayer;
                gardeLiaPlayer.loadItem(mJalraRoItem);
                break;
            }

            case 13: {
                PicMotionEffect picMotionEffect = new PicMotionEffect(context);
                this.effect = picMotionEffect;
                picMotionEffect.setItem(mJalraRoItem);
                break;
            }

            case 15: {
                VideoFragmentRenderer videoFragmentRenderer = new VideoFragmentRenderer(context);
                // textureIds starts as a single -1 and size as two zeros. The quad and texture
                // coordinates are the same as in the finger case.
                videoFragmentRenderer.size = new int[2];
                videoFragmentRenderer.textureIds = new int[]{-1};
                float[] vertices = videoFragmentRenderer.vertices = new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,
                        -1.0f, 0.0f};
                float[] textureCoords = videoFragmentRenderer.textureCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
                videoFragmentRenderer.projectionMatrix = new float[16];
                videoFragmentRenderer.viewMatrix = new float[16];
                videoFragmentRenderer.mvpMatrix = new float[16];
                videoFragmentRenderer.firstFrame = true;
                videoFragmentRenderer.point = new SphericalPoint();
                videoFragmentRenderer.released = false;
                videoFragmentRenderer.textureBuffer = GlUtils.createFloatBuffer(textureCoords);
                videoFragmentRenderer.vertexBuffer = GlUtils.createFloatBuffer(vertices);
                this.effect = videoFragmentRenderer;
                videoFragmentRenderer.setItem(mJalraRoItem);
                break;
            }

            case 16: {
                ParticleItemRenderer particleItemRenderer = new ParticleItemRenderer(context);
                // dirty starts true. The vertex and texture arrays repeat the same full-screen
                // quad as the other GL cases.
                particleItemRenderer.dirty = true;
                particleItemRenderer.textureIds = new int[2];
                particleItemRenderer.shaderIds = new int[2];
                particleItemRenderer.projectionMatrix4 = new float[16];
                particleItemRenderer.viewMatrix4 = new float[16];
                particleItemRenderer.mvpMatrix3 = new float[16];
                float[] vertices = particleItemRenderer.vertexCoords = new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,
                        -1.0f, 0.0f};
                float[] textureCoords = particleItemRenderer.texCoords3 = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
                particleItemRenderer.lookAtVector = new SphericalPoint();
                particleItemRenderer.texCoordBuffer3 = GlUtils.createFloatBuffer(textureCoords);
                particleItemRenderer.vertexBuffer3 = GlUtils.createFloatBuffer(vertices);
                this.effect = particleItemRenderer;
                particleItemRenderer.setItem(mJalraRoItem);
                break;
            }

            // Leaves effect null, while duration still comes from the item.
            default:
                break;
        }
    }

    /**
     * Passes the size on when there is an effect, then marks the slot rendered even if effect is
     * null. Because of that, JalraRoRenderer2's first-draw onInit never runs again for this slot.
     */
    public final void resize(int w, int h) {
        BaseLightEffect effect = this.effect;
        if (effect != null) {
            effect.onSizeChanged(w, h);
        }
        this.rendered = true;
    }
}
