/*
 * Plays a video through OpenGL ES 2. On the GL thread, the renderer creates an external OES
 * texture and wraps it in a SurfaceTexture, then in a Surface that the MediaPlayer can decode
 * into. Each decoded frame fires onFrameAvailable, which requests one redraw, because the view
 * renders only when dirty. onDrawFrame then latches that frame and draws it, through the texture's
 * transform, on a four-vertex strip covering clip space. The player starts as soon as it is
 * prepared and is released when the view leaves the window. surface stays null until
 * onSurfaceCreated, so whoever hands it to the player has to wait for it.
 */
package com.spx.egl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL view that shows a looping video: its renderer makes a Surface on an external texture once
 * the GL surface exists, the player (built off the main thread by the start task) draws into it,
 * and each new video frame is drawn over the whole view. The player starts when it is prepared.
 */
public class MPlayerView extends GLSurfaceView implements MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    public final VideoRenderer renderer = new VideoRenderer();

    public MPlayerView(Context context) {
        this(context, null);
    }

    public MPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView needs the client version before setRenderer and throws if it comes later.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // The renderer draws only after requestRender, so frames are drawn at the video's rate
        // rather than continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release frees the decoder; clearing the field keeps a second detach from releasing it
        // again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Draws the latest frame of the external (video) texture as a full-view quad. */
    public final class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        /** Null until the GL surface is created; the player's output. */
        public volatile Surface surface;
        private SurfaceTexture surfaceTexture;
        private final float[] texMatrix = new float[16];
        /**
         * Four vertices, each x, y then u, v: clip corners (-1,-1), (1,-1), (-1,1), (1,1) paired
         * with texture corners (0,0) to (1,1), in strip order, so two triangles cover the view; 16
         * floats of 4 bytes each.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(new float[] {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});
        private int program;
        private int texture;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            texture = tex[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            program = GLES20.glCreateProgram();
            // The vertex shader passes each position through unchanged and maps each texture
            // coordinate through m, the SurfaceTexture's transform, which orients and crops the
            // frame.
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, "uniform mat4 m;attribute vec2 p;"
                    + "attribute vec2 t;varying vec2 v;void main(){gl_Position=vec4(p,0.0,1.0);"
                    + "v=(m*vec4(t,0.0,1.0)).xy;}"));
            // External textures can be sampled only through samplerExternalOES, which needs this
            // extension line first.
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;uniform samplerExternalOES s;varying vec2 v;"
                    + "void main(){gl_FragColor=texture2D(s,v);}"));
            GLES20.glLinkProgram(program);
            surfaceTexture = new SurfaceTexture(texture);
            surfaceTexture.setOnFrameAvailableListener(this);
            // surface is volatile because it is written here on the GL thread while other threads
            // read it to hand it to the player.
            surface = new Surface(surfaceTexture);
        }

        private int shader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The quad always spans the whole viewport, so the video is stretched to the view's
            // aspect ratio.
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (surfaceTexture == null) {
                return;
            }
            // Must run on the GL thread that owns the texture; it latches the newest frame, and
            // the matrix read next belongs to that frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            GLES20.glUseProgram(program);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "m"), 1, false, texMatrix, 0);
            int p = GLES20.glGetAttribLocation(program, "p");
            int t = GLES20.glGetAttribLocation(program, "t");
            quad.position(0);
            // The stride is 16 bytes, one vertex: p reads from float 0 and t from float 2 of every
            // vertex.
            GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 16, quad);
            quad.position(2);
            GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(p);
            GLES20.glEnableVertexAttribArray(t);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture st) {
            // May be called on any thread; requestRender is safe to call from any thread and
            // queues one draw.
            requestRender();
        }
    }
}
