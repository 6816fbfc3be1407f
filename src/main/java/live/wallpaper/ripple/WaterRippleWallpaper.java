/*
 * Runs a libGDX live wallpaper that simulates ripples on the GPU and draws them over a background
 * image. create compiles three shaders, reads the background and mask paths from shared
 * preferences, loads both textures and builds the ping-pong buffers; updateLayout then fits the
 * textures to the view and fills every buffer with the mask. Each render first handles
 * reloadPending by reading the paths again. It then rotates the buffers, runs waveShader from the
 * two older buffers into the third with an optional touch point, and draws that result with
 * renderShader over the background. Drawing is skipped while either texture or pingPong is null.
 */
package live.wallpaper.ripple;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Environment;

import app.corner.ui.BroadcastDispatcher;
import quality.QualityLevel;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.io.File;

/**
 * 水波壁纸：在乒乓缓冲中计算波纹，再与背景图合成到屏幕
 */
public final class WaterRippleWallpaper extends ApplicationAdapter implements AndroidWallpaperListener {

    /* -----------------------------------
     * 资源存储
     * ----------------------------------- */

    /* 变量区 */
    public final Context context;
    /**
     * These defaults are overwritten in create before any use, so they never reach a texture load.
     */
    public String backgroundPath = "wave/background1.jpg";
    public String maskPath = "wave/mask1.png";
    /**
     * Base directory against which the preference paths are checked for existence.
     */
    public final String filesDir;
    /**
     * Simulation resolution, fixed by the quality level in the constructor; the ripple buffers and
     * the wave pass projection use it whatever the view size.
     */
    public final int bufferWidth;
    public final int bufferHeight;
    /**
     * render reads this flag and clears it whether or not the new files load.
     */
    public boolean reloadPending = false;
    public BroadcastDispatcher receiver;
    /* 渲染区 */
    public PingPongBuffers pingPong;
    public QuadRenderer quadRenderer;
    /**
     * All three share the same vertex shader; in this class testShader is used only by
     * updateLayout to draw the mask into the buffers.
     */
    public ShaderProgram waveShader, renderShader, testShader;
    public Texture maskTexture, backgroundTexture;
    /**
     * Recomputed by updateLayout on each layout change; render reads their UV bounds, and
     * maskRegion's scale and source size.
     */
    public FitRegion maskRegion, backgroundRegion;
    /**
     * View size last passed to updateLayout; render uses it for the screen viewport and
     * projection.
     */
    public int viewWidth, viewHeight;
    /* 计时区 */
    public long startTime = 0;
    /* 内存优化区 */
    public final float[] touchPoint = new float[3]; // [ux, uy, en]

