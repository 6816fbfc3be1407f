/*
 * Loads the frames of the selected GifItem into OpenGL ES 2.0 textures and draws the frame for the
 * current time as a textured quad. On the first draw after onInit sets needsReload, drawEffect
 * decodes the frames from one of four sources, uploads each one and records their cumulative end
 * times in frameTimes. Every later call picks a frame from the wall-clock time elapsed in the
 * loop. It sizes the quad from the first frame and the item's scale, builds an MVP matrix from a
 * fixed frustum, a parallax-shifted eye and the item's position and angle, then draws. release
 * frees the program, the shaders and the textures.
 */
package app.jalraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.welrovan.parallax.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;

import app.util.LauncherHelper;
import download.GlUtils;
import download.SphericalPoint;

import app.live.BaseEffectView;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import pl.droidsonroids.gif.d;

public final class GifEffectRenderer extends BaseEffectView {
    /**
     * Cumulative end time in milliseconds of each frame, measured from the loop start and stored
     * as Integer; per-frame delays 100, 50, 200 give 100, 150, 350.
     */
    public final ArrayList frameTimes;
    /**
     * Wall-clock time at which the current loop began; 0 means no loop has started, so the next
     * visible draw starts one.
     */
    public long startTimeMs;
    public int programId2;
    public int mvpMatrixHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int alphaHandle;
    public final float[] projectionMatrix2;
    public final float[] viewMatrix2;
    public final float[] mvpMatrix2;
    /**
     * Start delay still to wait; while it is positive, drawEffect returns before drawing.
     */
    public long delayRemainingMs;
    /**
     * Loop length in milliseconds; the initial 1000 is replaced on load and again on every draw of
     * a GifItem.
     */
    public int durationMs;
    /**
     * Parallel per-frame arrays; null textureIds means nothing is loaded or the last load failed.
     */
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    /**
     * Stays true until a load ends with textureIds non-null, so a failed load is tried again on
     * the next draw.
     */
    public boolean needsReload;
    /**
     * Filled by createProgram and read back by release to delete both shaders.
     */
    public final int[] shaderHandles;
    public final java.nio.FloatBuffer texCoordBuffer2;
    public final java.nio.FloatBuffer vertexBuffer2;
    /**
     * Four xyz corners in triangle-strip order (top-left, bottom-left, top-right, bottom-right); x
     * and y are rewritten on each draw and z stays 0.
     */
    public final float[] vertexCoords;
    /**
     * One uv pair per corner in the same order as vertexCoords, with v = 0 at the top edge.
     */
    public final float[] texCoords2;
    /**
     * Camera position, reset to (0, 0, 20) on each draw before the parallax shift is applied.
     */
    public final SphericalPoint eyePosition;

