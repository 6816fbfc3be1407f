/*
 * Draws the selected photo as one textured quad with OpenGL ES 2.0, seen through a perspective
 * camera that takes a parallax offset. drawEffect decodes the photo into a texture whenever dirty
 * is set or no texture exists. It then fills the vertex and texture-coordinate buffers, builds the
 * MVP matrix and draws a triangle strip. onInit rebuilds the shader program and its locations.
 * releaseGl deletes the texture so that the next drawEffect reloads it.
 */
package jalraro.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.welrovan.parallax.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.photo.PhotoItem;

import app.live.BaseEffectView;
import app.util.LauncherHelper;
import download.GlUtils;
import download.SphericalPoint;

import java.io.File;
import java.nio.FloatBuffer;

public final class ParticleItemRenderer extends BaseEffectView
{
    public int mvpMatrixLocation2;
    public int positionLocation2;
    public int texCoordLocation2;
    public int alphaLocation;
    public FloatBuffer vertexBuffer3;
    public FloatBuffer texCoordBuffer3;
    /**
     * Holds four x,y,z vertices in strip order: top-left, bottom-left, top-right, bottom-right.
     * drawEffect writes only the x and y entries and never indices 2, 5, 8 or 11.
     */
    public float[] vertexCoords;
    public float[] texCoords3;
    public float[] projectionMatrix4;
    public float[] viewMatrix4;
    public float[] mvpMatrix3;
    public int program;
    public boolean dirty;
    public int[] shaderIds;
    public int[] textureIds;
    public int[] widths;
    public int[] heights;
    public SphericalPoint lookAtVector;

    public ParticleItemRenderer(Context context)
    {
        super(context);
    }

