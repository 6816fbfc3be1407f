/*
 * Builds a full-screen quad once, as direct native-order float buffers of positions and texture
 * coordinates, and draws it with OpenGL ES 1.0 client arrays as a four-vertex triangle strip. The
 * constructor fills both buffers and rewinds them to position 0, which drawQuad relies on because
 * GL reads from the current buffer position.
 */
package app.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class QuadMesh {
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    /**
     * Corners in strip order bottom-left, bottom-right, top-left, top-right, spanning -1..1 on
     * both axes, so the strip's two triangles share the diagonal between the bottom-right and
     * top-left corners.
     */
    public final float[] vertexCoords = new float[]{
            -1.0f, -1.0f, 0.0f,   // 左下角
            1.0f, -1.0f, 0.0f,   // 右下角
            -1.0f,  1.0f, 0.0f,   // 左上角
            1.0f,  1.0f, 0.0f    // 右上角
    };
    /** Size step the hand is drawn at (halved for low resolution), its tint, and its texture width. */
    public int scale;
    public int red;
    public int green;
    public int blue;
    public int textureWidth;

    public QuadMesh() {
        // Four bytes per float; GL needs a direct buffer in native byte order to read the data.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);

        // Texture coordinates pair with vertexCoords in the same order, so texture point (0,0)
        // lands on the bottom-left corner and (1,1) on the top-right.
        float[] texCoords = {
                0.0f, 0.0f,  // 左下角纹理坐标
                1.0f, 0.0f,  // 右下角纹理坐标
                0.0f, 1.0f,  // 左上角纹理坐标
                1.0f, 1.0f   // 右上角纹理坐标
        };

        ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        texCoordByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
    }

    // Render the quad using OpenGL ES 1.0
    public final void drawQuad(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

        // 12 coordinates / 3 = 4 vertices, which the strip turns into two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);

        // Client states are disabled again so later draws do not read these arrays.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