    public GifEffectRenderer(Context context) {
        super(context);
        frameTimes = new ArrayList();
        durationMs = 1000;
        startTimeMs = 0L;
        needsReload = true;
        shaderHandles = new int[2];
        projectionMatrix2 = new float[16];
        viewMatrix2 = new float[16];
        mvpMatrix2 = new float[16];
        vertexCoords = new float[] {-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
        texCoords2 = new float[] {0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
        eyePosition = new SphericalPoint();
        delayRemainingMs = 0L;
        // The buffers start as copies of the arrays, so any later change to an array must be put
        // into its buffer again.
        texCoordBuffer2 = GlUtils.createFloatBuffer(texCoords2);
        vertexBuffer2 = GlUtils.createFloatBuffer(vertexCoords);
    }

    /**
     * Loads frames when needed, advances the start delay and loop clock, and draws one frame.
     * Nothing at all is drawn while textureIds is null or the delay is pending.
     */
    @Override
    public final void drawEffect() {
        if (needsReload && selectedItem != null && selectedItem instanceof GifItem) {
            GifItem gifItem = (GifItem) selectedItem;
            // Without hasDelay, delayRemainingMs keeps whatever value it already had.
            if (gifItem.hasDelay) delayRemainingMs = gifItem.startDelay;
            frameTimes.clear();
            // Sources: built-in GIF asset, built-in drawable resources, a GIF file in resourceDir,
            // or a folder resourceDir/resourceName holding frameFileNames.
            if (gifItem.isBuiltIn) {
                if (gifItem.isGifFile) {
                    String fileName = gifItem.resourceName;
                    try {
                        d gifDrawable = new d(context.getAssets().openFd(fileName));
                        int frameCount = gifDrawable.b();
                        textureIds = new int[frameCount];
                        textureWidths = new int[frameCount];
                        textureHeights = new int[frameCount];
                        durationMs = gifDrawable.getDuration();
                        for (int i = 0; i < frameCount; ++i) {
                            // Running sum, so each entry is the time at which that frame ends.
                            frameTimes.add(i != 0 ? (Integer) frameTimes.get(i - 1)
                                    + gifDrawable.a(i) : gifDrawable.a(i));
                            Bitmap frame = gifDrawable.d(i);
                            int[] dims = new int[2];
                            // dims is an out-parameter, read back as the texture's width and
                            // height.
                            textureIds[i] = LauncherHelper.uploadTexture(frame, dims);
                            textureWidths[i] = dims[0];
                            textureHeights[i] = dims[1];
                        }
                        gifDrawable.c();
                    } catch (Exception e) {
                        // Deletes any textures already uploaded and nulls the array, which leaves
                        // needsReload true.
                        if (textureIds != null) GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                        textureIds = null;
                    }
                } else {
                    // delays is indexed in step with frameResIds, so it needs at least as many
                    // entries.
                    int[] delays = gifItem.frameDurations;
                    ArrayList bitmaps = new ArrayList();
                    int[] resIds = gifItem.frameResIds;
                    int frameCount = resIds.length;
                    textureIds = new int[resIds.length];
                    textureWidths = new int[resIds.length];
                    textureHeights = new int[resIds.length];
                    for (int i = 0; i < frameCount; ++i) {
                        frameTimes.add(i != 0 ? (Integer) frameTimes.get(i - 1)
                                + delays[i] : delays[i]);
                        Bitmap bitmap = null;
                        try {
                            // Copied into a mutable ARGB_8888 bitmap; if decoding returns null,
                            // the copy call throws and the catch below handles it.
                            bitmap = BitmapFactory.decodeResource(context.getResources(), resIds[i]).
                                    copy(Bitmap.Config.ARGB_8888, true);
                        } catch (Exception e) {
                            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                            textureIds = null;
                            // Stops the loop; frameTimes keeps its partial entries until the next
                            // attempt clears them.
                            break;
                        }
                        int[] dims = new int[2];
                        textureIds[i] = LauncherHelper.uploadTexture(bitmap, dims);
                        textureWidths[i] = dims[0];
                        textureHeights[i] = dims[1];
                        bitmaps.add(bitmap);
                    }
                }
            } else if (gifItem.isGifFile) {
                // The GIF path is resourceDir/resourceName.
                String fileName = gifItem.resourceDir + File.separator + gifItem.resourceName;
                frameTimes.clear();
                try {
                    d gifDrawable = new d(fileName);
                    int frameCount = gifDrawable.b();
                    textureIds = new int[frameCount];
                    textureWidths = new int[frameCount];
                    textureHeights = new int[frameCount];
                    durationMs = gifDrawable.getDuration();
                    for (int i = 0; i < frameCount; ++i) {
                        frameTimes.add(i != 0 ? (Integer) frameTimes.get(i - 1)
                                + gifDrawable.a(i) : gifDrawable.a(i));
                        Bitmap frame = gifDrawable.d(i);
                        int[] dims = new int[2];
                        textureIds[i] = LauncherHelper.uploadTexture(frame, dims);
                        textureWidths[i] = dims[0];
                        textureHeights[i] = dims[1];
                    }
                    gifDrawable.c();
                } catch (Exception e) {
                    if (textureIds != null) GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                    textureIds = null;
                }
            } else {
                String[] fileNames = gifItem.frameFileNames;
                int[] delays = gifItem.frameDurations;
                frameTimes.clear();
                textureIds = new int[fileNames.length];
                textureWidths = new int[fileNames.length];
                textureHeights = new int[fileNames.length];
                int frameCount = fileNames.length;
                for (int i = 0; i < frameCount; ++i) {
                    frameTimes.add(i != 0 ? (Integer) frameTimes.get(i - 1)
                            + delays[i] : delays[i]);
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(((GifItem) selectedItem).resourceDir
                                + File.separator + ((GifItem) selectedItem).resourceName
                                + File.separator + fileNames[i]).
                                copy(Bitmap.Config.ARGB_8888, true);
                    } catch (Exception e) {
                        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                        textureIds = null;
                        break;
                    }
                    int[] dims = new int[2];
                    textureIds[i] = LauncherHelper.uploadTexture(bitmap, dims);
                    textureWidths[i] = dims[0];
                    textureHeights[i] = dims[1];
                }
            }
            if (textureIds != null) {
                needsReload = false;
                // The first frame's pixel size sets the quad size for every frame.
                offsetX = textureWidths[0];
                offsetY = textureHeights[0];
            }
        }
        if (textureIds == null) return;
        updateBounds();
        GLES20.glUseProgram(programId2);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending: the source is added unscaled and the destination is scaled
        // by one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        long now = System.currentTimeMillis();
        if (selectedItem instanceof GifItem) {
            durationMs = (Integer) android.support.v4.media.MathStringOutlines.d(1,
                    frameTimes);
            GifItem gif = (GifItem) selectedItem;
            if (gif.hasDelay) {
                // Lengthening the loop past the last end time holds the last frame for loopDelay,
                // because a late elapsed time leaves frameIndex at its default.
                durationMs += gif.loopDelay;
            }
        }
        if (delayRemainingMs > 0L && scale > 0.0f) {
            // Counts the delay down by scale × 1000 per draw; a scale of 0.016 removes 16 ms each
            // frame.
            delayRemainingMs -= (scale * 1000.0f);
        }
        if (delayRemainingMs > 0L) return;
        // Restarts the loop when it is unset or over; start 1000, duration 350 and now 1351 give a
        // new start of 1351 and elapsed 0.
        if (startTimeMs == 0L || now > startTimeMs + durationMs) startTimeMs = now;
        int elapsed = (int) (now - startTimeMs);
        // Default for times past every end time.
        int frameIndex = frameTimes.size() - 1;
        // Frame i is shown while elapsed is within [frameTimes[i-1], frameTimes[i]), from 0 for
        // frame 0; e.g. 120 ms with 100, 150, 350 selects frame 1.
        if (elapsed <= durationMs) {
            for (int i = 0; i < frameTimes.size(); ++i) {
                if ((i == 0 || elapsed >= (Integer) frameTimes.get(i - 1))
                        && elapsed < (Integer) frameTimes.get(i)) {
                    frameIndex = i;
                    break;
                }
            }
        }
        // frameIndex must index textureIds.
        if (frameIndex < textureIds.length) {
            BaseConfigItem item = selectedItem;
            if (item != null) {
                float scale = item.scale;
                // Half-extents in view units: a 200 px wide frame with viewWidth 1000 and
                // viewScale 1.5 spans x ±0.3 at scale 1; 300 px over viewHeight 1500 gives y ±0.2.
                float scaledWidth = (float) offsetX / viewWidth * viewScale;
                float scaledHeight = offsetY / (float) viewHeight;
                vertexCoords[0] = -scale * scaledWidth;
                vertexCoords[1] = scale * scaledHeight;
                vertexCoords[3] = vertexCoords[0];
                vertexCoords[4] = -scale * scaledHeight;
                vertexCoords[6] = scale * scaledWidth;
                vertexCoords[7] = vertexCoords[1];
                vertexCoords[9] = vertexCoords[6];
                vertexCoords[10] = vertexCoords[4];
                // Rewinding after the put makes glVertexAttribPointer read from the first vertex.
                vertexBuffer2.position(0);
                vertexBuffer2.put(vertexCoords);
                vertexBuffer2.position(0);
                texCoords2[0] = 0.0f;
                texCoords2[1] = 0.0f;
                texCoords2[2] = 0.0f;
                texCoords2[3] = 1.0f;
                texCoords2[4] = 1.0f;
                texCoords2[5] = 0.0f;
                texCoords2[6] = 1.0f;
                texCoords2[7] = 1.0f;
                texCoordBuffer2.position(0);
                texCoordBuffer2.put(texCoords2);
                texCoordBuffer2.position(0);
            }
            if (selectedItem != null) {
                Matrix.setIdentityM(viewMatrix2, 0);
                // With the eye at z = 20 and near = 1, the plane z = 0 spans x ±viewScale and y
                // ±1, the same units used for the quad corners.
                Matrix.frustumM(projectionMatrix2, 0, -viewScale / 20.0f,
                        viewScale / 20.0f, -0.05f, 0.05f, 1.0f, 40.0f);
                eyePosition.update(0.0f, 0.0f, 20.0f);
                // The look-at target keeps the eye's x and y, so the parallax shift slides the
                // view instead of turning it.
                addParallaxOffset(viewMatrix2, eyePosition);
                Matrix.setLookAtM(viewMatrix2, 0, eyePosition.x,
                        eyePosition.y, eyePosition.z,
                        eyePosition.x, eyePosition.y, 0.0f, 0.0f, 1.0f, 0.0f);
                // Translates to the item's position, then rotates about z by its angle in degrees.
                Matrix.translateM(viewMatrix2, 0, selectedItem.posX,
                        selectedItem.posY, selectedItem.posZ);
                Matrix.rotateM(viewMatrix2, 0, selectedItem.angle, 0.0f, 0.0f, 1.0f);
                Matrix.multiplyMM(mvpMatrix2, 0, projectionMatrix2, 0, viewMatrix2, 0);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[frameIndex]);
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix2, 0);
            // Sets a constant alpha of 1 for every vertex, since no alpha array is bound.
            GLES20.glVertexAttrib1f(alphaHandle, 1.0f);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT,
                    false, 0, vertexBuffer2);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT,
                    false, 0, texCoordBuffer2);
            // Four vertices as one triangle strip form the two triangles of the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0,
                    vertexCoords.length / 3);
        }
        // Restores GL state before the base class draws.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
        super.drawEffect();
    }

    @Override
    public final void onInit() {
        // Frees any previous program and textures so a context re-create does not leak them;
        // textureIds becomes null and needsReload is set so the frames are uploaded again.
        release();
        needsReload = true;
        // Builds the particle shader program; the attribute and uniform names looked up below must
        // match those shader sources.
        programId2 = GlUtils.createProgram(
                LauncherHelper.readRawResource(context, R.raw.vertex_particle),
                LauncherHelper.readRawResource(context, R.raw.fragment_particle),
                shaderHandles
        );
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId2, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(programId2, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(programId2, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(programId2, "a_Alpha");
    }

    /**
     * Same cleanup as release, run when the base class frees GL resources.
     */
    @Override
    public final void releaseGl() {
        release();
    }

    /**
     * Unbinds the program before deleting it and both shaders. Textures are deleted only when some
     * exist, and textureIds is nulled so drawEffect skips drawing until the next reload.
     */
    public final void release() {
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderHandles[0]);
        GLES20.glDeleteShader(shaderHandles[1]);
        GLES20.glDeleteProgram(programId2);
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
    }
}
