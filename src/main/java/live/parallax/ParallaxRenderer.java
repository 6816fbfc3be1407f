/*
 * Draws a stack of image layers with OpenGL ES 2.0 and pans a virtual camera from gravity-sensor
 * tilt. setItem stores image paths and optional scale flags and sets needsReload. The next
 * drawEffect, on the drawing thread, frees old textures and builds a ParallaxLayer for each
 * non-mask image, attaching a sibling "_mask.png" as a depth mesh and giving each layer scale
 * animation and offsets. onGravityChanged stores normalized, rotation-corrected tilt; each frame
 * eases currentTilt toward it and multiplies a per-layer view matrix with the projection set in
 * onSizeChanged. onInit must compile both programs before layers are drawn, and the registered
 * flag keeps sensor registration in step across visibility, resume, pause and release.
 */
package live.parallax;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.WindowManager;

import app.live.BaseEffectView;
import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.SwitchComparator;
import com.tortadex.JalraRoItem;
import com.tortadex.parallax.ParallaxItem;
import com.gallerio.launcher.locker.LayoutHelper;

import app.wallpaper3.AppUtils;

import download.GlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sensor.EffectScheduler;
import app.sensor.SensorListener;

public final class ParallaxRenderer extends BaseEffectView implements SensorListener {

    public Context context2;
    public EffectScheduler sensorHelper;
    public final WindowManager windowManager;

    /**
     * Latest gravity vector remapped to screen axes; only x and y feed the tilt.
     */
    public final float[] gravity;
    public final float[] mvpMatrix3 = new float[16];
    public final float[] projectionMatrix3 = new float[16];
    public final float[] viewMatrix3 = new float[16];

    public final ArrayList<ParallaxLayer> layers = new ArrayList<>();

    /**
     * Smoothed tilt used for drawing; it chases targetTilt a fraction per step, so sensor jumps
     * become gradual pans.
     */
    public final float[] currentTilt = new float[2];

    public final float[] targetTilt = new float[2];

    /**
     * Raw list of file path Strings; drawEffect casts each element back to String.
     */
    public final ArrayList imagePaths = new ArrayList();

    public float tiltScaleX = 1.0f;

    public float tiltScaleY = 1.0f;

    public boolean hasLayers = false;

    public float aspect;

    /**
     * True when some loaded layer has a mask; it switches the whole frame to once-per-frame
     * easing, scale animation and, for unmasked layers, a rotated view.
     */
    public boolean hasMask = true;

    public float gravityX;

    public float tiltX;

    public float tiltY;

    /**
     * Display rotation in quarter turns (0 to 3), read in onSizeChanged and used to remap sensor
     * axes.
     */
    public int rotation;

    /**
     * Per-layer scale flags from the config, indexed in sorted path order; drawEffect uses them
     * only when their count matches the layer count.
     */
    public boolean[] enableScale;

    public boolean[] scaleUp;

    /**
     * Set by setItem and cleared by drawEffect, so layer loading and texture creation happen on
     * the drawing thread.
     */
    public boolean needsReload;
    /**
     * Tracks whether this listener is attached to sensorHelper, so add and remove run once per
     * transition.
     */
    public boolean registered;

    public ParallaxRenderer(Context context) {
        super(context);
        this.context2 = context;
        this.windowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        this.sensorHelper = EffectScheduler.getInstance(context);
        this.gravity = new float[3];
    }

    /**
     * Moves current toward target by the fraction t; with t = 0.08, going from 0 toward 1 gives
     * 0.08, then 0.1536, approaching 1 geometrically.
     */
    public static void lerpTilt(float t, float[] current, float[] target) {
        float oneMinusT = 1.0f - t;
        current[0] = (current[0] * oneMinusT) + (target[0] * t);
        current[1] = (current[1] * oneMinusT) + (target[1] * t);
    }

