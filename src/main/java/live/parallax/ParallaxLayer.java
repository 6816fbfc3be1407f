/*
 * Holds the GPU data for one parallax image layer: the constructor uploads the bitmap as a texture
 * and builds a flat quad sized to the image's aspect ratio plus a margin, and setMask can add a
 * 6x6 vertex grid whose depth comes from a mask image's brightness. ParallaxRenderer reads these
 * buffers, offsets and scale fields every frame. The two static program handles are filled by its
 * onInit, and the static scale pair is shared by every layer.
 */
package live.parallax;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.animation.AccelerateDecelerateInterpolator;

import download.GlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

public final class ParallaxLayer {

    public static int basicProgram;
    public static int maskProgram;
    /**
     * Texture coordinates in the same vertex order as quadVertices (top-left, bottom-left,
     * top-right, bottom-right), with v = 0 at the image's top edge.
     */
    public static final float[] QUAD_TEX_COORDS = {0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
    // Swapped after each layer that has no scale config
    public static float nextScaleFrom = 1.0F;
    /**
     * Being static, this pair keeps alternating across reloads: the first layer without config
     * zooms 1.0 to 1.1, the next 1.1 to 1.0, and so on.
     */
    public static float nextScaleTo = 1.1F;
    public FloatBuffer maskPositions;
    public FloatBuffer maskTexCoords;
    public ShortBuffer maskIndices;
    public int[] maskTextureIds;
    public String label;
    public boolean hasMask;
    public float progress;
    public long startTime;
    public boolean reversed;
    public short[] indices;
    public float[] meshPositions;
    public float[] meshTexCoords;
    /**
     * Four xyz vertices in triangle-strip order; the z components stay 0, so the quad lies in the
     * z = 0 plane.
     */
    public final float[] quadVertices = new float[12];
    public boolean ready;
    public int width;
    public int height;
    public float margin;
    public float offsetX;
    public float offsetY;
    public final float[] maskOffset;
    public float scaleFrom;
    public float scaleTo;
    public final AccelerateDecelerateInterpolator interpolator;
    public final int gridRows;
    public final int gridColumns;
    public float aspectRatio;
    public FloatBuffer quadTexCoords;
    public FloatBuffer quadPositions;
    public int[] textureIds;

    /**
     * Defaults are set first so a null bitmap still yields an object with ready false, no buffers
     * and no texture, which the renderer skips when drawing. The bitmap is recycled after upload
     * and cannot be used afterwards.
     */
    public ParallaxLayer(Bitmap bitmap) {
        this.ready = false;
        this.width = 0;
        this.height = 0;
        this.margin = 0.3F;
        this.offsetX = 1.0F;
        this.offsetY = 1.0F;
        this.maskOffset = new float[2];
        this.scaleFrom = 1.0F;
        this.scaleTo = 1.0F;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.gridRows = 5;
        this.gridColumns = 5;
        if (bitmap == null) return;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.aspectRatio = (float) this.width / this.height;
        this.ready = true;
        float[] texCoords = QUAD_TEX_COORDS;
        int maxTextureSize = GlUtils.maxTextureSize;
        // 32 bytes hold the 8 texture floats, and the 48 bytes below hold the 12 position floats,
        // both in native byte order for GL.
        FloatBuffer texBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) texBuffer).position(0);
        texBuffer.put(texCoords);
        ((Buffer) texBuffer).position(0);
        this.quadTexCoords = texBuffer;
        FloatBuffer positionBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) positionBuffer).position(0);
        this.quadPositions = positionBuffer;
        float margin = this.margin;
        // The margin makes the layer overhang the screen so it can be panned: a 1000x2000 bitmap
        // (aspect 0.5) with margin 0.3 gives halfWidth 0.65 and halfHeight 1.3.
        float halfWidth = (margin + 1.0F) * this.aspectRatio;
        float halfHeight = margin + 1.0F;
        this.quadVertices[0] = -halfWidth;
        this.quadVertices[1] = halfHeight;
        this.quadVertices[3] = -halfWidth;
        this.quadVertices[4] = -halfHeight;
        this.quadVertices[6] = halfWidth;
        this.quadVertices[7] = halfHeight;
        this.quadVertices[9] = halfWidth;
        this.quadVertices[10] = -halfHeight;
        this.quadPositions.put(this.quadVertices);
        ((Buffer) this.quadPositions).position(0);
        this.textureIds = new int[1];
        this.textureIds[0] = GlUtils.createTexture(bitmap);
        bitmap.recycle();
    }

    /**
     * Returns a uniform value from 0 to min inclusive, or 0 when min is negative; randomInt(12)
     * yields 0..12 and randomInt(1) yields 0 or 1.
     */
    public static int randomInt(int min) {
        int max = min;
        if(min < 0) {
            max = 0;
        }
        min = 0;
        min -= 0;
        return (new Random()).nextInt((max + 1) - min) + min;
    }

    /**
     * Margin drops to 0.1 for the mesh and for the renderer's panning, while the quad built in the
     * constructor keeps its 0.3 margin. Relies on width, height and aspectRatio set by the
     * constructor, and recycles the mask when done.
     */
    public final void setMask(Bitmap mask) {
        this.margin = 0.1F;
        this.hasMask = true;
        this.maskTextureIds = new int[1];
        this.maskTextureIds[0] = GlUtils.createTexture(mask);
        int rows = this.gridRows;
        int rowStride = rows + 1;
        int columns = this.gridColumns;
        // With 5 rows and 5 columns this is 36 vertices, so 72 texture floats, 108 position floats
        // and 150 indices, all well within the short range.
        int vertexCount = (columns + 1) * rowStride;
        this.meshTexCoords = new float[vertexCount * 2];
        this.meshPositions = new float[vertexCount * 3];
        this.indices = new short[rows * columns * 6];
        // Cell sizes come from the layer image, not the mask: a 1000-pixel-wide layer samples x =
        // 0, 200, ... 1000, and the Math.min below clamps 1000 to the mask's last column.
        int cellWidth = this.width / columns;
        int cellHeight = this.height / rows;
        int texIndex = 0;
        int posIndex = 0;
        // Vertices are stored column by column, so vertex (column, row) sits at column * rowStride
        // + row.
        for (int column = 0; column <= columns; column++) {
            for (int row = 0; row <= rows; row++) {
                float u = column * 1.0F / columns;
                float v = row * 1.0F / rows;
                this.meshTexCoords[texIndex] = u;
                this.meshTexCoords[texIndex + 1] = v;
                texIndex += 2;
                float margin = this.margin;
                this.meshPositions[posIndex] = (margin + 1.0F) * this.aspectRatio * (u * 2.0F - 1.0F);
                this.meshPositions[posIndex + 1] = (margin + 1.0F) * (1.0F - v * 2.0F);
                // Mask brightness becomes the vertex depth
                int pixel = mask.getPixel(Math.min(column * cellWidth, mask.getWidth() - 1),
                        Math.min(row * cellHeight, mask.getHeight() - 1));
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // Average of the three channels scaled to 0..1, so white lifts a vertex 1 unit
                // toward the camera at z = 2 and black leaves it at z = 0.
                this.meshPositions[posIndex + 2] = (red + green + blue) / 255.0F / 3.0F;
                posIndex += 3;
            }
        }

        int index = 0;
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                // Each cell becomes two triangles, (topLeft, below, right) and (right, below,
                // below-right); with rowStride 6, cell (0,0) gives 0,1,6 and 6,1,7.
                int topLeft = column * rowStride + row;
                this.indices[index] = (short) topLeft;
                short below = (short) (topLeft + 1);
                this.indices[index + 1] = below;
                int nextColumn = topLeft + rowStride;
                short right = (short) nextColumn;
                this.indices[index + 2] = right;
                this.indices[index + 3] = right;
                this.indices[index + 4] = below;
                this.indices[index + 5] = (short) (nextColumn + 1);
                index += 6;
            }
        }

        float[] positions = this.meshPositions;
        // Each array goes into a direct native-order buffer rewound to 0, because
        // glVertexAttribPointer and glDrawElements read from the buffer's current position.
        FloatBuffer vfloatbuffer = ByteBuffer.allocateDirect(positions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vfloatbuffer).position(0);
        vfloatbuffer.put(positions);
        ((Buffer) vfloatbuffer).position(0);
        this.maskPositions = vfloatbuffer;
        float[] texCoords = this.meshTexCoords;
        FloatBuffer tfloatbuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) tfloatbuffer).position(0);
        tfloatbuffer.put(texCoords);
        ((Buffer) tfloatbuffer).position(0);
        this.maskTexCoords = tfloatbuffer;
        short[] indexArray = this.indices;
        ShortBuffer shortbuffer = ByteBuffer.allocateDirect(indexArray.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) shortbuffer).position(0);
        shortbuffer.put(indexArray);
        ((Buffer) shortbuffer).position(0);
        this.maskIndices = shortbuffer;
        mask.recycle();
    }
}
