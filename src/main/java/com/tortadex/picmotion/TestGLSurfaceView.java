/*
 * Shows a picture on an OpenGL ES 2 surface and shifts it by a share of the motion that grows with
 * the animator's progress. The activity sets the motion and the animator state on the shared
 * renderer from the UI thread. A new bitmap reaches the GL thread through queueEvent and the
 * volatile pending field and is uploaded on the next frame. Each frame asks the animator for its
 * progress and draws one full-screen quad whose texture lookup is offset by motion times progress.
 */
package com.tortadex.picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lwp.LWPAnimator;

/**
 * GL preview of the pic-motion editor: draws the picture full screen and slides its texture along
 * the motion (fractions of the picture) as the animator's progress runs.
 */
public class TestGLSurfaceView extends GLSurfaceView {
    public final MotionRenderer renderer = new MotionRenderer();

    public TestGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, since the shaders use the ES 2 API.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public void setPicture(final Bitmap bitmap) {
        // The bitmap is handed over on the GL thread and uploaded in the next onDrawFrame, where
        // the GL context is current.
        queueEvent(() -> renderer.pending = bitmap);
    }

    public static class MotionRenderer implements GLSurfaceView.Renderer {
        public final LWPAnimator animator = new LWPAnimator();
        /**
         * Written from the UI thread and read on the GL thread each frame, hence volatile.
         */
        public volatile float motionX, motionY;
        public volatile Bitmap pending;
        private int mProgram, mTexture;
        /**
         * Four vertices, each x, y then texture u, v. Screen bottom (-1) maps to v = 1 and top to
         * v = 0, so the bitmap's first row shows at the top.
         */
        private final FloatBuffer mQuad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(new float[] {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0});

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            mProgram = GLES20.glCreateProgram();
            // The vertex shader subtracts m from the texture coordinate. With m.x = 0.1, a pixel
            // at u = 0.5 shows texel 0.4, so the picture appears to slide in the arrows'
            // direction.
            attach(GLES20.GL_VERTEX_SHADER, "attribute vec2 p;attribute vec2 t;varying vec2 v;uniform vec2 m;"
                    + "void main(){gl_Position=vec4(p,0.,1.);v=t-m;}");
            // Clamping the lookup to 0..1 repeats the edge pixels where the shift uncovers space
            // beyond the picture.
            attach(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;varying vec2 v;uniform sampler2D s;"
                    + "void main(){gl_FragColor=texture2D(s,clamp(v,0.,1.));}");
            GLES20.glLinkProgram(mProgram);
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            mTexture = tex[0];
        }

        private void attach(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            GLES20.glAttachShader(mProgram, shader);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Progress comes from the animator on every frame, so a change to its speed or running
            // state shows on the next frame.
            float progress = animator.update(SystemClock.uptimeMillis());
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
            Bitmap bitmap = pending;
            // A pending bitmap is uploaded once into the bound texture and then cleared, so later
            // frames reuse the texture.
            if (bitmap != null) {
                // The default minification filter uses mipmaps; without LINEAR, a texture with no
                // mipmaps is incomplete and samples as black.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                pending = null;
            }
            GLES20.glUseProgram(mProgram);
            // The offset grows with progress. Example: motionX 0.3 at progress 0.5 shifts by 0.15.
            GLES20.glUniform2f(GLES20.glGetUniformLocation(mProgram, "m"), motionX * progress, motionY * progress);
            for (int i = 0; i < 2; i++) {
                int loc = GLES20.glGetAttribLocation(mProgram, i == 0 ? "p" : "t");
                // The stride is 16 bytes (four floats). Starting at float 0 reads positions and
                // starting at float 2 reads texture coordinates from the same buffer.
                mQuad.position(i * 2);
                GLES20.glVertexAttribPointer(loc, 2, GLES20.GL_FLOAT, false, 16, mQuad);
                GLES20.glEnableVertexAttribArray(loc);
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
