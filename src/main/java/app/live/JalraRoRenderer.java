/*
 * Renders one background bitmap with a gravity-driven parallax effect, either through a Canvas in
 * draw or as an OpenGL ES 2.0 textured quad in drawEffect, chosen by the item's glEnabled flag in
 * loadItem. onGravityChanged remaps each gravity sample to screen axes; each frame updateTiltFor2d
 * or updateTiltFor3d clamps it and eases smoothedTilt toward it, and effectMode picks the view: 1
 * pans, 2 tilts, 3 tilts and spins (drawEffect only). loadItem must run before drawing since it
 * creates the bitmap, buffers and matrices, and onInit must build the shader program before
 * drawEffect.
 */
package app.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.util.LauncherHelper;
import app.sensor.EffectScheduler;
import app.sensor.SensorListener;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import download.GlUtils;
import download.SphericalPoint;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class JalraRoRenderer extends BaseLightEffect implements SensorListener {
    public Matrix cameraMatrix;
    public Matrix imageMatrix;
    public BackgroundItem item;
    public boolean registered;
    public SphericalPoint viewVector;
    /**
     * Latest gravity vector in screen axes, written by onGravityChanged and read each frame by the
     * tilt updates.
     */
    public float[] gravity;
    /**
     * Eased x,y tilt that the draw paths scale into pans, angles or eye offsets; only indices 0
     * and 1 are used.
     */
    public float[] smoothedTilt;
    /**
     * Target tilt: gravity x and y divided by 9.8 and clamped to -1..1.
     */
    public float[] normalizedGravity;
    /**
     * Accumulated spin in degrees for mode 3, advanced by animationSpeed on each GL frame.
     */
    public float rotationAngle;
    public int bitmapWidth;
    /**
     * Bitmap width over height, set in loadItem when a bitmap decodes.
     */
    public float bitmapAspect;
    /**
     * Surface width over height from onSizeChanged; the GL projections span
     * -aspectRatio..aspectRatio horizontally.
     */
    public float aspectRatio;
    public float[] mvpMatrix;
    /**
     * Four x,y,z quad corners in strip order top-left, bottom-left, top-right, bottom-right,
     * resized on each GL frame.
     */
    public float[] vertices;
    /**
     * Holds the single GL texture name of the bitmap, created lazily by drawEffect and deleted in
     * release.
     */
    public int[] videoDecoders;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public float[] projectionMatrix;
    public Context context;
    public float[] viewMatrix;
    public EffectScheduler callback;
    /**
     * 1 pans, 2 tilts, 3 tilts and spins in GL; any other value draws the image without parallax
     * and registers no listener.
     */
    public int effectMode;
    public Bitmap bitmap;
    public Camera camera;
    public int[] shaders;
    public boolean useGl;
    public WindowManager windowManager;
    public int mvpMatrixLocation;
    public int positionLocation;
    public int texCoordsLocation;
    public int program;
    public int width;
    public int height;
    /**
     * Display rotation captured in onSizeChanged; it selects the axis remap in onGravityChanged.
     */
    public int rotation;            // w/ windowmanager
    /** Easing factor (0..1) toward the tilt target each frame; mode 3 also turns by it. */
    public float animationSpeed;

    /**
     * Remaps device-axis gravity to screen axes so the tilt follows the displayed orientation. At
     * ROTATION_90, device (x 0, y 9.8) becomes screen (-9.8, 0); z is copied unchanged, and an
     * unrecognised rotation leaves the previous values in place.
     */
    @Override public final void onGravityChanged(float[] gravity) {
        switch (rotation) {
            case Surface.ROTATION_90:
                this.gravity[0] = -gravity[1];
                this.gravity[1] = gravity[0];
                this.gravity[2] = gravity[2];
                break;
            case Surface.ROTATION_180:
                this.gravity[0] = -gravity[0];
                this.gravity[1] = -gravity[1];
                this.gravity[2] = gravity[2];
                break;
            case Surface.ROTATION_270:
                this.gravity[0] = gravity[1];
                this.gravity[1] = -gravity[0];
                this.gravity[2] = gravity[2];
                break;
            case Surface.ROTATION_0:
                this.gravity[0] = gravity[0];
                this.gravity[1] = gravity[1];
                this.gravity[2] = gravity[2];
                break;
        }
    }

    @Override public final void release() {
        // GL objects exist only in GL mode; Canvas mode only drops the listener and context here.
        if (!useGl) {
            releaseGl();
            return;
        }
        // The texture exists only after drawEffect has run once; nulling the array makes a later
        // drawEffect upload it again.
        if (videoDecoders != null && videoDecoders.length > 0) {
            GLES20.glDeleteTextures(videoDecoders.length, videoDecoders, 0);
            videoDecoders = null;
        }

        // Unbinds the program first, since GL defers deleting a program that is still in use.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaders[0]);
        GLES20.glDeleteShader(shaders[1]);
        GLES20.glDeleteProgram(program);
        releaseGl();
    }

    @Override public final void draw(Canvas canvas) {
        // Canvas path, taken only without GL and with a bitmap; save and restore keep the parallax
        // transform from leaking into later drawing on the same canvas.
        if (!useGl && bitmap != null) {
            canvas.save();
            float[] f = smoothedTilt;
            switch (effectMode) {
                case 1:
                    cameraMatrix.reset();
                    camera.save();
                    updateTiltFor2d();
                    // Mode 1 pans by up to 20% of the view per axis: a tilt of 0.5 on a 1080-pixel
                    // width moves 108 pixels.
                    camera.translate(f[0] * width * 0.2f, f[1] * height * 0.2f, 0.0f);
                    camera.getMatrix(cameraMatrix);
                    camera.restore();
                    // Camera transforms act about the origin, so the matrix is shifted to pivot on
                    // the view center, then scaled up about that center so the moved image still
                    // covers the edges.
                    cameraMatrix.preTranslate(-width / 2.0f, -height / 2.0f);
                    cameraMatrix.postTranslate(width / 2.0f, height / 2.0f);
                    cameraMatrix.postScale(1.4f, 1.4f, width / 2.0f, height / 2.0f);
                    canvas.concat(cameraMatrix);
                    break;
                case 2:
                    cameraMatrix.reset();
                    camera.save();
                    updateTiltFor3d();
                    // Mode 2 turns at most 3 degrees about X and 10 degrees about Y at full tilt,
                    // with a 1.2 zoom about the center.
                    camera.rotateX(f[1] * 0.3f * 10.0f);
                    camera.rotateY(f[0] * 10.0f);
                    camera.getMatrix(cameraMatrix);
                    camera.restore();
                    cameraMatrix.preTranslate(-width / 2.0f, -height / 2.0f);
                    cameraMatrix.postTranslate(width / 2.0f, height / 2.0f);
                    cameraMatrix.postScale(1.2f, 1.2f, width / 2.0f, height / 2.0f);
                    canvas.concat(cameraMatrix);
                    break;
            }
            int width = this.width;
            int height = this.height;
            if (bitmap != null) {
                imageMatrix.reset();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Fits the bitmap to the view's longer side, keeping its aspect, and centers the
                // other axis: a 2000x1000 bitmap in a 1080x1920 view scales by 1.92 to 3840 wide,
                // so offsetX is (1080 - 3840) / 2 = -1380.
                if (width < height) {
                    float scale = (float) height / h;
                    imageMatrix.setScale(scale, scale);
                    int offsetX = (width - (int) (w * scale)) / 2;
                    imageMatrix.postTranslate(offsetX, 0);
                } else {
                    float scale = (float) width / w;
                    imageMatrix.setScale(scale, scale);
                    int offsetY = (height - (int) (h * scale)) / 2;
                    imageMatrix.postTranslate(0, offsetY);
                }
            }
            // imageMatrix is applied inside the camera transform already concatenated on the
            // canvas, so the parallax moves the fitted image.
            canvas.drawBitmap(bitmap, imageMatrix, null);
            canvas.restore();
        }
    }

    @Override public final void drawEffect() {
        if (!useGl || bitmap == null) return;
        // The first GL frame uploads the bitmap through LauncherHelper.uploadTexture and keeps the
        // returned texture name, so later frames only bind it.
        if (this.videoDecoders == null) {
            this.videoDecoders = new int[1];
            Bitmap copyBmp = Bitmap.createBitmap(bitmap);
            this.videoDecoders[0] = LauncherHelper.uploadTexture(copyBmp, null);
        }

        GLES20.glUseProgram(program);

        // 启用混合
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends source colors as already multiplied by their
        // alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoDecoders[0]);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glEnableVertexAttribArray(this.texCoordsLocation);

        float[] tilts = this.smoothedTilt;
        switch (effectMode) {
            case 2:
            case 3:
                // Modes 2 and 3 use a perspective frustum one unit tall and aspectRatio units wide
                // at the near plane, reaching depth 10.
                android.opengl.Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 2.0f, aspectRatio / 2.0f, -0.5f, 0.5f, 1.0f, 10.0f);
                updateTiltFor3d();
                // Tilt y drives the eye's x and negated tilt x its y, scaled by 13;
                // viewVector.update receives these with 2, and its x, y, z become the eye looking
                // at the origin with +Y up.
                float eyeX = tilts[1] * 10.0f * 1.3f;
                float eyeY = -tilts[0] * 10.0f * 1.3f;
                SphericalPoint viewVector = this.viewVector;
                viewVector.update(eyeX, eyeY, 2.0f);
                android.opengl.Matrix.setLookAtM(viewMatrix, 0, viewVector.x, viewVector.y, viewVector.z, 0, 0, 0, 0, 1, 0);
                if (effectMode == 3) {
                    rotationAngle += animationSpeed;
                    if (rotationAngle >= 360.0f * 10000) {
                        rotationAngle = 0;
                    }
                    // Mode 3 spins the view about the Z axis by the accumulated angle.
                    android.opengl.Matrix.rotateM(viewMatrix, 0, rotationAngle, 0, 0, 1);
                }
                android.opengl.Matrix.scaleM(viewMatrix, 0, 1.2f, 1.2f, 1.0f);
                break;
            case 1:
                // Mode 1 is orthographic: the screen spans 2 units vertically and 2 * aspectRatio
                // horizontally.
                android.opengl.Matrix.orthoM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1.0f, 1.0f, 1.0f, 10.0f);
                updateTiltFor2d();
                // Eye and target shift together by a fifth of the tilt, so the view pans without
                // turning; full tilt shifts 0.2 units, a tenth of the screen height.
                float eyeOffsetX = tilts[0] * 0.2f;
                float eyeOffsetY = tilts[1] * 0.2f;
                android.opengl.Matrix.setLookAtM(viewMatrix, 0, eyeOffsetX, eyeOffsetY, 2.0f, eyeOffsetX, eyeOffsetY, 0.0f, 0.0f, 1.0f, 0.0f);
                android.opengl.Matrix.scaleM(viewMatrix, 0, 1.4f, 1.4f, 1.0f);
                break;
            default:
                android.opengl.Matrix.orthoM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1.0f, 1.0f, 1.0f, 10.0f);
                // Any other mode views the quad straight on from z 1, with no tilt.
                android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
                break;
        }

        // 设置矩阵
        // mvpMatrix = projectionMatrix * viewMatrix * modelMatrix(w/o model matrix, because identity matrix
        // mvpMatrix = projectionMatrix * viewMatrix * I
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // Sizes the quad to cover the screen in world units (height 2, width 2 * aspectRatio)
        // while keeping the bitmap's aspect: a relatively wider bitmap keeps height 2 and spills
        // past the sides, a narrower one fills the width and spills vertically. With aspectRatio
        // 0.5625 and bitmapAspect 0.5, y becomes ±1.125; the z values at indices 2, 5, 8 and 11
        // stay 0.
        if (bitmapAspect >= aspectRatio) {
            vertices[0] = -bitmapAspect;
            vertices[1] = 1.0f;
            vertices[3] = -bitmapAspect;
            vertices[4] = -1.0f;
            vertices[6] = bitmapAspect;
            vertices[7] = 1.0f;
            vertices[9] = bitmapAspect;
            vertices[10] = -1.0f;
        } else {
            vertices[0] = -aspectRatio;
            vertices[1] = 1.0f * aspectRatio / bitmapAspect;
            vertices[3] = -aspectRatio;
            vertices[4] = -1.0f * aspectRatio / bitmapAspect;
            vertices[6] = aspectRatio;
            vertices[7] = 1.0f * aspectRatio / bitmapAspect;
            vertices[9] = aspectRatio;
            vertices[10] = -1.0f * aspectRatio / bitmapAspect;
        }
        ((Buffer) vertexBuffer).position(0);
        // put advances the buffer position, so it is reset before and after, since the attribute
        // pointer reads from the current position.
        vertexBuffer.put(vertices);

        ((Buffer) vertexBuffer).position(0);
        // pass in model view projection matrix
        GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, mvpMatrix, 0);
        // pass in position information
        GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        // pass in texture coordinate
        GLES20.glVertexAttribPointer(this.texCoordsLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // 12 floats / 3 = 4 strip vertices, two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        // Attribute arrays and blending are turned off again so later GL drawing starts without
        // them.
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordsLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * 0 removes the listener and 1 registers it; any other value changes nothing.
     */
    @Override public final void onVisibilityChanged(int visibility) {
        if (visibility == 0) {
            if (this.registered) {
                callback.removeListener(this);
                this.registered = false;
            }
        } else if (visibility == 1) {
            register();
        }
    }

    @Override public final void onResume() {
        register();
    }

    @Override public final void onPause() {
        if (registered) {
            callback.removeListener(this);
            registered = false;
        }
    }

    @Override public final void onSizeChanged(int w, int h) {
        // Acts only on a real size change; the rotation is re-read so the gravity remap matches
        // the new orientation, skipped while windowManager is null. A height of 0 with a nonzero
        // width makes aspectRatio infinite.
        if (this.height != h || this.width != w) {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                rotation = display.getRotation();
            }
            this.width = w;
            this.height = h;
            this.aspectRatio = (float) w * 1.0f / h;
        }
    }

    @Override public final void onInit() {
        // The vertex shader multiplies each position by uMVPMatrix and passes the texture
        // coordinates on; the fragment shader samples the bound texture at them.
        String vertexShaderCode =
                "uniform mat4 uMVPMatrix;\n" +
                        "attribute vec4 a_Position;\n" +
                        "attribute vec2 a_TexCoords;\n" +
                        "varying vec2 v_TexCoords;\n\n" +
                        "void main(){\n" +
                        "    gl_Position = uMVPMatrix * a_Position;\n" +
                        "    v_TexCoords = a_TexCoords;\n" +
                        "}";

        String fragmentShaderCode =
                "precision mediump float;\n" +
                        "uniform sampler2D u_TextureUnit;\n" +
                        "varying vec2 v_TexCoords;\n" +
                        "void main(){\n" +
                        "    gl_FragColor = texture2D(u_TextureUnit, v_TexCoords);\n" +
                        "}";

        // createProgram receives the shaders array; release later deletes shaders[0] and
        // shaders[1] along with the program.
        this.program = GlUtils.createProgram(vertexShaderCode, fragmentShaderCode, shaders);
        // These names must match the shader source; GL returns -1 for a name it cannot find.
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "a_Position");
        this.texCoordsLocation = GLES20.glGetAttribLocation(this.program, "a_TexCoords");
    }

    @Override public final void releaseGl() {
        context = null;
        // clear only resets position and limit; dropping the references is what lets the buffers
        // go.
        FloatBuffer buffer = this.texCoordBuffer;
        if (buffer != null) {
            ((Buffer) buffer).clear();
            this.texCoordBuffer = null;
        }
        FloatBuffer buffer2 = this.vertexBuffer;
        if (buffer2 != null) {
            ((Buffer) buffer2).clear();
            this.vertexBuffer = null;
        }
        // The listener is removed before the scheduler reference is dropped, so the scheduler no
        // longer calls back into this renderer.
        EffectScheduler scheduler = this.callback;
        if (scheduler != null) {
            if (this.registered) {
                scheduler.removeListener(this);
                this.registered = false;
            }
            this.callback = null;
        }
    }

    /**
     * The target is gravity over 9.8 clamped to -1..1, so 4.9 gives 0.5 and 12 gives 1; z is
     * ignored. LauncherHelper.lerpPoint is then given animationSpeed to move smoothedTilt toward
     * it.
     */
    public final void updateTiltFor3d() {
        float maxGValue = 9.8f;
        normalizedGravity[0] = Math.max(Math.min(gravity[0] / maxGValue, 1.0f), -1.0f);
        normalizedGravity[1] = Math.max(Math.min(gravity[1] / maxGValue, 1.0f), -1.0f);
        LauncherHelper.lerpPoint(animationSpeed, smoothedTilt, normalizedGravity);
    }

    /**
     * Same computation as updateTiltFor3d; the 2D and 3D paths share smoothedTilt.
     */
    public final void updateTiltFor2d() {
        float originalNonNgineMaxG = 9.8f;
        normalizedGravity[0] = Math.max(Math.min(gravity[0] / originalNonNgineMaxG, 1.0f), -1.0f);
        normalizedGravity[1] = Math.max(Math.min(gravity[1] / originalNonNgineMaxG, 1.0f), -1.0f);
        LauncherHelper.lerpPoint(animationSpeed, smoothedTilt, normalizedGravity);
    }

    public final void register() {
        // The flag stops a second add; modes other than 1, 2 and 3 never listen, so a static image
        // gets no gravity updates.
        if (!registered) {
            switch (effectMode) {
                case 1:
                case 2:
                case 3:
                    callback.addListener(this);
                    registered = true;
                    break;
            }
        }
    }

    public final void loadItem(JalraRoItem item) {
        // The item must be a BackgroundItem, or this cast throws ClassCastException.
        this.item = (BackgroundItem) item;
        useGl = this.item.glEnabled;

        Bitmap bitmap = null;
        String imgPath = this.item.imagePath;
        Uri imgUri = this.item.imageUri;
        // A content URI is tried first; an IOException is ignored, and the file-path fallback
        // below runs whenever this.bitmap is still null.
        if (imgUri != null) {
            try {
                ParcelFileDescriptor open = context.getContentResolver().openFileDescriptor(imgUri, "r");
                this.bitmap = BitmapFactory.decodeFileDescriptor(open.getFileDescriptor(), null, new BitmapFactory.Options());
                open.close();
            } catch (IOException ignored) {
            }
        }
        if (this.bitmap == null) {
            Context activity = this.context;
            File file = null;
            if (!TextUtils.isEmpty(imgPath)) {
                file = new File(imgPath);
            }
            if (file != null && file.exists()) {
                // A bounds-only decode comes first, so a sample size can be picked from the real
                // screen size.
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                wm.getDefaultDisplay().getRealSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                // The sample size is the larger rounded ratio of image side to screen side, at
                // least 1: a 4000x3000 image on a 1080x2400 screen gives round(3.70) = 4 for width
                // and round(1.25) = 1 for height, so 4.
                int inSampleSize = Math.max(Math.max((int) ((double) options.outHeight / screenHeight + 0.5), (int) ((double) options.outWidth / screenWidth + 0.5)), 1);
                options.inJustDecodeBounds = false;
                try {
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeFile(imgPath, options);
                } catch (OutOfMemoryError | Exception e) {
                    bitmap = null;
                }
            }
            // Assigned even when null; draw and drawEffect then draw nothing.
            this.bitmap = bitmap;
        }

        // effectMode is set before register so registration sees the new mode.
        this.effectMode = this.item.effectMode;
        register();
        // bitmapAspect keeps its earlier value when nothing decoded.
        if (this.bitmap != null) {
            this.bitmapWidth = this.bitmap.getWidth();
            int bitmapHeight = this.bitmap.getHeight();
            this.bitmapAspect = (float) this.bitmapWidth * 1.0f / bitmapHeight;
        }

        if (this.useGl) {
            // Starts as a unit quad; drawEffect resizes it on every frame.
            this.vertices = new float[]{
                    -1.0f, 1.0f, 0.0f, //  x, y, z(top left)
                    -1.0f, -1.0f, 0.0f, //  x, y, z(bottom left)
                    1.0f, 1.0f, 0.0f, // (top right)
                    1.0f, -1.0f, 0.0f // (bottom right)
            };
            // Column-major 4x4 matrices as android.opengl.Matrix expects.
            this.projectionMatrix = new float[16];
            this.viewMatrix = new float[16];
            this.mvpMatrix = new float[16];
            // The t coordinate is 0 at the top vertices and 1 at the bottom ones, in the same
            // order as vertices.
            this.texCoordBuffer = GlUtils.createFloatBuffer(new float[]{
                    0f, 0.0f, //  s, t(top left)
                    0, 1.0f, // (bottom left)
                    1, 0.0f, // (top right)
                    1, 1.0f // (bottom right)
            });
            this.vertexBuffer = GlUtils.createFloatBuffer(vertices);
        } else {
            // Canvas mode needs only the Camera and the two matrices that draw reuses on each
            // frame.
            this.camera = new Camera();
            this.cameraMatrix = new Matrix();
            this.imageMatrix = new Matrix();
        }
    }
}