    @Override
    public final void drawEffect()
    {
        // A reload happens only for a PhotoItem, so other item types never get a texture here and
        // drawing is skipped while textureIds is null.
        if ((dirty || textureIds == null)
                && (selectedItem != null && selectedItem instanceof PhotoItem))
        {
            PhotoItem item = (PhotoItem) this.selectedItem;
            this.textureIds = new int[1];
            this.widths = new int[1];
            this.heights = new int[1];
            Bitmap bitmap;
            try
            {
                if (item.builtIn) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), 0)
                            .copy(Bitmap.Config.ARGB_8888, true);
                }
                else {
                    // With a non-empty dir, filePath is read relative to it, so dir "a" and
                    // "b.png" give "a/b.png" on a slash separator. If decoding returns null, copy
                    // throws and the catch below clears textureIds.
                    bitmap = BitmapFactory.decodeFile(
                            !TextUtils.isEmpty(selectedItem.dir)
                                    ? selectedItem.dir + File.separator + item.filePath
                                    : item.filePath)
                            .copy(Bitmap.Config.ARGB_8888, true);
                }
            }
            catch (Exception e)
            {
                // With textureIds null, the check below skips drawing this frame, and the next
                // frame tries to load again.
                textureIds = null;
                bitmap = null;
            }
            if (bitmap != null)
            {
                int[] widthHeight = new int[2];
                textureIds[0] = LauncherHelper.uploadTexture(bitmap, widthHeight);
                widths[0] = widthHeight[0];
                heights[0] = widthHeight[1];
                if (textureIds != null)
                {
                    dirty = false;
                    offsetX = widths[0];
                    offsetY = heights[0];
                    // Shrink an oversized image to fit half of the view
                    if (selectedItem.scale == 1f
                            && (offsetX >= viewWidth || offsetY >= viewHeight))
                    {
                        // For example, a 2000x1000 image in a 1080x1920 view gives max(540/2000,
                        // 960/1000) = max(0.27, 0.96) = 0.96. Only a scale that is still exactly 1
                        // is replaced, so a scale that was already changed survives reloads.
                        selectedItem.scale =
                                Math.max(viewWidth / 2f / offsetX, viewHeight / 2f / offsetY);
                    }
                }
            }
        }
        if (textureIds == null) {
            return;
        }
        updateBounds();
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionLocation2);
        GLES20.glEnableVertexAttribArray(texCoordLocation2);
        if (selectedItem != null)
        {
            float scale = selectedItem.scale;
            // These are half-extents in clip units: image width over view width stretched by
            // viewScale, and image height over view height. For example, offsetX 540 in a
            // 1080-wide view with viewScale 1 gives 0.5 before scale.
            float scaleW = (offsetX / (float) viewWidth) * viewScale;
            float scaleH = offsetY / (float) viewHeight;
            vertexCoords[0] = -scale * scaleW;
            vertexCoords[1] = scale * scaleH;
            vertexCoords[3] = -scale * scaleW;
            vertexCoords[4] = -scale * scaleH;
            vertexCoords[6] = scale * scaleW;
            vertexCoords[7] = scale * scaleH;
            vertexCoords[9] = scale * scaleW;
            vertexCoords[10] = -scale * scaleH;
            vertexBuffer3.position(0);
            vertexBuffer3.put(vertexCoords);
            vertexBuffer3.position(0);
            // Texture v is 0 at the top and 1 at the bottom to match the vertex order, so the
            // bitmap's first row is drawn at the top of the quad.
            texCoords3[0] = 0f;
            texCoords3[1] = 0f;
            texCoords3[2] = 0f;
            texCoords3[3] = 1f;
            texCoords3[4] = 1f;
            texCoords3[5] = 0f;
            texCoords3[6] = 1f;
            texCoords3[7] = 1f;
            texCoordBuffer3.position(0);
            texCoordBuffer3.put(texCoords3);
            texCoordBuffer3.position(0);
        }
        if (selectedItem != null)
        {
            // modelMatrix is the same array as viewMatrix4. The identity reset, the parallax step,
            // the translation and the rotation therefore all act on the one matrix that setLookAtM
            // rewrites between them.
            float[] modelMatrix = viewMatrix4;
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.frustumM(projectionMatrix4, 0,
                    -viewScale / 20f, viewScale / 20f, -0.05f, 0.05f, 1f, 40f);
            final SphericalPoint lookAt = lookAtVector;
            lookAt.update(0f, 0f, 20f);
            addParallaxOffset(modelMatrix, lookAt);
            final float x = lookAt.x, y = lookAt.y, z = lookAt.z;
            // The eye looks straight down the negative z axis at (x, y, 0), so the parallax offset
            // moves the camera sideways without tilting it.
            Matrix.setLookAtM(viewMatrix4, 0, x, y, z, x, y, 0f, 0f, 1f, 0f);
            Matrix.translateM(modelMatrix, 0,
                    selectedItem.posX, selectedItem.posY, selectedItem.posZ);
            float rotation = selectedItem.angle;
            Matrix.rotateM(viewMatrix4, 0, rotation, 0f, 0f, 1f);
            float[] projection = projectionMatrix4;
            Matrix.multiplyMM(mvpMatrix3, 0, projection, 0, viewMatrix4, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation2, 1, false, mvpMatrix3, 0);
        if (selectedItem != null) {
            // No alpha array is enabled, so glVertexAttrib1f sets one constant alpha that every
            // vertex of this draw uses.
            GLES20.glVertexAttrib1f(alphaLocation, selectedItem.alpha);
        }
        GLES20.glVertexAttribPointer(positionLocation2, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer3);
        GLES20.glVertexAttribPointer(texCoordLocation2, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer3);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
        GLES20.glDisableVertexAttribArray(positionLocation2);
        GLES20.glDisableVertexAttribArray(texCoordLocation2);
        GLES20.glDisable(GLES20.GL_BLEND);
        super.drawEffect();
    }

    @Override
    public final void onInit()
    {
        GLES20.glUseProgram(0);
        // The previous shaders and program are deleted first, so shaderIds must already hold two
        // entries before the first call.
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        program = GlUtils.createProgram(LauncherHelper.readRawResource(context, R.raw.vertex_particle),
                LauncherHelper.readRawResource(context, R.raw.fragment_particle), shaderIds);
        mvpMatrixLocation2 = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLocation2 = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation2 = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
    }

    @Override
    public final void releaseGl()
    {
        if (textureIds != null && textureIds.length > 0)
        {
            // Nulling textureIds makes the next drawEffect decode and upload the photo again.
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
    }
}