    /**
     * 创建实例
     * @param context 上下文对象
     * @param quality 渲染资源的分辨率
     */
    public WaterRippleWallpaper(Context context, int quality) {
        // Ordinal 0 gives 512x512, 2 gives 2048x1024 and 3 gives 2048x2048; any other ordinal,
        // including 1, falls to 1024x512.
        switch (QualityLevel.ordinal(quality)) {
            case 0:
                bufferWidth = 512;
                bufferHeight = 512;
                break;
            case 2:
                bufferWidth = 2048;
                bufferHeight = 1024;
                break;
            case 3:
                bufferWidth = 2048;
                bufferHeight = 2048;
                break;

            default:
                bufferWidth = 1024;
                bufferHeight = 512;
        }

        this.context = context;
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the storage root.
        File externalFilesDir = context.getExternalFilesDir(null);
        this.filesDir = externalFilesDir != null ?
                externalFilesDir.getPath() :
                Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /* -----------------------------------
     * 目标一. 创建实例
     * ----------------------------------- */

    @Override
    public void create() {
        // 初始化着色器
        waveShader = new ShaderProgram(
                Gdx.files.internal("wave/shaders/waveShader.vert"),
                Gdx.files.internal("wave/shaders/waveShader.frag")
        );
        // A failed compile throws here and ends create before any texture or buffer is built.
        if (!waveShader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + waveShader.getLog());
        }
        renderShader = new ShaderProgram(
                Gdx.files.internal("wave/shaders/waveShader.vert"),
                Gdx.files.internal("wave/shaders/waveRender.frag")
        );
        if (!renderShader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + renderShader.getLog());
        }
        testShader =  new ShaderProgram(
                Gdx.files.internal("wave/shaders/waveShader.vert"),
                Gdx.files.internal("wave/shaders/testShader.frag")
        );
        if (!testShader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + testShader.getLog());
        }

        // 初始化四边形渲染器
        quadRenderer = new QuadRenderer();
        // MODE_MULTI_PROCESS has the preferences file read again, so values written by another
        // process are seen.
        backgroundPath = context.getApplicationContext()
                .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                .getString("water_ripple_wallpaper_background_path", "");
        maskPath = context.getApplicationContext()
                .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                .getString("water_ripple_wallpaper_mask_path", "");

        // 加载纹理
        File background = new File(filesDir + File.separator + backgroundPath);
        File mask = new File(filesDir + File.separator + maskPath);
        // Both paths must exist and not be directories; otherwise nothing is loaded, and render
        // and resize draw nothing until a reload succeeds.
        if (background.exists() && mask.exists() && !background.isDirectory() && !mask.isDirectory()) {
            maskTexture = new Texture(Gdx.files.external(maskPath));
            backgroundTexture = new Texture(Gdx.files.external(backgroundPath));

            try {
                // 初始化乒乓缓冲
                pingPong = new PingPongBuffers(bufferWidth, bufferHeight);

                // 更新渲染适配配置，需要重置大小
                updateLayout(
                        Gdx.graphics.getWidth(),
                        Gdx.graphics.getHeight()
                );
            } catch (Exception e) {
                // If setup fails, pingPong is nulled so render() and resize() skip drawing, until
                // a reload in render() builds the buffers again.
                pingPong = null;

                e.printStackTrace();
            }
        }
    }

    /* -----------------------------------
     * 目标二. 渲染效果
     * ----------------------------------- */

    @Override
    public void render() {
        // A reload also builds the buffers if setup has not yet succeeded. Like create(), this
        // check excludes directories.
        if (reloadPending) {
            // 尝试重新绑定新的纹理文件: the newly chosen paths, read as create() reads them
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
            backgroundPath = prefs.getString("water_ripple_wallpaper_background_path", "");
            maskPath = prefs.getString("water_ripple_wallpaper_mask_path", "");
            File background = new File(filesDir + File.separator + backgroundPath);
            File mask = new File(filesDir + File.separator + maskPath);
            // When the new pair is missing, the old textures and buffers stay in use, and the flag
            // is still cleared below.
            if (background.exists() && mask.exists() && !background.isDirectory() && !mask.isDirectory()) {
                // Old textures are released only after the new files are confirmed, just before
                // their replacements are created.
                if (maskTexture != null) {
                    maskTexture.dispose();
                }
                if (backgroundTexture != null) {
                    backgroundTexture.dispose();
                }
                maskTexture = new Texture(Gdx.files.external(maskPath));
                backgroundTexture = new Texture(Gdx.files.external(backgroundPath));

                // Buffers survive a reload; they are built here only when earlier setup left them
                // null.
                if (pingPong == null) {
                    try {
                        // 初始化乒乓缓冲
                        pingPong = new PingPongBuffers(bufferWidth, bufferHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 更新渲染适配配置，需要重置大小
                if (pingPong != null) {
                    // Refits both regions to the new texture sizes and fills every buffer again
                    // with the new mask, which discards ripples in progress.
                    updateLayout(
                        Gdx.graphics.getWidth(),
                        Gdx.graphics.getHeight()
                    );
                }
            }
            reloadPending = false;
        }

        if (maskTexture != null && backgroundTexture != null && pingPong != null) {
            // 触碰判定
            if (startTime == 0) {
                // 开启计时器
                startTime = System.currentTimeMillis();
            }

            // 轮换乒乓缓存，本次渲染使用「边缘存储」和「目标缓存」计算「计算缓存」
            pingPong.index = ((pingPong.index + 1) % pingPong.buffers.length);
            // With three buffers, index is the buffer written last frame, index+2 mod 3 the one
            // written the frame before, and index+1 the oldest, which is overwritten now. Example:
            // index becomes 1, so left 0, current 1, new 2; next frame index 2 gives left 1,
            // current 2, new 0.
            final int LEFT_STORAGE = (pingPong.index + 2) % pingPong.buffers.length;
            final int CURR_STORAGE = pingPong.index;
            final int NEW_STORAGE = (pingPong.index + 1) % pingPong.buffers.length;
            final Texture leftStorage = (Texture) pingPong.buffers[LEFT_STORAGE].getColorBufferTexture();
            final Texture currStorage = (Texture) pingPong.buffers[CURR_STORAGE].getColorBufferTexture();
            final Texture newStorage = (Texture) pingPong.buffers[NEW_STORAGE].getColorBufferTexture();
            // Nearest filtering reads the two earlier states texel by texel; the new state gets
            // linear filtering because it is later stretched onto the screen.
            leftStorage.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            currStorage.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            newStorage.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            // Everything up to the matching end() renders into the new buffer.
            pingPong.buffers[NEW_STORAGE].begin();

            /* 1. 计算逻辑 */

            // 渲染前置
            final float ox_0 = 0;
            final float oy_0 = 0;
            // The projection spans the buffer in its own pixels, so the quad drawn at (0, 0, dx,
            // dy) covers it exactly.
            float dx = bufferWidth;
            float dy = bufferHeight;
            quadRenderer.projection.setToOrtho2D(ox_0, oy_0, dx, dy); // 投影到缓冲区
            quadRenderer.shader = waveShader;

            // 实际渲染
            this.quadRenderer.shader.bind();
            // In the simulation pass both texture sets use the full 0..1 UV range.
            this.quadRenderer.setRegion(
                0,
                null
            );
            this.quadRenderer.setRegion(
                1,
                null
            );
            this.quadRenderer.bindTexture(0, leftStorage); // "边缘存储"
            this.quadRenderer.bindTexture(1, currStorage); // "目标缓存"

            // 更新当前着色器的常数
            waveShader.setUniformf("size", dx, dy);
            waveShader.setUniformf("time", 0);

            // 触碰且距上次触发已过 500 毫秒
            final long duration = System.currentTimeMillis() - startTime;
            // A held finger adds a point at most once every 500 ms, and each point restarts the
            // timer.
            if (Gdx.input.isTouched() == true && duration >= 500) {
                // 更新点
                startTime = System.currentTimeMillis();
                // Converts the touch to buffer pixels: add the crop offset from maskRegion's
                // screen rect, flip Y because touch Y grows downward, then divide by the fit
                // scale. Example: a 1024x512 buffer on a 1080x2340 view has scale 4.5703 and crop
                // x offset 1800, so a touch at x 540 maps to (1800+540)/4.5703 = 512, the buffer
                // centre.
                float scale = maskRegion.scale[0];
                final int[] rect = maskRegion.computeScreenRect();
                touchPoint[0] = ((rect[0] + Gdx.input.getX()) - ox_0) / scale;
                touchPoint[1] = ((rect[1] + (Gdx.graphics.getHeight() - Gdx.input.getY())) - oy_0) / scale;

                // 标记本帧有触碰
                touchPoint[2] = 1;
            } else {
                // A zero flag is sent on every frame without a new touch point.
                touchPoint[0] = 0;
                touchPoint[1] = 0;
                touchPoint[2] = 0;
            }
            // The location lookup follows ShaderProgram.pedantic, which decides whether a missing
            // uniform throws.
            final int pointLocation = waveShader.fetchUniformLocation("point", ShaderProgram.pedantic);
            GLES20.glUniform3f(pointLocation, touchPoint[0], touchPoint[1], touchPoint[2]);

            quadRenderer.drawQuad(
                0,
                0,
                dx,
                dy
            );

            /* 2. 渲染缓冲留取 */

            // 像素流，输出波纹变化的缓冲数据
            pingPong.buffers[NEW_STORAGE].end();

            /* 3. 渲染环境渲染 */

            // 预清空
            GLES20.glClearColor(1, 1, 1, 1);
            // The clear hits the default framebuffer after end(); the viewport is then set to the
            // view size for the screen pass.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            GLES20.glViewport(0, 0, viewWidth, viewHeight);

            // 渲染前置
            final float ox_1 = 0;
            final float oy_1 = 0;
            dx = viewWidth;
            dy = viewHeight;
            quadRenderer.projection.setToOrtho2D(ox_1, oy_1, dx, dy); // 投影到屏幕
            quadRenderer.shader = renderShader;

            // 渲染像素
            this.quadRenderer.shader.bind();
            // The render pass gets the simulation size, not the screen size.
            renderShader.setUniformf("size", bufferWidth, bufferHeight);
            // Set 0 samples the ripple buffer through the mask fit, and set 1 samples the
            // background through its V-flipped fit.
            this.quadRenderer.setRegion(
                    0,
                    maskRegion
            );
            this.quadRenderer.setRegion(
                    1,
                    backgroundRegion
            );
            this.quadRenderer.bindTexture(0, newStorage); // 波纹
            this.quadRenderer.bindTexture(1, backgroundTexture); // 背景
            // The size is the fitted crop scaled back up, which equals the view size up to
            // rounding; in the example 236.3 x 4.5703 rounds to 1080.
            this.quadRenderer.drawQuad(
                    ox_1,
                    oy_1,
                    Math.round(maskRegion.sourceRect[2] * maskRegion.scale[0]),
                    Math.round(maskRegion.sourceRect[3] * maskRegion.scale[1])
            );
        }
    }

    /* -----------------------------------
     * 目标三. 处理事件
     * ----------------------------------- */

    @Override
    public void dispose() {
        // Shaders and the renderer are disposed without checks, so create must have run past their
        // creation; textures and buffers are checked because loading may have been skipped.
        waveShader.dispose();
        renderShader.dispose();
        testShader.dispose();
        if (maskTexture != null) {
            maskTexture.dispose();
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
        if (pingPong != null) {
            pingPong.dispose();
        }
        quadRenderer.dispose();

        context.unregisterReceiver(receiver);
    }

    /* 尺寸变化时重新适配 */
    @Override
    public void resize(int width, int height) {
        // While resources are missing, layout is skipped; a later successful reload calls
        // updateLayout itself.
        if (maskTexture != null && backgroundTexture != null && pingPong != null) {
            updateLayout(width, height);
        }
    }

    /**
     * 按铺满方式把纹理适配到指定尺寸，超出部分居中裁剪
     */
    public static FitRegion fitTexture(Texture texture,
                                      float screenW, float screenH,
                                      boolean isBG) {
        // source: 纹理
        float srcW = texture.getWidth();
        float srcH = texture.getHeight();
        float quadW = screenW;
        float quadH = screenH;
        // Cover scaling: the larger ratio makes the scaled texture fill both target sides,
        // overflowing in the other. Example: 1024x512 into 1080x2340 gives max(1.0547, 4.5703) =
        // 4.5703, so the fitted size is 4680x2340.
        float scale = Math.max(
                quadW / srcW,
                quadH / srcH
        );

        // output: 目标
        int outW = Math.round(srcW * scale);
        int outH = Math.round(srcH * scale);

        // 底图与目标尺寸差值的一半 (居中裁剪)
        float dx = (outW - quadW) / 2;
        // Half the overflow on each side centres the crop; in the example dx = (4680-1080)/2 =
        // 1800 and dy = 0.
        float dy = (outH - quadH) / 2;

        // 创建 space
        FitRegion space = new FitRegion();
        // Only these two arrays are allocated here, so computeScreenRect and updateLayout have
        // arrays to write into.
        space.screenRect = new int[4];
        space.offset = new float[2];

        // 结果未被使用
        if (outW != 0) {
            int heightSign = outH > 0 ? 1 : outH == 0 ? 0 : -1;
        }

        // 目标尺寸为 0 时使用缩放后的整图尺寸
        if (quadW == 0 || quadH == 0) {
            // With a zero target side, the crop grows to the whole scaled texture.
            quadH = outH;
            quadW = outW;
        }

        // 裁剪区顶点转 UV 纹理地址
        float v00 = dy / outH; // V0
        float u11 = (dx + quadW) / outW; // U1
        float v11 = (dy + quadH) / outH; // V1

        float u00 = 0 + dx / outW; // U0

        // Swapping v0 and v1 flips the background vertically when it is drawn.
        if (isBG) {
            float c;

            // 背景纹理的 V 方向上下翻转
            c = v00;
            v00 = v11;
            v11 = c;
        }

        space.uvBounds = new float[] {
                u00, v00, // (u0, v0)
                u11, v11 // (u1, v1)
        };

        // 原图级
        space.sourceRect = new float[] {
                dx / scale, // x
                dy / scale, // y
                quadW / scale, // w
                quadH / scale // h
        };

        // 放大倍数
        space.scale = new float[] {scale, scale};

        // sourceRect is the crop in texture pixels, that is the fitted-pixel crop divided by
        // scale; in the example x = 1800/4.5703 ≈ 393.8 and w = 1080/4.5703 ≈ 236.3.
        return space;
    }

    /**
     * @param width  屏幕渲染宽度
     * @param height 屏幕渲染高度
     */
    public void updateLayout(int width, int height) {
        // Requires pingPong and backgroundTexture to be non-null; every caller in this class
        // checks both first.
        viewWidth = width;
        viewHeight = height;

        // The mask fit uses a ping-pong buffer's texture, so its region is in buffer space; all
        // three buffers share one size, so the index chosen makes no difference.
        maskRegion = fitTexture(
                (Texture) pingPong.buffers[pingPong.index].getColorBufferTexture(), // 遮罩
                viewWidth,
                viewHeight,
                false
        );
        backgroundRegion = fitTexture(
                backgroundTexture,
                viewWidth, // 动态适应窗口
                viewHeight, // 动态适应窗口
                true
        );

        FitRegion maskFrameBuffer = maskRegion;

        /* 强制初始化所有乒乓缓存数据 */
        // 以缩放倍数 1 计算原图级矩形，offset 暂存原缩放倍数 -->>
        float[] scale = maskFrameBuffer.scale;
        // Setting scale to 1 for a moment makes computeScreenRect return sourceRect rounded to
        // buffer pixels; the real scale is then restored for render. The example yields (394, 0,
        // 236, 512).
        float[] offset = maskFrameBuffer.offset;
        offset[0] = scale[0];
        offset[1] = scale[1];
        scale[0] = 1;
        scale[1] = 1;
        int[] buf = maskFrameBuffer.computeScreenRect();
        scale[0] = offset[0];
        scale[1] = offset[1];
        // << --

        for (FrameBuffer frameBuffer: pingPong.buffers) {
            // Each buffer is cleared to black and given the same mask, so all three earlier states
            // agree before the first simulation step.
            frameBuffer.begin();

            // 强制划成黑色
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // 渲染遮罩 -->>
            quadRenderer.shader = testShader;

            final float ox_1 = 0;
            final float oy_1 = 0;
            float dx = bufferWidth;
            float dy = bufferHeight;
            quadRenderer.projection.setToOrtho2D(ox_1, oy_1, dx, dy); // 投影到缓冲区

            // 实际渲染
            this.quadRenderer.shader.bind();
            // The mask is sampled with the background's fit UVs and drawn only over the visible
            // crop of the buffer, so it lines up with the part of the background on screen.
            this.quadRenderer.setRegion(
                    0,
                    backgroundRegion
            );
            this.quadRenderer.bindTexture(0, maskTexture);
            this.quadRenderer.drawQuad(
                    buf[0],
                    buf[1],
                    buf[2],
                    buf[3]
            );
            // << --

            frameBuffer.end();
        }
    }

    /**
     * Preview and scroll offset callbacks are ignored, so scrolling does not move the image.
     */
    @Override
    public void previewStateChange(boolean value) {

    }

    @Override
    public void offsetChange(float value, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    }
}