    @Override
    public final void onGravityChanged(float[] values) {
        // Map the sensor axes to the current screen rotation
        if (this.rotation != 0) {
            if (this.rotation != 1) {
                if (this.rotation != 2) {
                    if (this.rotation == 3) {
                        this.gravity[0] = values[1];
                        this.gravity[1] = -values[0];
                        this.gravity[2] = values[2];
                    }
                } else {
                    this.gravity[0] = -values[0];
                    this.gravity[1] = -values[1];
                    this.gravity[2] = values[2];
                }
            } else {
                // A quarter turn swaps the axes, screen x taking -sensor y and screen y taking
                // sensor x; rotation 2 negates both and rotation 3 swaps the other way. Any other
                // value leaves gravity as it was.
                this.gravity[0] = -values[1];
                this.gravity[1] = values[0];
                this.gravity[2] = values[2];
            }
        } else {
            this.gravity[0] = values[0];
            this.gravity[1] = values[1];
            this.gravity[2] = values[2];
        }

        // Dividing by 9.8 (standard gravity) and clamping gives a tilt in -1..1; a reading of 4.9
        // gives 0.5, and 12 clamps to 1.
        this.gravityX = Math.max(Math.min(this.gravity[0] / 9.8f, 1.0f), -1.0f);
        float clampedY = Math.max(Math.min(this.gravity[1] / 9.8f, 1.0f), -1.0f);
        this.tiltX = this.gravityX;
        this.tiltY = clampedY;
    }

    /**
     * Deletes every layer's textures and nulls the id arrays so they are not deleted twice, then
     * drops the sensor registration and references through release.
     */
    @Override
    public final void releaseGl() {
        for (ParallaxLayer layer : this.layers) {
            if (layer.textureIds != null) {
                GLES20.glDeleteTextures(layer.textureIds.length, layer.textureIds, 0);
                layer.textureIds = null;
            }
            if (layer.maskTextureIds != null) {
                GLES20.glDeleteTextures(layer.maskTextureIds.length, layer.maskTextureIds, 0);
                layer.maskTextureIds = null;
            }
        }

        this.release();
    }

