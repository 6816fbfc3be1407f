/*
 * Static GL ES 2 helpers that must be called on the thread holding the GL context.
 * createFloatBuffer builds vertex data. loadShader and the two createProgram overloads compile and
 * link, and on any failure they log, delete the failed object and return 0. The string overload
 * chains loadShader into the id overload. createTexture uploads a bitmap.
 */
package download;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GL ES 2 helpers the effect renderers share: buffers, shaders, programs and textures. */
public final class GlUtils {
    private static final String TAG = "GlUtils";
    /** Largest texture side to upload; 4096 is what every GL ES 2 device this app targets accepts. */
    public static int maxTextureSize = 4096;

    private GlUtils() {
    }

    /** A native-order buffer holding the floats, positioned at 0. */
    public static FloatBuffer createFloatBuffer(float[] values) {
        // A direct buffer of 4 bytes per float in native order, the layout GL reads; 8 floats take
        // 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound to 0 so that a later glVertexAttribPointer reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /** Compiles a shader of the type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER); 0 when it fails. */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // 0 means GL could not create a shader object, for example when no context is current.
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A zero status means compilation failed; the info log is read before the delete because
        // it belongs to the shader.
        if (status[0] == 0) {
            Log.e(TAG, "shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links the two compiled shaders into a program; 0 when it fails. */
    public static int createProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        // The shaders are not detached or deleted here; they stay with the caller, who can delete
        // them after linking.
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On link failure only the program is deleted, and both shaders remain with the caller.
        if (status[0] == 0) {
            Log.e(TAG, "program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** Compiles both sources and links them; the two shader ids go to shaders so they can be deleted later. */
    public static int createProgram(String vertexSource, String fragmentSource, int[] shaders) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Both ids are written even when one is 0, so the caller can delete whichever shader
        // compiled; an array shorter than 2 is ignored.
        if (shaders != null && shaders.length >= 2) {
            shaders[0] = vertexShader;
            shaders[1] = fragmentShader;
        }
        // If either shader failed, no program is made, and the shader that did compile is
        // reachable only through shaders.
        return vertexShader == 0 || fragmentShader == 0 ? 0 : createProgram(vertexShader, fragmentShader);
    }

    /** Uploads the bitmap to a new linear-filtered, edge-clamped texture and returns its id. */
    public static int createTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        // The new texture stays bound to GL_TEXTURE_2D on the active unit after the call.
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering without mipmaps together with clamp-to-edge wrapping lets GL ES 2
        // sample bitmaps whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Format and type are taken from the bitmap, and the bitmap is not recycled here, so the
        // caller still owns it.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }
}
