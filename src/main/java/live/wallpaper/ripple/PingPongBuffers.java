/*
 * Keeps three framebuffers of the same size, each with one half-float RGBA color attachment, all
 * made from one shared builder. The caller moves index forward and picks the other two buffers by
 * modular arithmetic, so each frame reads two buffers and writes the third. dispose releases all
 * three.
 */
package live.wallpaper.ripple;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * 乒乓缓存处理对象，内部创建 3 个帧缓冲区 (framebuffer)，
 * 每帧轮换 {@link #index}，由前两帧的结果计算写入下一个缓冲
 * @see Disposable
 */
public final class PingPongBuffers implements Disposable {
    public final FrameBuffer[] buffers;
    public final GLFrameBuffer.FrameBufferBuilder builder;
    public int index = 0;

    public PingPongBuffers(int w, int h) {
        buffers = new FrameBuffer[3];

        // 颜色缓冲配置：RGBA 16 位浮点
        builder = new GLFrameBuffer.FrameBufferBuilder(w, h);
        // Half-float color lets the buffers hold values outside 0..1, and finer fractions than
        // 8-bit steps allow.
        builder.addColorTextureAttachment(GLES30.GL_RGBA16F, GLES20.GL_RGBA, GLES20.GL_FLOAT);

        // 初始化 FBO 缓冲
        for (int i = 0; i < 3; i++) {
            // 按 builder 的配置创建帧缓冲
            FrameBuffer buffer = (FrameBuffer) builder.build();
            buffers[i] = buffer;

            // 初始化清空缓存
            buffers[i].begin();
            // Each buffer starts filled with opaque green until its first redraw.
            GLES20.glClearColor(0, 1, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            buffers[i].end();
        }
    }

    @Override
    public void dispose() {
        for (FrameBuffer buffer : buffers) {
            buffer.dispose();
        }
    }
}