    @Override
    public final void drawEffect() {
        String strVal;
        ParallaxLayer textureLayer;

        // hasMask is reset here and set again only if some mask attaches successfully.
        if (this.needsReload) {
            this.hasLayers = false;
            this.hasMask = false;

            // Old textures are freed before the list is cleared, since the layers hold the only
            // copies of their ids.
            for (ParallaxLayer layer2 : this.layers) {
                if (layer2.textureIds != null) {
                    GLES20.glDeleteTextures(layer2.textureIds.length, layer2.textureIds, 0);
                    layer2.textureIds = null;
                }
                if (layer2.maskTextureIds != null) {
                    GLES20.glDeleteTextures(layer2.maskTextureIds.length, layer2.maskTextureIds, 0);
                    layer2.maskTextureIds = null;
                }
            }
            this.layers.clear();
            try {
                int i2 = 0;
                while (i2 < this.imagePaths.size()) {
                    String s = (String) this.imagePaths.get(i2);
                    // Mask files never become layers themselves; each is picked up below as the
                    // sibling of its layer image.
                    if (!s.endsWith("_mask.png")) {
                        File layerFile = new File(s);
                        if (layerFile.exists()) {
                            if (layerFile.getName().endsWith(".png") || layerFile.getName().endsWith(".jpg") || layerFile.getName().endsWith(".jpeg")) {
                                layerFile.getName();
                                String label;
                                // The label is the file name without its extension:
                                // "/dir/a_b_c_0.5_-0.3.png" gives "a_b_c_0.5_-0.3".
                                String splitParts[] = s.split(File.separator);
                                if (splitParts.length > 0) {
                                    String splitTrim = splitParts[splitParts.length - 1].trim();
                                    label = splitTrim.substring(0, splitTrim.lastIndexOf("."));
                                } else {
                                    label = "";
                                }

                                String[] nameParts = ((String) this.imagePaths.get(i2)).split("_");
                                try {
                                    strVal = nameParts[1];
                                } catch (Exception e) {
                                }

                                // decodeFile returns null when the file cannot be decoded; the
                                // layer is then added with ready false and skipped when drawing.
                                ParallaxLayer layer3 = new ParallaxLayer(BitmapFactory.decodeFile((String) this.imagePaths.get(i2)));
                                // "/dir/sky.png" looks for "/dir/sky_mask.png".
                                String maskPath = s.substring(0, s.lastIndexOf(".")) + "_mask.png";
                                if (new File(maskPath).exists()) {
                                    // A failing mask is printed and the layer is still added.
                                    try {
                                        layer3.setMask(BitmapFactory.decodeFile(maskPath));
                                        this.hasMask = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                layer3.label = label;
                                this.layers.add(layer3);
                            }
                        }
                    }
                    i2++;
                }
                // Second pass assigns scale animation, only when some layer has a mask, and
                // parallax offsets for every layer.
                for (i2 = 0; i2 < this.layers.size(); i2++) {
                    textureLayer = this.layers.get(i2);
                    if (this.hasMask) {
                        // Config flags apply only when their count equals the layer count;
                        // enableScale false gives a constant scale of 1.
                        if (this.enableScale != null && this.scaleUp != null && this.enableScale.length == this.layers.size()) {
                            if (this.enableScale[i2]) {
                                if (this.scaleUp[i2]) {
                                    textureLayer.scaleFrom = 1.0f;
                                    textureLayer.scaleTo = 1.1f;
                                } else {
                                    textureLayer.scaleFrom = 1.1f;
                                    textureLayer.scaleTo = 1.0f;
                                }
                            } else {
                                textureLayer.scaleFrom = textureLayer.scaleTo = 1.0f;
                            }
                        } else {
                            // Without a config, consecutive layers alternate between zooming in and out
                            float previousFrom = textureLayer.scaleFrom = ParallaxLayer.nextScaleFrom;
                            ParallaxLayer.nextScaleFrom = textureLayer.scaleTo = ParallaxLayer.nextScaleTo;
                            ParallaxLayer.nextScaleTo = previousFrom;
                        }
                    }

                    // A label like "a_b_c_x_y" carries the layer's offsets in its last two parts
                    boolean labelValid;
                    float lblOffA;
                    float lblOffB;
                    String[] labelParts;
                    if (!TextUtils.isEmpty(textureLayer.label) && (labelParts = textureLayer.label.split("_")).length == 5) {
                        try {
                            lblOffA = Float.parseFloat(labelParts[3].trim());
                            try {
                                lblOffB = Float.parseFloat(labelParts[4].trim());
                                // Both offsets must parse and lie within -1..1; any failure falls
                                // back to random offsets.
                                labelValid = lblOffA <= 1.0 && lblOffB <= 1.0 && lblOffA >= -1.0F && lblOffB >= -1.0F;
                            } catch (Exception e) {
                                lblOffB = 0.0F;
                                labelValid = false;
                            }
                        } catch (Exception e) {
                            lblOffA = 0.0F;
                            lblOffB = 0.0F;
                            labelValid = false;
                        }
                    } else {
                        lblOffB = 0.0F;
                        lblOffA = 0.0F;
                        labelValid = false;
                    }

                    if (labelValid) {
                        textureLayer.offsetX = Math.min(1.0F, Math.max(-1.0F, lblOffA));
                        textureLayer.offsetY = Math.min(1.0F, Math.max(-1.0F, lblOffB));
                    } else {
                        // Random offsets run 0.0 to 1.2 in steps of 0.1 with a random sign; a 0
                        // means the layer does not pan on that axis.
                        textureLayer.offsetX = (ParallaxLayer.randomInt(12) * 0.1F) * (ParallaxLayer.randomInt(1) == 1 ? 1 : -1);
                        textureLayer.offsetY = (ParallaxLayer.randomInt(12) * 0.1F) * (ParallaxLayer.randomInt(1) == 1 ? 1 : -1);
                    }
                }

            } catch (Exception exception) {
                // Any other failure ends loading early; layers already added are kept and drawn.
                exception.printStackTrace();
            }

            this.hasLayers = this.layers.size() > 0;
            System.gc();
            // Cleared even after a failure, so loading is retried only after the next setItem.
            this.needsReload = false;
        }

        if (!this.hasLayers) {
            return;
        }

        // GL_BLEND with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, so layers composite in list order, each
        // over the ones before it.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);

        // With any mask present, the tilt is eased once per frame. Without one, lerpTilt runs per
        // layer with the same t.
        if (this.hasMask) {
            this.targetTilt[0] = this.tiltX * this.tiltScaleX;
            this.targetTilt[1] = this.tiltY * this.tiltScaleY;
            lerpTilt(this.hasMask ? 0.08F : 0.0F, this.currentTilt, this.targetTilt);
        }
        for (final ParallaxLayer layer : this.layers) {
            if (!this.hasMask) {
                this.targetTilt[0] = this.tiltX * this.tiltScaleX;
                this.targetTilt[1] = this.tiltY * this.tiltScaleY;
                // Easing here runs once per layer, so later layers in the same frame see a
                // slightly more advanced tilt.
                lerpTilt(0.08F, this.currentTilt, this.targetTilt);
            }

            float margin = layer.margin;
            // From the camera at z = 2, the frustum shows a half-width of aspect and a half-height
            // of 1 on the z = 0 plane. The pan is therefore limited to the part of the layer
            // beyond the screen edge: layer aspect 0.75 with margin 0.3 on a 0.5 screen gives
            // 0.975 - 0.5 = 0.475 horizontally, and the margin alone vertically.
            float eyeX = Math.max(0.0F, (margin + 1.0F) * layer.aspectRatio - this.aspect) * this.currentTilt[0] * layer.offsetX;
            float eyeY = this.currentTilt[1] * margin * layer.offsetY;

            if (this.hasMask) {
                if (layer.hasMask) {
                    // The tilt scaled by 0.15, with y negated, is passed to the mask program as
                    // uOffset.
                    layer.maskOffset[0] = this.currentTilt[0] * 0.15F;
                    layer.maskOffset[1] = -this.currentTilt[1] * 0.15F;
                    float maskEyeX = Math.max(0.0F, (margin + 1.0F) * layer.aspectRatio - this.aspect) * this.currentTilt[0] * layer.offsetX;
                    float maskEyeY = this.currentTilt[1] * layer.margin * layer.offsetY;
                    Matrix.setLookAtM(this.viewMatrix3, 0, maskEyeX, maskEyeY, 2.0F, maskEyeX, maskEyeY, 0.0F, 0.0F, 1.0F, 0.0F);
                } else {
                    Matrix.setLookAtM(this.viewMatrix3, 0, eyeX, eyeY, 2.0F, eyeX, eyeY, 0.0F, 0.0F, 1.0F, 0.0F);
                    // Unmasked layers in a masked scene also turn the view by up to 20 degrees
                    // about y and 15 degrees about x at full tilt.
                    Matrix.rotateM(this.viewMatrix3, 0, -this.currentTilt[0] * 20.0F, 0.0F, 1.0F, 0.0F);
                    Matrix.rotateM(this.viewMatrix3, 0, this.currentTilt[1] * 15.0F, 1.0F, 0.0F, 0.0F);
                }
                if (layer.startTime == 0L) {
                    layer.startTime = System.currentTimeMillis();
                }
                // Scale animation runs in 3 second cycles, reversing direction each cycle
                layer.progress = (float) (System.currentTimeMillis() - layer.startTime) / 3000;
                // At a cycle's end progress drops to 0, reversed flips and startTime is cleared,
                // so the next frame starts a new cycle from the current time.
                if (layer.progress > 1.0F) {
                    layer.progress = 0.0F;
                    layer.startTime = 0L;
                    layer.reversed = !layer.reversed;
                }
                float sclFrom = layer.scaleFrom;
                if (sclFrom != layer.scaleTo) {
                    // Reversed cycles run the interpolator backwards; for 1.0 to 1.1 at progress
                    // 0.5 the interpolation is 0.5 and the scale 1.05.
                    float interpolation = layer.interpolator.getInterpolation(layer.reversed ? 1.0F - layer.progress : layer.progress);
                    sclFrom = layer.scaleTo * interpolation + (1.0F - interpolation) * layer.scaleFrom;
                }
                // Scaling after setLookAtM scales the layer's own coordinates; when from equals
                // to, scaleFrom is used unchanged.
                Matrix.scaleM(this.viewMatrix3, 0, sclFrom, sclFrom, sclFrom);
            } else {
                Matrix.setLookAtM(this.viewMatrix3, 0, eyeX, eyeY, 2.0F, eyeX, eyeY, 0.0F, 0.0F, 1.0F, 0.0F);
            }
            // Projection times view only; layer vertices are already in world units, so no model
            // matrix is needed.
            Matrix.multiplyMM(this.mvpMatrix3, 0, this.projectionMatrix3, 0, this.viewMatrix3, 0);
            if (layer.ready) {
                // Masked layers draw their depth mesh with the program from raw resources, others
                // the flat quad with the inline program; locations are looked up by name every
                // frame.
                int program = layer.hasMask ? ParallaxLayer.maskProgram : ParallaxLayer.basicProgram;
                GLES20.glUseProgram(program);
                GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, this.mvpMatrix3, 0);
                int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
                GLES20.glEnableVertexAttribArray(positionHandle);
                // Three floats per vertex, tightly packed (stride 0).
                GLES20.glVertexAttribPointer(positionHandle, 3, 5126, false, 0, layer.hasMask ? layer.maskPositions : layer.quadPositions);
                int texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoords");
                GLES20.glEnableVertexAttribArray(texCoordHandle);
                GLES20.glVertexAttribPointer(texCoordHandle, 2, 5126, false, 0, layer.hasMask ? layer.maskTexCoords : layer.quadTexCoords);

                // The layer image goes on texture unit 0 and a mask on unit 1.
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, layer.textureIds[0]);
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
                if (layer.hasMask) {
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(3553, layer.maskTextureIds[0]);
                    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uMask"), 1);
                    GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uOffset"), layer.maskOffset[0], layer.maskOffset[1]);

                    // The 150 unsigned-short indices are drawn as triangles.
                    GLES20.glDrawElements(4, layer.indices.length, 5123, layer.maskIndices);
                } else {
                    // 12 / 3 = 4 vertices as one triangle strip, two triangles covering the quad.
                    GLES20.glDrawArrays(5, 0, layer.quadVertices.length / 3);
                }
                GLES20.glDisableVertexAttribArray(positionHandle);
                GLES20.glDisableVertexAttribArray(texCoordHandle);
            }

        }

        // Blending stays enabled only for this frame's layer draws.
        GLES20.glDisable(3042);
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        // Value 0 detaches the sensor listener and 1 reattaches it; any other value leaves
        // registration unchanged.
        if (visibility == 0) {
            if (this.registered) {
                sensorHelper.removeListener(this);
                this.registered = false;
            }
        } else if (visibility == 1) {
            if (!this.registered) {
                sensorHelper.addListener(this);
                this.registered = true;
            }
        }
    }

