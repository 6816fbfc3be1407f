/*
 * Holds an animated particle's state and moves it once per frame. `update` does most of the work:
 * on first use it builds interpolators and timing. When a life ends, it rerolls the lifetime,
 * scale, path, rotation, projection angles and frame. It then derives progress from the wall clock
 * and lerps position, scale, angle and alpha through the interpolators. `parseConfig` fills the
 * ranges and interpolator names from one entry of a JSON array and must run before the first
 * `update` for the names to take effect. Subclasses shape the motion by overriding the randomize,
 * update and hook methods.
 */
package app.particle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bezier.BezierInterpolator;
import com.gallerio.launcher.locker.GraphicsProcessor;
import interpolators.BreathInterpolator;
import interpolator.PolylineInterpolator;
import interpolator.PulseInterpolator;
import interpolator.SinInterpolator;

public abstract class Particle {

    /**
     * One generator is shared by every particle instance.
     */
    public static final Random RANDOM = new Random();
    /**
     * One slot per config entry, filled for every entry rather than only this particle's.
     */
    public float[] fixedWidthRatios;
    public float[] fixedHeightRatios;

    /**
     * Parameter arrays for the interpolators, each null when its config key is missing or empty.
     */
    public float xValues[];
    public float yValues[];
    public float zValues[];
    public float angleValues[];
    public float scaleValues[];
    public float alphaValues[];
    public float axisXValues[];
    public float axisYValues[];

    public boolean supportGravitySensor = false;
    public float gravityX, gravityY;


    public Interpolator xInterpolator, yInterpolator, zInterpolator, angleInterpolator, scaleInterpolator, alphaInterpolator;
    public Interpolator axisXInterpolator, axisYInterpolator;