    @Override
    public final void onResume() {
        if (!this.registered) {
            sensorHelper.addListener(this);
            this.registered = true;
        }
    }

    @Override
    public final void onPause() {
        if (this.registered) {
            sensorHelper.removeListener(this);
            this.registered = false;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // A zero height becomes 1 so the aspect division cannot divide by zero.
        if (height == 0) {
            height = 1;
        }
        this.aspect = (float)width / height;
        GLES20.glViewport(0, 0, width, height);
        float aspectVal = this.aspect;

        // The near plane at 1 spans aspect by 1; at the camera's distance of 2 from z = 0 this
        // doubles, which the pan limits in drawEffect rely on.
        Matrix.frustumM(projectionMatrix3, 0, -aspectVal / 2.0F, aspectVal / 2.0F, -0.5F, 0.5F, 1.0F, 10.0F);
        if (windowManager != null) {
            // Rotation is read only here, so onGravityChanged maps axes by the rotation from the
            // latest resize.
            this.rotation = this.windowManager.getDefaultDisplay().getRotation();
        }
    }

    /**
     * The names used in both programs must match the lookups in drawEffect: uMVPMatrix, aPosition,
     * aTexCoords and uTexture, plus uMask and uOffset for the mask program.
     */
    @Override
    public final void onInit() {
        Context context = this.context2;
        // 35633 and 35632 are the GL vertex and fragment shader types.
        int vertexShader = GlUtils.loadShader(35633,

                "uniform mat4 uMVPMatrix;" +
                "attribute vec4 aPosition;" +
                "attribute vec2 aTexCoords;" +
                "varying vec2 vTexCoords;" +
                "void main(){" +
                "  vTexCoords = aTexCoords;" +
                "  gl_Position = uMVPMatrix * aPosition;" +
                "}");
        int fragmentShader = GlUtils.loadShader(35632,

                "precision mediump float;" +
                "uniform sampler2D uTexture;" +
                "varying vec2 vTexCoords;" +
                "void main(){" +
                "  gl_FragColor = texture2D(uTexture, vTexCoords);" +
                "}");

        ParallaxLayer.basicProgram = GlUtils.createProgram(vertexShader, fragmentShader);
        String vertexSource = LauncherHelper.readRawResource(context, R.raw.vertex);
        String fragmentSource = LauncherHelper.readRawResource(context, R.raw.fragment);
        vertexShader = GlUtils.loadShader(35633, vertexSource);
        fragmentShader = GlUtils.loadShader(35632, fragmentSource);
        ParallaxLayer.maskProgram = GlUtils.createProgram(vertexShader, fragmentShader);
    }

    /**
     * Unregisters the listener if attached; afterwards context2 and sensorHelper are null.
     */
    @Override
    public final void release() {
        this.context2 = null;

        if (this.sensorHelper != null) {
            if (this.registered) {
                this.sensorHelper.removeListener(this);
                this.registered = false;
            }
            this.sensorHelper = null;
        }
    }

    /**
     * Reads scale config and paths without touching GL. Config comes from the item or, when empty,
     * from cfg.txt in the wallpaper's directory, as a JSON object with boolean arrays enableScale
     * and scaleUp.
     */
    @Override
    public final void setItem(JalraRoItem item) {
        super.setItem(item);
        if (item instanceof ParallaxItem) {
            final ParallaxItem parallaxItem = (ParallaxItem) item;
            final Context ctx = this.context2;
            if (TextUtils.isEmpty(parallaxItem.config)) {
                final String cfgPath = AppUtils.getWallpaperDir(ctx, parallaxItem.name) + File.separator + "cfg.txt";
                parallaxItem.config = LayoutHelper.fileExists(cfgPath) ? LauncherHelper.readFileText(cfgPath) : null;
            }

            if (!TextUtils.isEmpty(parallaxItem.config)) {
                try {
                    final JSONObject jsonObject = new JSONObject(parallaxItem.config);
                    final JSONArray enableScaleArr = jsonObject.optJSONArray("enableScale");
                    final JSONArray scaleUpArr = jsonObject.optJSONArray("scaleUp");
                    // Both arrays must be present and non-empty; length comes from enableScale, so
                    // entry i pairs enableScale[i] with scaleUp[i].
                    if (enableScaleArr != null && enableScaleArr.length() > 0 && scaleUpArr != null && scaleUpArr.length() > 0) {
                        parallaxItem.enableScale = new boolean[enableScaleArr.length()];
                        parallaxItem.scaleUp = new boolean[enableScaleArr.length()];

                        for (int i = 0; i < enableScaleArr.length(); i++) {
                            parallaxItem.enableScale[i] = enableScaleArr.getBoolean(i);
                            parallaxItem.scaleUp[i] = scaleUpArr.getBoolean(i);
                        }
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            // Copied even when null, in which case drawEffect falls back to alternating scale.
            this.enableScale = parallaxItem.enableScale;
            this.scaleUp = parallaxItem.scaleUp;
            String[] images = item.paths;
            if (images != null) {
                // Paths are replaced and sorted, and the actual load is deferred to the next
                // drawEffect.
                this.imagePaths.clear();
                this.imagePaths.addAll(Arrays.asList(images));
                // The sorted order sets both the draw order and which config entry each layer
                // gets.
                Collections.sort(this.imagePaths, new SwitchComparator(2));
                // Registers the sensor if needed so tilt updates arrive for the new wallpaper.
                if (!this.registered) {
                    this.sensorHelper.addListener(this);
                    this.registered = true;
                }
                this.needsReload = true;
            }
        }
    }
}