    /**
     * Maps a config name to an interpolator, with the values array as optional parameters. Null or
     * unrecognised names fall back to linear, so the result is never null.
     */
    public static Interpolator createInterpolator(String name, float values[]) {

        Interpolator interpolator = null;
        // The config spells the linear key "liner", and only that exact string matches.
        if (TextUtils.equals(name, "liner")) {
            interpolator = new LinearInterpolator();
        } else if (TextUtils.equals(name, "acc")) {
            if (values != null && values.length > 0) {
                interpolator = new AccelerateInterpolator(values[0]);
            } else {
                interpolator = new AccelerateInterpolator();
            }
        } else if (TextUtils.equals(name, "dec")) {
            if (values != null && values.length > 0) {
                interpolator = new DecelerateInterpolator(values[0]);
            } else {
                interpolator = new DecelerateInterpolator();
            }
        } else if (TextUtils.equals(name, "acc_dec")) {
            interpolator = new AccelerateDecelerateInterpolator();
        } else if (TextUtils.equals(name, "bezier1")) {
            PointF p1 = new PointF();
            PointF p2 = new PointF();
            // With fewer than four values, both control points stay at (0, 0).
            if (values != null && values.length >= 4) {
                p1.x = values[0];
                p1.y = values[1];
                p2.x = values[2];
                p2.y = values[3];
            }
            BezierInterpolator bezierInterpolator = new BezierInterpolator();
            bezierInterpolator.controlPoint1 = p1;
            bezierInterpolator.controlPoint2 = p2;
            bezierInterpolator.startPoint = new PointF(0f, 0f);
            bezierInterpolator.endPoint = new PointF(1f, 1f);
            bezierInterpolator.sampleX = new float[101];
            bezierInterpolator.sampleY = new float[101];
            // sample the cubic bezier curve at 101 evenly spaced parameter values
            for (int i = 0; i <= 100; i++) {
                // t steps through 0.00, 0.01 … 1.00. For example, i = 50 gives t = 0.5 and weights
                // 0.125, 0.375, 0.375, 0.125, which sum to 1.
                float t = i * 1.0f / 100;
                float u = 1.0f - t;
                float weightStart = u * u * u;
                float threeU = 3.0f * u;
                float weightControl1 = u * threeU * t;
                float weightControl2 = threeU * t * t;
                float weightEnd = t * t * t;
                PointF start = bezierInterpolator.startPoint;
                PointF control1 = bezierInterpolator.controlPoint1;
                PointF control2 = bezierInterpolator.controlPoint2;
                PointF end = bezierInterpolator.endPoint;
                // x and y are sampled separately into the 101-entry tables, with start and end
                // fixed at (0, 0) and (1, 1).
                bezierInterpolator.sampleX[i] = start.x * weightStart + control1.x * weightControl1
                        + control2.x * weightControl2 + end.x * weightEnd;
                bezierInterpolator.sampleY[i] = weightStart * start.y + weightControl1 * control1.y
                        + weightControl2 * control2.y + weightEnd * end.y;
            }
            interpolator = bezierInterpolator;

        } else if (TextUtils.equals(name, "polyline")) {
            interpolator = new PolylineInterpolator(values);

        } else if (TextUtils.equals(name, "pulse")) {
            PulseInterpolator pulseInterpolator = new PulseInterpolator();
            interpolator = pulseInterpolator;
            pulseInterpolator.values = values;
            // Positions are spaced evenly over [0, 1]; five values give step 0.25 and positions 0,
            // 0.25, 0.5, 0.75, 1. With null or a single value, positions and step are left unset.
            if (values != null && values.length > 1) {
                pulseInterpolator.positions = new float[values.length];
                pulseInterpolator.step = 1.0f / (values.length - 1);
                for (int i = 0; i < pulseInterpolator.values.length; i++) {
                    pulseInterpolator.positions[i] = i * pulseInterpolator.step;
                }
            }

        } else if (TextUtils.equals(name, "trapezoid")) {
            // An empty non-null array matches no branch here and falls through to the linear
            // default.
            if (values == null) {
                interpolator = new BreathInterpolator(0.5f);
            } else if (values.length == 1) {
                interpolator = new BreathInterpolator(values[0]);
            } else if (values.length > 1) {
                interpolator = new BreathInterpolator(values[0], values[1]);
            }
        } else if (TextUtils.equals(name, "sin")) {
            // One value gives the cycle count, truncated to int. Four values give cycles,
            // amplitude, phase and offset. Any other length uses one cycle.
            if (values == null) {
                interpolator = new SinInterpolator(1);
            } else if (values.length == 1) {
                interpolator = new SinInterpolator((int) values[0]);
            } else if (values.length == 4) {
                SinInterpolator sinInterpolator = new SinInterpolator();
                interpolator = sinInterpolator;
                sinInterpolator.cycles = (int) values[0];
                sinInterpolator.amplitude = values[1];
                sinInterpolator.phase = values[2];
                sinInterpolator.offset = values[3];
            } else {
                interpolator = new SinInterpolator(1);
            }
        }

        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }

        return interpolator;
    }

    /**
     * Returns null for a missing or empty array, so callers treat both alike. Non-numeric entries
     * become 0.
     */
    public static float[] parseFloatArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        float[] ds = new float[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            ds[i] = (float) jsonArray.optDouble(i, 0f);
        }
        return ds;
    }

    /**
     * Parallel arrays indexed by `currentFrame`; the size getters read widths and heights at the
     * same index.
     */
    public final int[] frameIds, frameWidths, frameHeights;
    public int currentFrame;
    /**
     * Selects which config entry applies to this particle and which starting frame it takes.
     */
    public final int particleIndex;
    /**
     * When true, resets keep the frame set by the constructor instead of picking a random one.
     */
    public final boolean fixedFrame;

    /**
     * Rewritten on each update with the particle's rectangle in screen units.
     */
    public final RectF bounds;
    public float minStartXRatio, maxStartXRatio;
    public float minStartYRatio, maxStartYRatio;
    public float minStartZRatio, maxStartZRatio;
    public float minEndXRatio, maxEndXRatio;
    public float minEndYRatio, maxEndYRatio;
    public float minEndZRatio, maxEndZRatio;

    public boolean isFixedWidth, isFixedHeight;
    public float fixedWidthRatio, fixedHeightRatio;

    public float minStartScale, maxStartScale;
    public float minEndScale, maxEndScale;

    public float minStartAngle, maxStartAngle;
    public float minEndAngle, maxEndAngle;

    public float minStartProjectionAngle, maxStartProjectionAngle;
    public float minEndProjectionAngle, maxEndProjectionAngle;

    public float pitchSpeed, rollSpeed, yawSpeed, widthScale, heightScale, fixedWidth, fixedHeight;

    public float maxPitch, maxYaw;
    public float fadeFactor = 1f;
    public long fadeStartTime;

    public int currentActiveTime;
    public int activeTime;
    public int minActiveTime, maxActiveTime;

    public int screenWidth, screenHeight;
    public int customWidth, customHeight;

    public String xInterpolatorName;
    public String yInterpolatorName;
    public String zInterpolatorName;
    public String angleInterpolatorName;
    public String scaleInterpolatorName;
    public String alphaInterpolatorName;
    public String axisXInterpolatorName;
    public String axisYInterpolatorName;

    /**
     * Each set flag forces the matching relative start value to 0 in `parseConfig`.
     */
    public boolean equalStartEnd;
    public boolean equalStartEndX;
    public boolean equalStartEndY;
    public boolean equalStartEndZ;

    public boolean equalAngle;
    public boolean equalProjectionAngle;
    public boolean equalScale;

    public boolean enableProjectionAngle;

    /**
     * These hold −9999.9 when the config does not give them.
     */
    public float relativeStartX, relativeStartY, relativeStartZ;
    public float relativeStartAngle, relativeStartScale;
    public float relativeProjectionAngle;


    /**
     * Set only after a config array with at least one entry has parsed without error.
     */
    public boolean configLoaded = false;
    /** From the config: the particle draws as a bitmap. */
    public boolean bitmapType;
    public boolean initialized = false;

    /**
     * While set, `update` ramps `fadeFactor` over 500 ms from `fadeStartTime`, which the caller
     * must set.
     */
    public boolean fadingOut;
    public boolean fadingIn;


    public boolean flipX;
    public boolean flipY;
    /**
     * Assigned 19 on each update.
     */
    public float depthRange;


    /**
     * Uses particle index 0, no starting frames and random frames on reset.
     */
    public Particle(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        this(frameIds, frameWidths, frameHeights, 0, null, false);
    }

    public Particle(int[] frameIds, int[] frameWidths, int[] frameHeights, int particleId, int[] currentFrames, boolean fixedFrame) {
        this.frameIds = frameIds;
        this.frameHeights = frameHeights;
        this.frameWidths = frameWidths;
        this.particleIndex = particleId;
        // The array must cover `particleId`, or indexing throws.
        if (currentFrames != null) {
            this.currentFrame = currentFrames[particleId];
        }
        this.fixedFrame = fixedFrame;
        bounds = new RectF();
    }

    /**
     * A null or empty config leaves every field at its default and `configLoaded` false. Malformed
     * JSON is printed and swallowed; fields parsed before the error stay set. If `particleIndex`
     * is past the last entry, only the ratio arrays are filled, yet `configLoaded` still becomes
     * true.
     */
    public final void parseConfig(String config) {
        if(TextUtils.isEmpty(config)) return;
        try {
            JSONArray allConfigArray = new JSONArray(config);
            final int count = allConfigArray.length();
            if (count > 0) {
                fixedWidthRatios = new float[count];
                fixedHeightRatios = new float[count];

                for (int i = 0; i < count; i++) {
                    // `getJSONObject` throws when an entry is not an object, which ends parsing
                    // through the catch below.
                    JSONObject jsonObject = allConfigArray.getJSONObject(i);

                    fixedWidthRatios[i] = (float) jsonObject.optDouble("fixedWidthRatio", 0);
                    fixedHeightRatios[i] = (float) jsonObject.optDouble("fixedHeightRatio", 0);

                    if (particleIndex == i) {

                        isFixedWidth = jsonObject.optBoolean("isFixedWidth", false);
                        isFixedHeight = jsonObject.optBoolean("isFixedHeight", false);
                        bitmapType = jsonObject.optBoolean("isBitmapType", false);

                        minActiveTime = jsonObject.optInt("minActiveTime", 0);
                        maxActiveTime = jsonObject.optInt("maxActiveTime", 0);

                        minStartXRatio = (float) jsonObject.optDouble("minStartXRatio", 0);
                        maxStartXRatio = (float) jsonObject.optDouble("maxStartXRatio", 0);

                        minStartYRatio = (float) jsonObject.optDouble("minStartYRatio", 0);
                        maxStartYRatio = (float) jsonObject.optDouble("maxStartYRatio", 0);

                        minStartZRatio = (float) jsonObject.optDouble("minStartZRatio", 0);
                        maxStartZRatio = (float) jsonObject.optDouble("maxStartZRatio", 0);

                        minEndXRatio = (float) jsonObject.optDouble("minEndXRatio", 0);
                        maxEndXRatio = (float) jsonObject.optDouble("maxEndXRatio", 0);

                        minEndYRatio = (float) jsonObject.optDouble("minEndYRatio", 0);
                        maxEndYRatio = (float) jsonObject.optDouble("maxEndYRatio", 0);

                        minEndZRatio = (float) jsonObject.optDouble("minEndZRatio", 0);
                        maxEndZRatio = (float) jsonObject.optDouble("maxEndZRatio", 0);

                        minStartScale = (float) jsonObject.optDouble("minStartScale", 0);
                        maxStartScale = (float) jsonObject.optDouble("maxStartScale", 0);

                        minEndScale = (float) jsonObject.optDouble("minEndScale", 0);
                        maxEndScale = (float) jsonObject.optDouble("maxEndScale", 0);

                        minStartAngle = (float) jsonObject.optDouble("minStartAngle", 0);
                        maxStartAngle = (float) jsonObject.optDouble("maxStartAngle", 0);

                        minEndAngle = (float) jsonObject.optDouble("minEndAngle", 0);
                        maxEndAngle = (float) jsonObject.optDouble("maxEndAngle", 0);

                        minStartProjectionAngle = (float) jsonObject.optDouble("minStartProjectionAngle", 0);
                        maxStartProjectionAngle = (float) jsonObject.optDouble("maxStartProjectionAngle", 0);

                        minEndProjectionAngle = (float) jsonObject.optDouble("minEndProjectionAngle", 0);
                        maxEndProjectionAngle = (float) jsonObject.optDouble("maxEndProjectionAngle", 0);

                        enableProjectionAngle = jsonObject.optBoolean("isEnableProjectionAngle", false);
                        flipX = jsonObject.optBoolean("isFlipX", false);
                        flipY = jsonObject.optBoolean("isFlipY", false);

                        supportGravitySensor = jsonObject.optBoolean("isSupportGravitySensor", false);
                        maxPitch = (float) jsonObject.optDouble("maxPitch", 0);
                        maxYaw = (float) jsonObject.optDouble("maxYaw", 0);

                        equalStartEnd = jsonObject.optBoolean("equalStartEnd", false);
                        equalStartEndX = jsonObject.optBoolean("equalStartEndX", false);
                        equalStartEndY = jsonObject.optBoolean("equalStartEndY", false);
                        equalStartEndZ = jsonObject.optBoolean("equalStartEndZ", false);
                        equalScale = jsonObject.optBoolean("equalScale", false);
                        equalAngle = jsonObject.optBoolean("equalAngle", false);
                        equalProjectionAngle = jsonObject.optBoolean("equalProjectionAngle", false);

                        // -9999.9 marks a relative value that is not configured
                        relativeStartX = (float) jsonObject.optDouble("relativeStartX", -9999.9f);
                        relativeStartY = (float) jsonObject.optDouble("relativeStartY", -9999.9f);
                        relativeStartZ = (float) jsonObject.optDouble("relativeStartZ", -9999.9f);
                        relativeStartAngle = (float) jsonObject.optDouble("relativeStartAngle", -9999.9f);
                        relativeStartScale = (float) jsonObject.optDouble("relativeStartScale", -9999.9f);
                        relativeProjectionAngle = (float) jsonObject.optDouble("relativeProjectionAngle", -9999.9f);

                        // `equalStartEnd`, or both axis flags together, zeroes both X and Y and
                        // overrides any configured values.
                        if (equalStartEnd) {
                            relativeStartX = 0f;
                            relativeStartY = 0f;
                        } else if (equalStartEndX && equalStartEndY) {
                            relativeStartX = 0f;
                            relativeStartY = 0f;
                        } else if (equalStartEndX) {
                            relativeStartX = 0f;
                        } else if (equalStartEndY) {
                            relativeStartY = 0f;
                        }

                        if (equalStartEndZ) {
                            relativeStartZ = 0f;
                        }

                        if (equalAngle) {
                            relativeStartAngle = 0f;
                        }
                        if (equalScale) {
                            relativeStartScale = 0f;
                        }
                        if (equalProjectionAngle) {
                            relativeProjectionAngle = 0f;
                        }
                        xInterpolatorName = jsonObject.optString("xInterpolator", "");
                        yInterpolatorName = jsonObject.optString("yInterpolator", "");
                        zInterpolatorName = jsonObject.optString("zInterpolator", "");
                        angleInterpolatorName = jsonObject.optString("angleInterpolator", "");
                        scaleInterpolatorName = jsonObject.optString("scaleInterpolator", "");
                        alphaInterpolatorName = jsonObject.optString("alphaInterpolator", "");
                        axisXInterpolatorName = jsonObject.optString("axisXInterpolator", "");
                        axisYInterpolatorName = jsonObject.optString("axisYInterpolator", "");
                        xValues = parseFloatArray(jsonObject.optJSONArray("xInterpolatorValue"));
                        yValues = parseFloatArray(jsonObject.optJSONArray("yInterpolatorValue"));
                        zValues = parseFloatArray(jsonObject.optJSONArray("zInterpolatorValue"));
                        angleValues = parseFloatArray(jsonObject.optJSONArray("angleInterpolatorValue"));
                        scaleValues = parseFloatArray(jsonObject.optJSONArray("scaleInterpolatorValue"));
                        alphaValues = parseFloatArray(jsonObject.optJSONArray("alphaInterpolatorValue"));
                        axisXValues = parseFloatArray(jsonObject.optJSONArray("axisXInterpolatorValue"));
                        axisYValues = parseFloatArray(jsonObject.optJSONArray("axisYInterpolatorValue"));

                    }
                }

                configLoaded = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns a uniform value in [min, max). An empty or inverted range returns min, e.g. (5, 2) →
     * 5.
     */
    public static float randomBetween(float min, float max) {
        if (min >= max) return min;
        float extent = max - min;
        return min + extent * RANDOM.nextFloat();
    }

    /**
     * Needs at least three entries; only the first two are stored.
     */
    public void setGravity(float[] gravity) {
        gravityX = gravity[0];
        gravityY = gravity[1];
        float gravityZ = gravity[2];
    }

    /**
     * Call once per frame with the view size. screenAspect is width / height, e.g. 1080×1920 gives
     * 0.5625, so x is measured in units where the width spans 2·aspect and y spans 2·unitScale.
     */
    public void update(int width, int height) {
        screenAspect = (float) width / height;
        unitScale = 1;
        depthRange = 19f;
        screenWidth = width;
        screenHeight = height;

        // Deferred to the first frame so that names loaded by `parseConfig` reach
        // `createInterpolators`.
        if (!initialized) {
            initialize();
            initialized = true;
        }

        // A finished particle is reset in the same frame rather than on the next one.
        if (isFinished()) {
            this.needsReset = true;
        }
        if (needsReset) {

            // Zeroing startTime makes the block below restart the clock at the current time.
            startTime = 0;

            resetActiveTime();


            // The hooks run in a fixed order around the randomizers: onReset, onStart, then after
            // the draws onSettle, onStep, onComplete, onDispose, onPrepare.
            onReset();

            onStart();

            // Each randomizer is followed by its absolute span, e.g. startScale 1.5 and endScale
            // 0.5 give scaleSpan 1.0.
            randomizeScale();
            // spans are the absolute distance between start and end values
            if (endScale >= startScale) {
                scaleSpan = endScale - startScale;
            } else {
                scaleSpan = startScale - endScale;
            }

            randomizeMotion();
            if (endX >= startX) {
                spanX = endX - startX;
            } else {
                spanX = startX - endX;
            }
            if (endY >= startY) {
                spanY = endY - startY;
            } else {
                spanY = startY - endY;
            }

            randomizeRotation();
            if (endAngle >= startAngle) {
                angleSpan = endAngle - startAngle;
            } else {
                angleSpan = startAngle - endAngle;
            }

            randomizeProjectionAngles();

            onSettle();

            onStep();

            onComplete();

            onDispose();

            onPrepare();

            // Runs after the hooks, so the subclass axis takes effect for the new life.
            resetRotation();

            // A fixed-frame particle keeps the frame chosen at construction.
            if (!fixedFrame) {
                randomizeFrame();
            }

            needsReset = false;
        }

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // Progress is not clamped and can pass 1 until the next finish check. For example,
        // activeTime 4000 with 1000 ms elapsed gives 0.25. When activeTime is 0, progress keeps
        // its previous value.
        currentActiveTime = (int) (System.currentTimeMillis() - startTime);
        if (activeTime > 0) {
            progress = (float) currentActiveTime / activeTime;
        }

        updatePosition();
        // Bounds use the unscaled frame size and are computed before scale is updated for this
        // frame.
        computeBounds(bounds, posX, posY);

        updateScale();
        updateAngle();

        // Burst particles reuse the angle curve to sweep the projection angle.
        if (isBurstType()) {
            float p = angleInterpolator.getInterpolation(progress);
            projectionAngle = lerp(this.startProjectionAngle, this.endProjectionAngle, p);
        }

        // fades run over 500 ms
        if (fadingOut) {
            // Halfway through, at 250 ms, the factor is 0.5. If both fades are set, the fade-in
            // below runs last and its value wins.
            fadeFactor = 1f - (System.currentTimeMillis() - fadeStartTime) / 500f;
            if (fadeFactor < 0.f) {
                fadeFactor = 0f;
                fadingOut = false;
            }

        }
        if (fadingIn) {
            fadeFactor = (System.currentTimeMillis() - fadeStartTime) / 500f;
            if (fadeFactor > 1.f) {
                fadeFactor = 1f;
                fadingIn = false;
            }
        }

        // Runs last so that subclasses can base alpha on this frame's progress.
        updateAlpha();

    }

    /**
     * The default axis is (0, 0, 1).
     */
    public void resetRotation() {
        rotationX = 0;
        rotationY = 0;
        rotationZ = 1;
    }

    public boolean isSupportGravitySensor() {
        return supportGravitySensor;
    }

    public void onPrepare() {
    }

    public void onStart() {
    }

    public void onReset() {
    }

    public void onStep() {
    }

    public void onComplete() {
    }

    public void onDispose() {
    }

    public void onSettle() {
    }

    /**
     * The default keeps alpha opaque; `fadeFactor` is not applied here.
     */
    public void updateAlpha() {
        alpha = 1f;
    }

    public void updateAngle() {
        float p = angleInterpolator.getInterpolation(progress);
        angle = lerp(startAngle, endAngle, p);
    }

    public void updateScale() {
        float p = scaleInterpolator.getInterpolation(progress);
        scale = lerp(startScale, endScale, p);
    }

    /**
     * z moves only when `zInterpolator` is set; the base `createInterpolators` sets it through the
     * linear fallback.
     */
    public void updatePosition() {
        float px = xInterpolator.getInterpolation(progress);
        float py = yInterpolator.getInterpolation(progress);
        posX = lerp(startX, endX, px);
        posY = lerp(startY, endY, py);
        if (zInterpolator != null) {
            float pz = zInterpolator.getInterpolation(progress);
            posZ = lerp(startZ, endZ, pz);
        }
    }


    /**
     * Centres the frame on (ox, oy), with top above bottom because y grows upward. On a 1080-wide
     * screen with aspect 0.5625, a 108 px frame extends 0.05625 units to each side.
     */
    public final void computeBounds(RectF rect, float ox, float oy) {
        rect.set(ox - widthToUnits(getFrameWidth()),
                oy + heightToUnits(getFrameHeight()),
                ox + widthToUnits(getFrameWidth()),
                oy - heightToUnits(getFrameHeight()));
    }

    /**
     * Pixels to units, e.g. 192 px on a 1920 px screen with unitScale 1 gives 0.1.
     */
    public final float heightToUnits(int h) {
        return (float) h / screenHeight * unitScale;
    }

    public float getMaxPitch() {
        return maxPitch;
    }

    public float getMaxYaw() {
        return maxYaw;
    }

    /**
     * Depth runs from −unitScale at posZ 0 to 0 at posZ = depthRange. It is then lowered further
     * by twice the scaled larger frame side over the screen height.
     */
    public final float getDepth() {
        float s = Math.max(getFrameHeight(), getFrameWidth()) * scale;
        return (depthRange - posZ) * -unitScale / depthRange - s / screenHeight * unitScale * 2;
    }

    /**
     * Normalises a value against a 16:9 screen. Portrait 1080×1920 gives 1920/1080/(16/9) = 1, so
     * the value is unchanged, and landscape 1920×1080 gives the same factor.
     */
    public final float adjustForAspect(float value) {

        if (screenWidth < screenHeight) {
            value = value * screenHeight / screenWidth / (16f / 9f);
        } else {
            value = value * screenHeight / screenWidth * (16f / 9f);
        }
        return value;
    }

    /**
     * An out-of-range frame gives 0. Bitmap particles scale the height by customWidth, e.g.
     * 200×100 with customWidth 400 gives 200. Stream particles take customHeight directly.
     */
    public int getFrameHeight() {
        int h = 0;
        if (frameHeights == null) {
            return h;
        }
        if (currentFrame >= 0 && currentFrame < frameHeights.length) {
            h = frameHeights[currentFrame];
            int w = frameWidths[currentFrame];
            if (isBitmapType()) {
                if (customWidth > 0) {
                    h = (int) (customWidth / (float) w * h);
                }
            } else if (isStreamType()) {
                if (customHeight > 0) {
                    h = customHeight;
                }
            }
        }
        return h;
    }

    /**
     * The mirror of `getFrameHeight`: bitmap particles take customWidth directly, and stream
     * particles scale the width by customHeight over the frame height.
     */
    public int getFrameWidth() {
        int w = 0;
        if (frameWidths == null) {
            return w;
        }
        if (currentFrame >= 0 && currentFrame < frameWidths.length) {
            w = frameWidths[currentFrame];
            int h = frameHeights[currentFrame];
            if (isBitmapType()) {
                if (customWidth > 0) {
                    w = customWidth;
                }
            } else if (isStreamType()) {
                if (customHeight > 0) {
                    w = (int) (customHeight / (float) h * w);
                }
            }
        }
        return w;
    }

    public final float widthToUnits(int w) {
        return (float) w / screenWidth * screenAspect;
    }

    public abstract boolean isFinished();


    /**
     * Interpolators are built before timing defaults are applied; both run once, from the first
     * `update`.
     */
    public void initialize() {
        createInterpolators();
        applyDefaultTiming();
    }

    /**
     * Before `parseConfig` runs, the names are null and every channel gets the linear fallback.
     * The axis interpolators are built only when named.
     */
    public void createInterpolators() {
        xInterpolator = createInterpolator(xInterpolatorName, xValues);
        yInterpolator = createInterpolator(yInterpolatorName, yValues);
        zInterpolator = createInterpolator(zInterpolatorName, zValues);
        scaleInterpolator = createInterpolator(scaleInterpolatorName, scaleValues);
        angleInterpolator = createInterpolator(angleInterpolatorName, angleValues);
        alphaInterpolator = createInterpolator(alphaInterpolatorName, alphaValues);
        if (!TextUtils.isEmpty(axisXInterpolatorName)) {
            axisXInterpolator = createInterpolator(axisXInterpolatorName, axisXValues);
        }

        if (!TextUtils.isEmpty(axisYInterpolatorName)) {
            axisYInterpolator = createInterpolator(axisYInterpolatorName, axisYValues);
        }
    }

    /**
     * If either bound is zero, lifetimes default to 3–5 s.
     */
    public void applyDefaultTiming() {
        if (maxActiveTime == 0 || minActiveTime == 0) {
            maxActiveTime = 5000;
            minActiveTime = 3000;
        }
    }

    public void randomizeProjectionAngles() {
        Particle.this.startProjectionAngle = RANDOM.nextFloat() * 360f;
        Particle.this.endProjectionAngle = RANDOM.nextFloat() * 360f;
    }

    /**
     * These type checks test the concrete class, so a subclass of each listed type also matches.
     */
    public boolean isFlakeType() {
        return this instanceof ParticleLotusLamp;
    }

    public boolean isStreamType() {
        return this instanceof InstalledAppsAdapter;
    }

    public boolean isBitmapType() {
        return this instanceof WallpaperFileResolver;
    }

    public boolean isBurstType() {
        return this instanceof FlipParticle;
    }

    public boolean isBounded() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    @Override
    public final String toString() {
        return "Particle{x=" + posX + ", y=" + posY + ", alpha=" + alpha + ", startTime=" + startTime
                + ", currentActiveTime=" + currentActiveTime + ", activeTime=" + activeTime
                + ", currentProgress=" + progress + "}";
    }

    public void resetZ() {
        startZ = 0;
        endZ = 0;
    }

    public void randomizeMotion() {
        randomizeX();
        randomizeY();
        resetZ();
    }

    /**
     * The lifetime is uniform over [min, max). For example, min 3000 and max 5000 give 3000–4999
     * ms; when max ≤ min, the result is min.
     */
    public void resetActiveTime() {
        if (maxActiveTime - minActiveTime > 0) {
            activeTime = minActiveTime + RANDOM.nextInt(maxActiveTime - minActiveTime);
        } else {
            activeTime = minActiveTime;
        }
    }

    public void randomizeRotation() {
        startAngle = RANDOM.nextFloat() * 360f;
        endAngle = RANDOM.nextFloat() * 360f;
    }

    public void randomizeScale() {
        startScale = GraphicsProcessor.randomScale(RANDOM, 3f, 1f);
        endScale = GraphicsProcessor.randomScale(RANDOM, 0.5f, 0.5f);
    }

    public void randomizeX() {
        // Start and end are drawn independently and scaled by the aspect, so x follows the width
        // in units.
        startX = GraphicsProcessor.randomOffset(RANDOM, 2f, 1f) * screenAspect;
        endX = GraphicsProcessor.randomOffset(RANDOM, 2f, 1f) * screenAspect;
    }

    public void randomizeY() {
        // The default path falls from the top edge to the bottom edge.
        startY = unitScale;
        endY = -startY;
    }

    public void randomizeFrame() {

        if (frameIds == null) {
            return;
        }
        // `Random.nextInt` throws on an empty frameIds array.
        currentFrame = RANDOM.nextInt(frameIds.length);
    }

    /**
     * p = 0 gives a and p = 1 gives b; values outside [0, 1] extrapolate. For example, lerp(10,
     * 20, 0.25) = 12.5.
     */
    public static float lerp(float a, float b, float p) {
        return b * p + a * (1 - p);
    }

    /**
     * The spans hold absolute distances and are recomputed on each reset.
     */
    public float screenAspect, unitScale, angleSpan;
    public float startAngle, endAngle, startProjectionAngle, endProjectionAngle;
    public float scaleSpan, spanX, spanY;
    /**
     * rotationX/Y/Z form the rotation axis set by `resetRotation`.
     */
    public float startScale, endScale, posX, posY, scale, angle, projectionAngle, alpha = 1f, rotationX = 0, rotationY = 0, rotationZ = 1;
    public float startX, startY, startZ, endX, endY, endZ, progress, posZ;

    /**
     * A value of 0 means the clock has not started; `update` sets it on the first frame of each
     * life.
     */
    public long startTime;

    /**
     * Starts true, so the first `update` rolls a fresh life.
     */
    public boolean needsReset = true;

}
