/*
 * Renders a depth-based 3D parallax live wallpaper with libGDX from a folder that holds a photo,
 * its depth, salience and background maps, and a config.json. The photo becomes two grid meshes,
 * background and foreground, drawn by custom shaders that also get the depth and mask textures,
 * with optional textured quads behind them. A perspective camera orbits a fixed look-at point as
 * the gyroscope sensor's target angles change. The constructor reads the config and create()
 * queues every texture; render() then pumps the asset manager, and once loadTexture() succeeds it
 * bakes the inpainted and blurred background textures before any drawing starts. Option changes
 * from other threads are replayed on the render thread, where meshes and matrices are rebuilt.
 */
package com.ralvoro.mesh3dparallax.parallax;

import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ShortArray;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.google.gson.Gson;
import com.ralvoro.mesh3dparallax.data.LiveWallpaperConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import assets.AssetResolver;
import model.data.ModelEntry;
import model.data.ModelTransform;
import model.ParallaxLayerRender;
import model.data.SharedSerializable;
import screen.ScreenMetrics;
import sensor.GyroscopeSensor;
import shader.BlurPass;

public class Image3DMeshRender extends BaseLiveWallpaper {
    /**
     * Parsed from config.json by Gson, or LiveWallpaperConfig.EMPTY when the file is missing. Its
     * options object must be non-null, because many steps call options.getClass(), which throws
     * NullPointerException on null.
     */
    private LiveWallpaperConfig liveWallpaperConfig;

    //是否显示假光景
    private boolean useParallax;
    //是否显示深度图
    private boolean debugRenderDepthMap;
    //是否显示显著性图
    private boolean debugRenderSalience;

    /**
     * Reads config.json from rootPath before any GL context exists. Only FileNotFoundException is
     * caught, so an exception Gson throws for malformed JSON leaves the constructor. The two
     * vectors contribute only their z of 10, so both depth factors start at 10, and the foreground
     * lean starts at 5 degrees.
     */
    public Image3DMeshRender(Context context, String rootPath) {
        super(context, rootPath);
        File file = new File(rootPath, "config.json");
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            liveWallpaperConfig = new Gson().fromJson(bufferedReader, LiveWallpaperConfig.class);
        } catch (FileNotFoundException e) {
            liveWallpaperConfig = LiveWallpaperConfig.EMPTY;
        }
        this.mirrorBorders = true;
        foregroundScale = 1.0f;
        backgroundScale = 1.0f;

        Vector3 vector3 = new Vector3(45.0f, 45.0f, 10.0f);
        Vector3 vector32 = new Vector3(45.0f, 45.0f, 10.0f);;
        foregroundDepth = vector3.z;
        backgroundDepth = vector32.z;
        foregroundLeanAngle = 5.0f;

        mirrorBorders = true;
    }

    /**
     * Adds n degrees to the yaw and clamps it to plus or minus gyroscopeSensor.maxHorizontalAngle,
     * keeping the sign. With a maximum of 5, an angle of 4 plus 2 becomes 5 and -4 minus 2 becomes
     * -5. It does nothing until the camera exists, after which gyroscopeSensor must be set. Each
     * change reaches the camera through updateCamera().
     */
    private void addHorizontalAngle(final float n) {
        if (this.perspectiveCamera == null) {
            return;
        }
        this.horizontalAngle += n;
        if (Float.compare(Math.abs(this.horizontalAngle), this.gyroscopeSensor.maxHorizontalAngle) > 0) {
            this.horizontalAngle = ((Float.compare(this.horizontalAngle, 0.0f) > 0) ? 1.0f : -1.0f) * this.gyroscopeSensor.maxHorizontalAngle;
        }
        this.updateCamera();
    }
    /**
     * Same clamp-and-apply step as addHorizontalAngle, for the pitch and bounded by
     * maxVerticalAngle.
     */
    private synchronized void addVerticalAngle(final float n) {
        if (this.perspectiveCamera == null) {
            return;
        }
        this.verticalAngle += n;
        if (Float.compare(Math.abs(this.verticalAngle), this.gyroscopeSensor.maxVerticalAngle) > 0) {
            this.verticalAngle = ((Float.compare(this.verticalAngle, 0.0f) > 0) ? 1.0f : -1.0f) * this.gyroscopeSensor.maxVerticalAngle;
        }
        this.updateCamera();
    }
    /**
     * Moves both camera angles once per frame, with n being the frame time in seconds. If the
     * sensor has been silent for more than 2000 ms and videoRecorderLooper() is false, both angles
     * ease back to zero. Otherwise they chase their targets: the sensor's targets, or the sway
     * targets while recording.
     */
    private void smoothCameraAngles(final float n) {
        if (Long.compare(System.currentTimeMillis() - this.gyroscopeSensor.lastSensorTime, 2000L) > 0 && !this.videoRecorderLooper()) {
            // Return step is maxAngle times n. With a maximum of 5 and n of 0.016 it is 0.08
            // degrees, so a 5-degree yaw reaches zero in about one second.
            final float n2 = 1.0f * this.gyroscopeSensor.maxHorizontalAngle * n;
            if (Float.compare(Math.abs(this.horizontalAngle) - n2, 0.0f) > 0) {
                this.addHorizontalAngle(((Float.compare(this.horizontalAngle, 0.0f) > 0) ? -1.0f : 1.0f) * n2);
            }
            else {
                // The remaining angle is smaller than one step, so it is zeroed exactly instead of
                // stepping past zero.
                this.addHorizontalAngle(-this.horizontalAngle);
            }
            this.targetHorizontalAngle = this.horizontalAngle;
            final float n3 = 1.0f * this.gyroscopeSensor.maxVerticalAngle * n;
            if (Float.compare(Math.abs(this.verticalAngle) - n3, 0.0f) > 0) {
                this.addVerticalAngle(((Float.compare(this.verticalAngle, 0.0f) > 0) ? -1.0f : 1.0f) * n3);
            }
            else {
                this.addVerticalAngle(-this.verticalAngle);
            }
            this.targetVerticalAngle = this.verticalAngle;
            final GyroscopeSensor gyroscopeSensor = this.gyroscopeSensor;
            // The sensor's targets are overwritten with the eased angles, so the other branch
            // reads matching targets when events resume.
            gyroscopeSensor.targetHorizontalAngle = this.targetHorizontalAngle;
            gyroscopeSensor.targetVerticalAngle = this.targetVerticalAngle;
        }
        else {
            // While recording, the sensor's targets are ignored, and the targets stay as
            // updateSwayAnimation set them earlier in the same frame.
            if (!this.videoRecorderLooper()) {
                this.targetHorizontalAngle = this.gyroscopeSensor.targetHorizontalAngle;
                this.targetVerticalAngle = this.gyroscopeSensor.targetVerticalAngle;
            }
            if (Float.compare(this.horizontalAngle, this.targetHorizontalAngle) != 0) {
                // Chase step is 100 times the return rate, signed toward the target. With a
                // maximum of 5 and n of 0.016 it is 8 degrees, wider than the whole 5-degree
                // range, so there the angle reaches its target in a single frame.
                final float n4 = ((Float.compare(this.targetHorizontalAngle, this.horizontalAngle) > 0) ? 1 : -1) * 100.0f * this.gyroscopeSensor.maxHorizontalAngle * n;
                // Checks whether the step would pass the target by the sign of the gap left after
                // stepping; if it would, only the exact gap is added. Example: angle 0, target 3
                // and step 8 give (0 + 8 - 3) * 1 = 5 > 0, so exactly 3 is added.
                if (Float.compare((this.horizontalAngle + n4 - this.targetHorizontalAngle) * ((Float.compare(this.targetHorizontalAngle, this.horizontalAngle) > 0) ? 1 : -1), 0.0f) > 0) {
                    this.addHorizontalAngle(this.targetHorizontalAngle - this.horizontalAngle);
                }
                else {
                    this.addHorizontalAngle(n4);
                }
            }
            // Pitch follows the same chase rule as the yaw, using maxVerticalAngle.
            if (Float.compare(this.verticalAngle, this.targetVerticalAngle) != 0) {
                final float n5 = ((Float.compare(this.targetVerticalAngle, this.verticalAngle) > 0) ? 1 : -1) * 100.0f * this.gyroscopeSensor.maxVerticalAngle * n;
                if (Float.compare((this.verticalAngle + n5 - this.targetVerticalAngle) * ((Float.compare(this.targetVerticalAngle, this.verticalAngle) > 0) ? 1 : -1), 0.0f) > 0) {
                    this.addVerticalAngle(this.targetVerticalAngle - this.verticalAngle);
                }
                else {
                    this.addVerticalAngle(n5);
                }
            }
        }
    }
    /**
     * Drives targetHorizontalAngle along a fixed path only while videoRecorderLooper() is true.
     * Otherwise swayTime is reset to 0, so the next recording starts the path from its beginning.
     * swayTime grows by n after each call and selects one of three phases: 0 to 1.8 s, 1.8 to 3.6
     * s, and a hold from 3.6 s on.
     */
    private void updateSwayAnimation(final float n) {
        if (!this.videoRecorderLooper()) {
            swayTime = 0.0f;
            return;
        }
        final float time = swayTime;
        float angle;
        // cosine-eased sway of the target horizontal angle
        if (Float.compare(time, 1.8f) < 0) {
            final float maxAngle = this.gyroscopeSensor.maxHorizontalAngle;
            final float from = -maxAngle;
            // Progress is (1 - cos(pi * t / 1.8)) / 2. So t = 0 gives 0, t = 0.9 gives 0.5 and t =
            // 1.8 gives 1, with zero slope at both ends.
            final float progress = (float) (-(Math.cos(time / 1.8f * 3.141593) - 1.0) / 2.0);
            angle = android.support.v4.media.MathStringOutlines.w(maxAngle, from, progress, from);
        }
        else if (Float.compare(time, 1.8f) >= 0 && Float.compare(time, 3.6f) < 0) {
            final float maxAngle = this.gyroscopeSensor.maxHorizontalAngle;
            // Same easing restarted at 1.8 s, so t = 2.7 gives a progress of 0.5.
            final float progress = (float) (-(Math.cos((time - 1.8f) / 1.8f * 3.141593) - 1.0) / 2.0);
            angle = android.support.v4.media.MathStringOutlines.w(-maxAngle, maxAngle, progress, maxAngle);
        }
        else {
            // From 3.6 s the target holds at -maxHorizontalAngle until recording stops and
            // swayTime resets.
            angle = -this.gyroscopeSensor.maxHorizontalAngle;
        }
        this.targetHorizontalAngle = angle;
        swayTime += n;
    }
    /**
     * Sizes the image plane so it covers the camera view at the background's distance. The visible
     * half-height there is tan(fov/2) times the distance, and the visible half-width multiplies
     * that by the viewport aspect. The image keeps its own aspect and is scaled up only if it
     * would be narrower than the view. With camera z 60, background z -12 and fov 90, the distance
     * and half-height are both 72. A 1000x2000 image on a 1080x1920 screen has a half-width of 36
     * against 40.5 visible, so both halves grow by 1.125, to 81 and 40.5.
     */
    private void calculateImgCenter() {
        final int index = wallpaperBackgroundExif.index;
        // EXIF orientations 5 to 8 include a quarter turn, so the region's width and height are
        // swapped to get the displayed aspect.
        final boolean b = index == 5 || index == 6 || index == 7 || index == 8;
        final int n = b ? this.wallpaperTextureRegion.getRegionHeight() : this.wallpaperTextureRegion.getRegionWidth();
        final int n2 = b ? this.wallpaperTextureRegion.getRegionWidth() : this.wallpaperTextureRegion.getRegionHeight();
        double n3 = this.perspectiveCamera.position.dst(this.backgroundPos);
        // 0.017453 converts degrees to radians.
        double n4 = Math.tan(this.cameraFieldOfView * 0.5f * 0.017453F) * n3;
        final Camera perspectiveCamera = this.perspectiveCamera;
        double n5 = n4 * (perspectiveCamera.viewportWidth / perspectiveCamera.viewportHeight);
        this.imageHalfHeight = (float)n4;
        if (this.liveWallpaperConfig.clwVersion < 1) {
            this.liveWallpaperConfig.options.getClass();
            this.imageHalfHeight *= 1.0f;
        }
        this.imageHalfWidth = (float) n / n2 * this.imageHalfHeight;
        // An image wider than the view keeps the view's height and extends past the sides.
        if (Double.compare(this.imageHalfWidth, n5) < 0) {
            final float n6 = (float)(n5 / this.imageHalfWidth);
            this.imageHalfHeight *= n6;
            this.imageHalfWidth *= n6;
        }
        if (liveWallpaperConfig.clwVersion >= 2) {
            this.imgCenterX = 0.0f;
        }
        else {
            this.liveWallpaperConfig.options.getClass();
            this.imgCenterX = 0.0f;
            this.liveWallpaperConfig.options.getClass();
        }
        this.imgCenterY = 0.0f;
    }
    /**
     * Rebuilds the matrices of every background piece from the sizes that calculateImgCenter
     * computed, so it must run after that method. It must run again whenever positions, scales,
     * depths or border flags change. libGDX post-multiplies, so for each vertex the EXIF
     * orientation applies first, then the scale, then the translations. The border and blur quads
     * sit 10 units behind backgroundPos. The two grid meshes get their matrices stored for the
     * shaders.
     */
    private void calculateMatrix4() {
        if (this.borderbgModelInstance != null) {
            final Matrix4 transform = this.borderbgModelInstance.transform;
            transform.idt();
            final Vector3 pos = new Vector3(this.backgroundPos);
            pos.add(0.0f, 0.0f, -10.0f);
            transform.translate(pos.x, pos.y, pos.z);
            transform.translate(this.imgCenterX, this.imgCenterY, 0.0f);
            // The quad from generateModelInstance spans -1 to 1, so scaling by twice the half
            // extents makes it twice as large as the image plane. Half extents of 40.5 and 81 give
            // 162 by 324 units.
            transform.scale(2.0f * this.imageHalfWidth, 2.0f * this.imageHalfHeight, 1.0f);
            transform.mul(this.wallpaperBackgroundExif.transform);
        }
        if (this.blurModelInstance != null) {
            final Matrix4 transform2 = this.blurModelInstance.transform;
            transform2.idt();
            final Vector3 pos2 = new Vector3(this.backgroundPos);
            pos2.add(0.0f, 0.0f, -10.0f);
            transform2.translate(pos2.x, pos2.y, pos2.z);
            transform2.translate(this.imgCenterX, this.imgCenterY, 0.0f);
            transform2.scale(2.0f * this.imageHalfWidth, 2.0f * this.imageHalfHeight, 1.0f);
            transform2.mul(this.wallpaperBackgroundExif.transform);
        }
        // With mirrorBorders the grid's UVs reach past the image on every side (see generateMesh),
        // so the geometry is tripled. With a border scale of 1, UVs from -1 to 2 spread over three
        // widths and put 0 to 1 in the middle third at its normal size.
        final float n = mirrorBorders ? 3.0f : 1.0f;
        final Matrix4 matrix4Here = new Matrix4();
        matrix4Here.translate(this.backgroundPos.x, this.backgroundPos.y, this.backgroundPos.z);
        matrix4Here.translate(this.imgCenterX, this.imgCenterY, 0.0f);
        // x and y take the half extents because the grid spans -1 to 1. z takes backgroundDepth,
        // which is 10 after the constructor.
        matrix4Here.scale(this.imageHalfWidth * this.backgroundScale * n, this.imageHalfHeight * this.backgroundScale * n, this.backgroundDepth);
        matrix4Here.mul(this.wallpaperBackgroundExif.transform);
        this.backgroundMatrix4 = matrix4Here;
        // The factor 3 applies only when the foreground mesh was built with widened UVs, which
        // loadTexture and applyOptions do only when mirrorBorders and depthMapOnly are both set.
        final float n2 = (this.mirrorBorders && this.depthMapOnly) ? 3.0f : 1.0f;
        this.liveWallpaperConfig.options.getClass();
        // The lean pivots about a point 0.5 above the foreground position, which is (0, 0.5, -10)
        // for the default foregroundPos.
        final Vector3 pivot = new Vector3(0.0f, 0.5f, 0.0f);
        final Matrix4 matrix4 = new Matrix4();
        matrix4.translate(this.foregroundPos.x, this.foregroundPos.y, this.foregroundPos.z);
        pivot.mul(matrix4);
        final Matrix4 matrix5 = new Matrix4();
        matrix5.translate(pivot.x, pivot.y, pivot.z);
        final Vector3 pos3 = Vector3.X;
        // Skips the rotation when the angle is zero; the lean is built in a quaternion of its own
        // and applied to the pivot matrix at once.
        if (this.foregroundLeanAngle != 0.0f) {
            final Quaternion quaternion = new Quaternion();
            quaternion.getClass();
            quaternion.setFromAxis(pos3.x, pos3.y, pos3.z, this.foregroundLeanAngle);
            matrix5.rotate(quaternion);
        }
        // Undoing the pivot offset after the rotation makes the lean turn about the pivot rather
        // than the origin. The plane is then moved to foregroundPos.
        matrix5.translate(-pivot.x, -pivot.y, -pivot.z).translate(this.foregroundPos.x, this.foregroundPos.y, this.foregroundPos.z);
        matrix5.translate(this.imgCenterX, this.imgCenterY, 0.0f);
        matrix5.scale(this.imageHalfWidth * this.foregroundScale * n2, this.imageHalfHeight * this.foregroundScale * n2, this.foregroundDepth);
        matrix5.mul(this.wallpaperBackgroundExif.transform);
        this.foregroundMatrix4 = matrix5;
    }
    /**
     * Bakes the background colour texture once, at the wallpaper's pixel size. It must follow a
     * successful loadTexture because it reads the wallpaper, albedobg and salience textures. One
     * pass draws the wallpaper through the inpaint shader, with albedobg and the mask on units 1
     * and 2. Then ten round trips between the two buffers run the masked blur twenty times. The
     * result stays in frameBuffer, which is kept until dispose().
     */
    private void createImg3dBkgInpaintProgram() {
        if (this.hadProgramInit) {
            return;
        }
        int width = this.wallpaperTexture.getWidth();
        int height = this.wallpaperTexture.getHeight();

        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        FrameBuffer frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);

        SpriteBatch spriteBatch = new SpriteBatch();
        // Orthographic projection in pixels, so each draw fills the frame buffer one texel per
        // pixel.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, (float)width, (float)height);
        ShaderProgram img3d_bkg_inpaint = ScreenMetrics.loadShader("img3d_bkg_inpaint");
        ShaderProgram img3d_bkg_inpaint_blur = ScreenMetrics.loadShader("img3d_bkg_inpaint_blur");

        frameBuffer.begin();
        spriteBatch.setShader(img3d_bkg_inpaint);
        spriteBatch.begin();
        albedobgTexture.bind(1);
        img3d_bkg_inpaint.setUniformi("u_InpaintedTexture", 1);
        salienceTexture.bind(2);
        img3d_bkg_inpaint.setUniformi("u_MaskTexture", 2);
        Gdx.gl.getClass();
        // 33984 is GL_TEXTURE0. Resetting the active unit after the binds on units 1 and 2 makes
        // SpriteBatch bind the drawn texture on unit 0 rather than over a mask unit.
        GLES20.glActiveTexture(33984);
        // flipY is true only in this pass; the blur passes pass false, so this single vertical
        // flip carries through to the result.
        spriteBatch.draw(wallpaperTexture, 0.0f, 0.0f, (float) width, (float) height, 0, 0, width, height, false, true);
        // SpriteBatch queues draws, so flush() sends them to the bound frame buffer before end()
        // unbinds it. Without it they would land in whatever target is bound at the next flush.
        spriteBatch.flush();
        frameBuffer.end();

        // Ping-pong blur: each iteration goes from frameBuffer into frameBuffer2 and back, so
        // after 10 iterations the result is in frameBuffer again.
        for (int i = 0; i < 10; i++) {
            frameBuffer2.begin();
            spriteBatch.setShader(img3d_bkg_inpaint_blur);
            salienceTexture.bind(1);
            img3d_bkg_inpaint_blur.setUniformi("u_MaskTexture", 1);
            img3d_bkg_inpaint_blur.setUniformf("u_resolution", (float) width, (float) height);
            Gdx.gl.getClass();
            GLES20.glActiveTexture(33984);
            spriteBatch.draw((Texture) frameBuffer.getColorBufferTexture(), 0.0f, 0.0f, (float) width, (float) height, 0, 0, width, height, false, false);
            spriteBatch.flush();
            frameBuffer2.end();

            frameBuffer.begin();
            spriteBatch.setShader(img3d_bkg_inpaint_blur);
            salienceTexture.bind(1);
            img3d_bkg_inpaint_blur.setUniformi("u_MaskTexture", 1);
            img3d_bkg_inpaint_blur.setUniformf("u_resolution", (float) width, (float) height);
            Gdx.gl.getClass();
            GLES20.glActiveTexture(33984);
            spriteBatch.draw((Texture) frameBuffer2.getColorBufferTexture(), 0.0f, 0.0f, (float) width, (float) height, 0, 0, width, height, false, false);
            spriteBatch.flush();
            frameBuffer.end();
        }
        spriteBatch.end();
        img3d_bkg_inpaint.dispose();
        frameBuffer2.dispose();
        // MirroredRepeat on the kept texture makes the widened UVs of the mirror-border mesh
        // sample mirrored copies beyond its edges.
        img3d_bkg_inpaint_frameBuffer = frameBuffer;
        ((Texture) frameBuffer.getColorBufferTexture()).setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
        // resize() ignores size changes until this flag is set.
        hadProgramInit = true;
    }

    /**
     * Builds a 129 by 129 vertex grid of triangles spanning -1 to 1 in x and y at z 0, each vertex
     * carrying a position and a UV. The UVs map the grid onto the uvMin..uvMax rectangle. When n
     * is true they are widened by mirrorBorderScaleX and mirrorBorderScaleY on every side. The
     * caller owns the returned Mesh and must dispose it, as applyOptions and dispose() do.
     */
    private Mesh generateMesh(boolean n) {
        MeshBuilder meshBuilder = new MeshBuilder();
        // Usage bits 1 and 16 are libGDX's Position and TextureCoordinates. Mesh.render binds
        // attributes by these aliases, so the shader attribute names must match.
        VertexAttributes vertexAttributes = new VertexAttributes(new VertexAttribute(1, 3, "a_v3Position", 0), new VertexAttribute(16, 2, "a_v2UV", 0));
        // Primitive type 4 is GL_TRIANGLES; the index loop emits two triangles per grid cell.
        meshBuilder.begin(vertexAttributes, 4);
        // 129 x 129 grid spanning -1..1 in steps of 1/64, rows from top to bottom
        float n2 = 1.0f;
        for (int i2 = 0; i2 < 129; i2++) {
            float n3 = -1.0f;
            for (int k = 0; k < 129; k++) {
                // Maps x from -1..1 to uvMinX..uvMaxX. y is negated first, so the top row (y = 1)
                // gets uvMinY and the bottom row gets uvMaxY.
                float x = lerp((n3 + 1) * 0.5f, 0.0f, 1.0f, uvMinX, uvMaxX);
                float y = lerp((-n2 + 1) * 0.5f, 0.0f, 1.0f, uvMinY, uvMaxY);
                if (n) {
                    // Widens the UV range by the border scale on each side. With range 0..1 and
                    // scale 1, u = 0 becomes -1, 0.5 stays 0.5 and 1 becomes 2.
                    x = lerp(x, uvMinX, uvMaxX, uvMinX - mirrorBorderScaleX, uvMaxX + mirrorBorderScaleX);
                    y = lerp(y, uvMinY, uvMaxY, uvMinY - mirrorBorderScaleY, uvMaxY + mirrorBorderScaleY);
                }
                MeshPartBuilder.VertexInfo vertexInfo = new MeshPartBuilder.VertexInfo();
                vertexInfo.position.set(n3, n2, 0f);
                vertexInfo.hasPosition = true;
                vertexInfo.uv.x = x;
                vertexInfo.uv.y = y;
                vertexInfo.hasUV = true;
                meshBuilder.vertex(vertexInfo);
                // 1/64 is exact in binary floating point, so 128 additions land on exactly 1.0
                // with no drift in the last column.
                n3 += 0.015625f;
            }
            n2 -= 0.015625f;
        }
        // Reserves all 128 * 128 * 6 = 98304 indices up front. The grid's 16641 vertices fit in
        // short indices.
        meshBuilder.ensureIndices(98304);
        for (int j2 = 0, j3 = 128; j2 < j3; j2++) {
            for (int k = 0, i2 = 128; k < i2; k++) {
                // n4 is the cell's top-left vertex; n4 + 1 is top-right, n4 + 129 is bottom-left
                // and n4 + 130 is bottom-right. Cell (0,0) gives the triangles (0, 130, 1) and (0,
                // 129, 130).
                short n4 = (short)(j2 * 129 + k);
                short n5 = (short)(n4 + 130);
                meshBuilder.ensureIndices(6);
                meshBuilder.index(n4);
                meshBuilder.index(n5);
                meshBuilder.index((short)(n4 + 1));
                meshBuilder.index(n4);
                meshBuilder.index((short)(n4 + 129));
                meshBuilder.index(n5);
            }
        }
        return meshBuilder.end();
    }

    /**
     * Wraps a texture in a 2 by 2 quad model centred at the origin and facing +Z, with the UV
     * range taken from the uv fields, alpha test 0 and default blending. Each call builds a new
     * Model; dispose() releases the border and blur models through instance.model.
     */
    private ModelInstance generateModelInstance(Texture texture) {
        TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, texture);
        Material material = new Material();
        FloatAttribute floatAttribute = new FloatAttribute(FloatAttribute.AlphaTest, 0.0f);
        BlendingAttribute blendingAttribute = new BlendingAttribute();
        material.set(textureAttribute);
        material.set(floatAttribute);
        material.set(blendingAttribute);
        ModelBuilder modelBuilder = new ModelBuilder();
        // start a new model
        modelBuilder.begin();
        MeshPartBuilder meshBuilder = modelBuilder.part("rect", 4, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, material);
        meshBuilder.setUVRange(uvMinX, uvMinY, uvMaxX, uvMaxY);
        meshBuilder.rect(-1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f);
        Model model = modelBuilder.end();
        ModelInstance instance = new ModelInstance(model);
        return instance;
    }
    /**
     * Picks a map's file name: the .jpg form when that file exists under rootPath, otherwise the
     * .png form, which is returned without checking that it exists.
     */
    private String getImageSuffixName(String str) {
        String str2 = android.support.v4.media.MathStringOutlines.x(str, ".jpg");
        File file = new File(android.support.v4.media.MathStringOutlines.o(new StringBuilder().append(rootPath), File.separator, str2));
        if (!file.exists()) {
            str2 = android.support.v4.media.MathStringOutlines.x(str, ".png");
        }
        return str2;
    }
    /**
     * Makes a heavily blurred, low-resolution copy of the baked background and a quad that shows
     * it behind the scene. It reads img3d_bkg_inpaint_frameBuffer, so it must run after
     * createImg3dBkgInpaintProgram. The copy is 1/8 size per axis, for example 135 by 240 for a
     * 1080 by 1920 bake, so each radius-1 pass covers eight source pixels. If any setup step
     * throws, ready stays false and the blurring is skipped.
     */
    private void initBlurShader() {
        int resolution = 8;
        GLFrameBuffer glFrameBuffer = img3d_bkg_inpaint_frameBuffer;
        Texture texture = (Texture) glFrameBuffer.getColorBufferTexture();
        // Integer division truncates, so a width of 1001 gives 125.
        int width = texture.getWidth() / resolution;
        int height = texture.getHeight() / resolution;
        blurShader = new BlurPass();
        try {
            blurShader.width = width;
            blurShader.height = height;
            blurShader.passes = 20;
            blurShader.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            blurShader.tempFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            ShaderProgram blurProgram = ScreenMetrics.loadShader("blur");
            blurShader.shader = blurProgram;
            blurProgram.bind();
            blurProgram.setUniformf("dir", 0.0f, 0.0f);
            blurProgram.setUniformf("resolution", (float) width, (float) height);
            blurProgram.setUniformf("radius", 1.0f);
            blurShader.batch = new SpriteBatch();
            blurShader.ready = true;
        } catch (Exception e) {
            blurShader.ready = false;
        }
        blurShader.texture = texture;
        if (blurShader.ready) {
            blurShader.frameBuffer.begin();
            Gdx.gl.getClass();
            // Clears to mid grey and then draws the downscaled bake, flipped vertically.
            GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
            Gdx.gl.getClass();
            GLES20.glClear(16384);
            blurShader.batch.setShader(null);
            blurShader.batch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, (float)blurShader.width, (float)blurShader.height);
            blurShader.batch.begin();
            blurShader.batch.draw(blurShader.texture, 0.0f, 0.0f, (float)blurShader.width, (float)blurShader.height, 0, 0, blurShader.texture.getWidth(), blurShader.texture.getHeight(), false, true);
            blurShader.batch.flush();
            blurShader.frameBuffer.end();
            // Each pass blurs horizontally into tempFrameBuffer (dir 1,0), then vertically back
            // into frameBuffer (dir 0,1), so the result always ends in frameBuffer.
            for (int j = 0; j < blurShader.passes; ++j) {
                blurShader.batch.setShader(blurShader.shader);
                blurShader.shader.setUniformf("dir", 1.0f, 0.0f);
                blurShader.shader.setUniformf("radius", 1.0f);
                blurShader.tempFrameBuffer.begin();
                blurShader.batch.draw((Texture) blurShader.frameBuffer.getColorBufferTexture(), 0.0f, 0.0f, (float)blurShader.width, (float)blurShader.height);
                blurShader.batch.flush();
                blurShader.tempFrameBuffer.end();
                blurShader.shader.setUniformf("dir", 0.0f, 1.0f);
                blurShader.shader.setUniformf("radius", 1.0f);
                blurShader.frameBuffer.begin();
                blurShader.batch.draw((Texture) blurShader.tempFrameBuffer.getColorBufferTexture(), 0.0f, 0.0f, (float)blurShader.width, (float)blurShader.height);
                blurShader.batch.flush();
                blurShader.frameBuffer.end();
            }
            blurShader.batch.end();
        }
        ((Texture) blurShader.frameBuffer.getColorBufferTexture()).setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        blurModelInstance = generateModelInstance((Texture) blurShader.frameBuffer.getColorBufferTexture());
        Matrix4 matrix4 = blurModelInstance.transform;
        matrix4.idt();
        Vector3 pos2 = new Vector3(backgroundPos);
        pos2.add(0, 0, -10);
        matrix4.translate(pos2.x, pos2.y, pos2.z);
        matrix4.translate(imgCenterX, imgCenterY, 0);
        // Initial size is 1.4 times the half extents. When options change after loading,
        // calculateMatrix4 replaces this with the border quad's 2x scale.
        Float scale = 1.4f;
        matrix4.scale(imageHalfWidth * scale, imageHalfHeight * scale, 1);
        matrix4.mul(wallpaperBackgroundExif.transform);
    }

    /**
     * Builds a flat 60 by 60 quad at the origin, facing the camera, for inspecting the depth map
     * when debugRenderDepthMap is set and the salience map otherwise. applyOptions finds its
     * material by the id debug_material to swap the texture without rebuilding the model.
     */
    private void initDebugModelInstance() {
        Texture resultTexture = debugRenderDepthMap ? depthTexture : salienceTexture;
        Material material = new Material("debug_material");
        TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, resultTexture);
        FloatAttribute floatAttribute = new FloatAttribute(FloatAttribute.AlphaTest, 0.0f);
        BlendingAttribute blendingAttribute = new BlendingAttribute();
        material.set(textureAttribute);
        material.set(floatAttribute);
        material.set(blendingAttribute);
        ModelBuilder modelBuilder = new ModelBuilder();
        // start a new model
        modelBuilder.begin();
        MeshPartBuilder meshBuilder = modelBuilder.part("rect", 4, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, material);
        meshBuilder.rect(-0.5f, -0.5f, 0.0f, 0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f, -0.5f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f);
        Model model = modelBuilder.end();
        debugModelInstance = new ModelInstance(model);
        Matrix4 matrix4 = debugModelInstance.transform;
        matrix4.idt();
        matrix4.translate(0.0f, 0.0f, 0.0f);
        matrix4.scale(3.0f * 20.0f, 3.0f * 20.0f, 1.0f);
    }

    /**
     * Takes the finished textures from the asset manager and derives everything that depends on
     * them, in this order: wallpaper orientation and region, the map textures, the optional border
     * quad, both grid meshes, image size, matrices and layer models. render() calls it only after
     * assetManager.update() reports the queue done. Any exception is printed and needLoadTexture
     * stays true, so render() runs this method again on the next frame.
     */
    private void loadTexture() {
        try {
            wallpaperBackgroundExif = ScreenMetrics.loadModelTransform(rootPath + File.separator + "wallpaper.jpg");
            wallpaperTexture = assetManager.get("wallpaper.jpg", Texture.class);
            wallpaperTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            wallpaperTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
            Texture wallpaperTexture2 = wallpaperTexture;
            liveWallpaperConfig.options.getClass();
            float x = 0.0f;
            liveWallpaperConfig.options.getClass();
            float y = 0.0f;
            liveWallpaperConfig.options.getClass();
            float x2 = 1.0f;
            liveWallpaperConfig.options.getClass();
            float y2 = 1.0f;
            TextureRegion region = new TextureRegion();
            region.setTexture(wallpaperTexture2);
            // The region spans the whole texture and is flipped vertically; calculateImgCenter
            // reads only its pixel size.
            region.setRegion(x, y, x2, y2);
            wallpaperTextureRegion = region;
            wallpaperTextureRegion.flip(false, true);
            depthTexture = assetManager.get(depthName, Texture.class);
            depthTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            salienceTexture = assetManager.get(salienceName, Texture.class);
            salienceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            albedobgTexture = assetManager.get(albedobgName, Texture.class);
            albedobgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            depthbgTexture = assetManager.get(depthbgName, Texture.class);
            depthbgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // the border background is optional: only use it when it was loaded as a texture
            boolean borderbgLoaded;
            // Checked under the same assetManager lock taken in create(); get() is reached only
            // for a texture that is loaded.
            synchronized (assetManager) {
                borderbgLoaded = assetManager.isLoaded(borderbgName, Texture.class);
            }
            if (borderbgLoaded) {
                borderbgTexture = assetManager.get(borderbgName, Texture.class);
                borderbgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            // The null check keeps a retry of this method from building a second border model.
            if (borderbgTexture != null && borderbgModelInstance == null) {
                borderbgModelInstance = generateModelInstance(borderbgTexture);
            }
            mirrorBorderMesh = generateMesh(mirrorBorders);
            // The foreground mesh gets widened UVs only when both mirrorBorders and depthMapOnly
            // are set, the same condition calculateMatrix4 uses for its factor of 3.
            mirrorBorderMapOnlyMesh = generateMesh(mirrorBorders && this.depthMapOnly);
            calculateImgCenter();
            calculateMatrix4();
            updateAllLayerBean();
            // Cleared only after every step above has succeeded; render() switches from loading to
            // drawing on this flag.
            needLoadTexture = false;
            hadTextureLoad = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the scene for one frame. In debug mode it clears to white and shows only the debug
     * quad. Otherwise it draws, back to front: the border quad when inpaintBorders is set, the
     * blur quad when blurModelRenderEnable is set, the background grid unless depthMapOnly, and
     * then the foreground grid. Each piece sits in its own modelBatch begin/end. Exceptions are
     * printed and the rest of the frame is dropped.
     */
    private void renderModelBatch() {
        try {
            if (debugRenderDepthMap || debugRenderSalience) {
                if (debugModelInstance == null) {
                    initDebugModelInstance();
                }
                Gdx.gl.getClass();
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
                Gdx.gl.getClass();
                // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT.
                GLES20.glClear(16640);
                modelBatch.begin(this.perspectiveCamera);
                modelBatch.render(debugModelInstance);
                modelBatch.end();
            } else {
                if (inpaintBorders && borderbgModelInstance != null) {
                    modelBatch.begin(perspectiveCamera);
                    Gdx.gl.getClass();
                    // 2929 and 515 are GL_DEPTH_TEST and GL_LEQUAL, so a later piece replaces an
                    // earlier one at equal depth.
                    GLES20.glEnable(2929);
                    Gdx.gl.getClass();
                    GLES20.glDepthFunc(515);
                    modelBatch.render(borderbgModelInstance);
                    modelBatch.end();
                }
                if (blurModelRenderEnable && blurModelInstance != null) {
                    modelBatch.begin(perspectiveCamera);
                    Gdx.gl.getClass();
                    GLES20.glEnable(2929);
                    Gdx.gl.getClass();
                    GLES20.glDepthFunc(515);
                    modelBatch.render(blurModelInstance);
                    modelBatch.end();
                }
                if (this.mirrorBorderMesh != null && img3d_bkg_inpaint_frameBuffer != null && !this.depthMapOnly) {
                    this.modelBatch.begin(this.perspectiveCamera);
                    Gdx.gl.getClass();
                    GLES20.glEnable(2929);
                    Gdx.gl.getClass();
                    GLES20.glDepthFunc(515);
                    // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, ordinary alpha
                    // blending.
                    this.modelBatch.getRenderContext().setBlending(true, 770, 771);
                    // The grid meshes are drawn with Mesh.render rather than modelBatch.render, so
                    // the shader is bound by hand and given the camera and model matrices.
                    image3dBackgroundShaderProgram.bind();
                    image3dBackgroundShaderProgram.setUniformMatrix("u_projTrans", this.perspectiveCamera.combined);
                    image3dBackgroundShaderProgram.setUniformMatrix("u_modelMatrix", this.backgroundMatrix4);
                    ((Texture) img3d_bkg_inpaint_frameBuffer.getColorBufferTexture()).bind(0);
                    // Texture units: baked background on 0, background depth on 1, albedobg on 2
                    // and the salience mask on 3. Each sampler uniform names its unit.
                    image3dBackgroundShaderProgram.setUniformi("u_AlbedoTexture", 0);
                    depthbgTexture.bind(1);
                    image3dBackgroundShaderProgram.setUniformi("u_DepthTexture", 1);
                    albedobgTexture.bind(2);
                    image3dBackgroundShaderProgram.setUniformi("u_InpaintedTexture", 2);
                    salienceTexture.bind(3);
                    image3dBackgroundShaderProgram.setUniformi("u_MaskTexture", 3);
                    mirrorBorderMesh.render(image3dBackgroundShaderProgram, 4);
                    this.modelBatch.end();
                    Gdx.gl.getClass();
                    // Returns the active unit to GL_TEXTURE0 after the binds on units 1 to 3, so
                    // later bind() calls without a unit, such as wallpaperTexture.bind(), land on
                    // unit 0.
                    GLES20.glActiveTexture(33984);
                }
                if (this.mirrorBorderMapOnlyMesh != null) {
                    this.modelBatch.begin(this.perspectiveCamera);
                    Gdx.gl.getClass();
                    GLES20.glEnable(2929);
                    // Without depthMapOnly the foreground uses GL_ALWAYS (519) and draws over the
                    // background grid whatever their depths. With depthMapOnly there is no
                    // background grid, and it uses GL_LEQUAL.
                    int n = depthMapOnly ? 515 : 519;
                    Gdx.gl.getClass();
                    GLES20.glDepthFunc(n);
                    this.modelBatch.getRenderContext().setBlending(true, 770, 771);
                    image3dForegroundShaderProgram.bind();
                    image3dForegroundShaderProgram.setUniformMatrix("u_projTrans", this.perspectiveCamera.combined);
                    image3dForegroundShaderProgram.setUniformMatrix("u_modelMatrix", this.foregroundMatrix4);
                    wallpaperTexture.bind();
                    image3dForegroundShaderProgram.setUniformi("u_AlbedoTexture", 0);
                    depthTexture.bind(1);
                    image3dForegroundShaderProgram.setUniformi("u_DepthTexture", 1);
                    salienceTexture.bind(2);
                    image3dForegroundShaderProgram.setUniformi("u_MaskTexture", 2);
                    // Passes the flag to the shader as 1.0 or 0.0.
                    image3dForegroundShaderProgram.setUniformf("u_DepthMapOnly", depthMapOnly ? 1.0f : 0.0f);
                    mirrorBorderMapOnlyMesh.render(image3dForegroundShaderProgram, 4);
                    modelBatch.end();
                    Gdx.gl.getClass();
                    GLES20.glActiveTexture(33984);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the parallax layer quads in list order with the depth test set to GL_ALWAYS (519), so
     * later entries cover earlier ones whatever their z. Each transform is rebuilt every frame the
     * same way as in updateLayerBeanTransform. Entries with no model instance, as a failed texture
     * lookup leaves them, are skipped.
     */
    private void renderParallaxLayers() {
        if (parallaxLayerBeans.isEmpty()) {
            return;
        }
        this.modelBatch.begin(this.perspectiveCamera);
        Gdx.gl.getClass();
        GLES20.glEnable(2929);
        Gdx.gl.getClass();
        GLES20.glDepthFunc(519);
        for (ModelEntry parallaxLayerBean : parallaxLayerBeans) {
            if (!parallaxLayerBean.visible) {
                ModelInstance modelInstance = parallaxLayerBean.modelInstance;
                if (modelInstance == null) {
                    continue;
                }
                Matrix4 transform = modelInstance.transform;
                transform.idt();
                // angle holds the layer's z (the config's oz), offsetY its rotation in degrees
                // about Z, and offsetX its uniform x/y scale, as updateParallaxLayers fills them.
                transform.translate(parallaxLayerBean.position.x, parallaxLayerBean.position.y, parallaxLayerBean.angle);
                Vector3 vector3 = Vector3.Z;
                if (parallaxLayerBean.offsetY != 0.0f) {
                    Quaternion quaternion = new Quaternion();
                    quaternion.getClass();
                    quaternion.setFromAxis(vector3.x, vector3.y, vector3.z, parallaxLayerBean.offsetY);
                    transform.rotate(quaternion);
                }
                transform.scale(parallaxLayerBean.offsetX, parallaxLayerBean.offsetX, 1.0f);
                transform.mul(parallaxLayerBean.transform);
                modelBatch.render(parallaxLayerBean.modelInstance);
            }
        }
        modelBatch.end();
    }

    /**
     * Gives each parallax entry a textured quad whose size in units equals its texture's pixel
     * size, centred on the origin: an 800 by 600 texture spans -400..400 by -300..300. Each entry
     * also gets an orientation matrix from its EXIF tag. Entries with scale 0 then get an
     * automatic scale, and every entry gets its model transform. If a texture lookup or model
     * build throws, the method returns, leaving later entries without a model. EXIF and transform
     * failures are skipped per entry.
     */
    private void updateAllLayerBean() {
        Material material;
        Model model;
        float left, bottom, width, height;
        for (ModelEntry parallaxLayerBean : parallaxLayerBeans) {
            try {
                Texture texture = assetManager.get(parallaxLayerBean.name, Texture.class);
                parallaxLayerBean.texture = texture;
                parallaxLayerBean.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                width = parallaxLayerBean.texture.getWidth() / 2.0f;
                height = parallaxLayerBean.texture.getHeight() / 2.0f;
                left = -width;
                bottom = -height;
                Attribute[] attributes = {new TextureAttribute(TextureAttribute.Diffuse, parallaxLayerBean.texture)};
                material = new Material(attributes);
                FloatAttribute floatAttribute = new FloatAttribute(FloatAttribute.AlphaTest, 0.0f);
                BlendingAttribute blendingAttribute = new BlendingAttribute();
                material.set(floatAttribute);
                material.set(blendingAttribute);
                ModelBuilder modelBuilder = new ModelBuilder();
                // start a new model
        modelBuilder.begin();
                MeshPartBuilder meshBuilder = modelBuilder.part("rect", 4, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, material);
                meshBuilder.rect(left, bottom, 0.0f, width, bottom, 0.0f, width, height, 0.0f, left, height, 0.0f, 0.0f, 0.0f, 1.0f);
                model = modelBuilder.end();
                parallaxLayerBean.modelInstance = new ModelInstance(model);
                parallaxLayerBean.transform = new Matrix4();
            } catch (Exception e) {
                return;
            }
            try {
                // Orientation defaults to 1, meaning no change, when the tag is absent. Values 2
                // to 8 build mirror and quarter- or half-turn combinations into entry.transform,
                // which applies to the vertices before the scale, rotation and translation.
                switch (new ExifInterface(rootPath + File.separator + parallaxLayerBean.name).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                    case 2:
                        parallaxLayerBean.transform.scale(1.0f, -1.0f, 1.0f);
                        break;
                    case 3:
                        parallaxLayerBean.transform.rotate(Vector3.Z, 180.0f);
                        break;
                    case 4:
                        parallaxLayerBean.transform.rotate(Vector3.Z, 180.0f);
                        parallaxLayerBean.transform.scale(1.0f, -1.0f, 1.0f);
                        break;
                    case 5:
                        parallaxLayerBean.transform.rotate(Vector3.Z, -90.0f);
                        parallaxLayerBean.transform.scale(1.0f, -1.0f, 1.0f);
                        break;
                    case 6:
                        parallaxLayerBean.transform.rotate(Vector3.Z, -90.0f);
                        break;
                    case 7:
                        parallaxLayerBean.transform.rotate(Vector3.Z, 90.0f);
                        parallaxLayerBean.transform.scale(1.0f, -1.0f, 1.0f);
                        break;
                    case 8:
                        parallaxLayerBean.transform.rotate(Vector3.Z, 90.0f);
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {}
            try {
                // A config scale of 0 means fit automatically; any other scale is used as given.
                if (parallaxLayerBean.offsetX == 0.0f) {
                    updateLayerBeanScale(parallaxLayerBean);
                }
                updateLayerBeanTransform(parallaxLayerBean);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Computes a scale that fits the layer into 80% of the camera view at the layer's distance and
     * stores it in offsetX. The view height there is 2 * tan(fov/2) * distance, and the width
     * multiplies that by the aspect. The scale is 0.8 times the smaller of view width over quad
     * width and view height over quad height. With a distance of 60, fov 90, aspect 0.5625 and an
     * 800 by 600 quad, the view is 67.5 by 120, giving min(0.0844, 0.2) * 0.8 = 0.0675. Needs the
     * model instance and the camera.
     */
    private void updateLayerBeanScale(final ModelEntry modelEntry) {
        final Vector3 vector3 = new Vector3(modelEntry.position.x, modelEntry.position.y, modelEntry.angle);
        final BoundingBox boundingBox = new BoundingBox();
        final Model model = modelEntry.modelInstance.model;
        boundingBox.inf();
        final Array nodes = model.nodes;
        final int nodeCount = nodes.size;
        // The bounding box over all nodes gives the quad's unscaled size.
        for (int i = 0; i < nodeCount; i++) {
            ((Node) nodes.get(i)).extendBoundingBox(boundingBox);
        }
        final double n2;
        n2 = Math.tan(this.cameraFieldOfView * 0.5f * 0.017453F) * (this.perspectiveCamera.position.dst(vector3) * 2.0f);
        final Camera perspectiveCamera = this.perspectiveCamera;
        final float n = (float)(n2 * (float)(perspectiveCamera.viewportWidth / perspectiveCamera.viewportHeight));
        final Vector3 vector32 = boundingBox.getDimensions(new Vector3());
        modelEntry.offsetX = Math.min(n / vector32.x, (float)n2 / vector32.y) * 0.8f;
    }

    /**
     * Rebuilds an entry's model transform. It translates to (position.x, position.y, angle),
     * rotates about Z by offsetY degrees when that is non-zero, scales x and y by offsetX, and
     * then multiplies in the EXIF matrix. Returns early for entries without a model.
     */
    private void updateLayerBeanTransform(ModelEntry parallaxLayerBean) {
        synchronized (this) {
            if (parallaxLayerBean.modelInstance == null) {
                return;
            }
            Matrix4 transform = parallaxLayerBean.modelInstance.transform;
            transform.idt();
            transform.translate(parallaxLayerBean.position.x, parallaxLayerBean.position.y, parallaxLayerBean.angle);
            Vector3 vector3 = Vector3.Z;
            if (parallaxLayerBean.offsetY != 0.0f) {
                Quaternion quaternion = new Quaternion();
                quaternion.getClass();
                quaternion.setFromAxis(vector3.x, vector3.y, vector3.z, parallaxLayerBean.offsetY);
                transform.rotate(quaternion);
            }
            transform.scale(parallaxLayerBean.offsetX, parallaxLayerBean.offsetX, 1.0f);
            transform.mul(parallaxLayerBean.transform);
        }
    }

    /**
     * Turns each config layer into a ModelEntry, in the list's order, which create() has already
     * sorted. Mapping: oz to angle, steady == 1 to visible, scale to offsetX, rotation to offsetY,
     * and offset[0] and offset[1] to position, so offset needs at least two elements.
     */
    private void updateParallaxLayers() {
        for (LiveWallpaperConfig.ParallaxLayerOptions layerOptions : liveWallpaperConfig.parallaxOptions.layers) {
            ModelEntry entry = new ModelEntry();
            entry.name = layerOptions.filename;
            entry.angle = layerOptions.oz;
            entry.visible = (layerOptions.steady == 1);
            entry.offsetX = layerOptions.scale;
            entry.offsetY = layerOptions.rotation;
            entry.position = new Vector2(layerOptions.offset[0], layerOptions.offset[1]);
            parallaxLayerBeans.add(entry);
        }
    }

    /**
     * Sets up everything that needs the GL context and queues every texture. AssetManager.load
     * only enqueues; render() drives the actual loading through update().
     */
    @Override
    public void create() {
        viewport = new ScreenViewport();
        // With an error listener set, the asset manager reports load failures to AssetResolver
        // instead of throwing them.
        assetManager = new AssetManager(new WallpaperFileResolver(this));
        synchronized (assetManager) {
            assetManager.setErrorListener(new AssetResolver());
        }
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // The camera must exist before the viewport, the later matrix code and the gyroscope use
        // it.
        initCamera(screenWidth, screenHeight);
        modelBatch = new ModelBatch();

        viewport.setCamera(perspectiveCamera);

        image3dBackgroundShaderProgram = ScreenMetrics.loadShader("image3d_background");
        image3dForegroundShaderProgram = ScreenMetrics.loadShader("image3d_foreground");
        Gdx.gl.getClass();
        GLES20.glBlendFunc(770, 771);
        // Each options.getClass() only requires options to be non-null. The UV range is the full
        // texture, and each mirror border adds one texture width or height.
        liveWallpaperConfig.options.getClass();
        uvMinX = 0.0F;
        liveWallpaperConfig.options.getClass();
        uvMaxX = 1.0F;
        liveWallpaperConfig.options.getClass();
        uvMinY = 0.0F;
        liveWallpaperConfig.options.getClass();
        uvMaxY = 1.0F;
        liveWallpaperConfig.options.getClass();
        this.liveWallpaperConfig.options.getClass();
        this.mirrorBorderScaleX = 1.0F;
        this.liveWallpaperConfig.options.getClass();
        this.liveWallpaperConfig.options.getClass();
        this.mirrorBorderScaleY = 1.0F;
        this.liveWallpaperConfig.options.getClass();

        useParallax = false;
        // Layers exist only when parallaxOptions and its list are non-null. Sorting happens before
        // the entries are built, so parallaxLayerBeans keeps the sorted order.
        this.hasParallaxLayer = this.liveWallpaperConfig.parallaxOptions != null && this.liveWallpaperConfig.parallaxOptions.layers != null;
        if (hasParallaxLayer) {
            Collections.sort(liveWallpaperConfig.parallaxOptions.layers, sLayerComparator);
            updateParallaxLayers();
        }
        this.needLoadTexture = true;
        this.depthName = getImageSuffixName("depth");
        this.salienceName = getImageSuffixName("salience");
        this.depthbgName = getImageSuffixName("depthbg");
        this.albedobgName = getImageSuffixName("albedobg");
        this.borderbgName = getImageSuffixName("borderbg");

        TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
        // Intensity is a single-channel format, used for the depth, salience and depthbg maps
        // only.
        textureParameter.format = Pixmap.Format.Intensity;
        textureParameter.magFilter = (textureParameter.minFilter = Texture.TextureFilter.Linear);
        assetManager.load("wallpaper.jpg", Texture.class);
        assetManager.load(depthName, Texture.class, textureParameter);
        assetManager.load(salienceName, Texture.class, textureParameter);
        assetManager.load(depthbgName, Texture.class, textureParameter);
        assetManager.load(albedobgName, Texture.class);
        assetManager.load(borderbgName, Texture.class);

        if (hasParallaxLayer) {
            loadParallaxLayerTexture();
        }
        setCameraTransition(perspectiveCamera);
        gyroscopeSensor = new GyroscopeSensor(context, cameraMaxRot.x, cameraMaxRot.y,
                                gyroMaxRot.x, gyroMaxRot.y);
        if (gyroscopeSensor.sensor != null) {
            // Unregistering first prevents a double registration; rate 1 is
            // SensorManager.SENSOR_DELAY_GAME.
            gyroscopeSensor.sensorManager.unregisterListener(gyroscopeSensor.listener);
            gyroscopeSensor.sensorManager.registerListener(gyroscopeSensor.listener, gyroscopeSensor.sensor, 1);
        }
    }

    /**
     * Stops sensor events first, then releases GL objects. Each release is null-checked because
     * dispose may run before loading has finished.
     */
    @Override
    public void dispose() {
        if (gyroscopeSensor != null) {
            gyroscopeSensor.sensorManager.unregisterListener(gyroscopeSensor.listener);
        }
        if (modelBatch != null) {
            modelBatch.dispose();
        }
        if (mirrorBorderMapOnlyMesh != null) {
            mirrorBorderMapOnlyMesh.dispose();
        }
        if (mirrorBorderMesh != null) {
            mirrorBorderMesh.dispose();
        }
        if (borderbgModelInstance != null) {
            borderbgModelInstance.model.dispose();
        }
        if (wallpaperTexture != null) {
            wallpaperTexture.dispose();
        }
        if (albedobgTexture != null) {
            albedobgTexture.dispose();
        }
        if (depthTexture != null) {
            depthTexture.dispose();
        }
        if (depthbgTexture != null) {
            depthbgTexture.dispose();
        }
        if (salienceTexture != null) {
            salienceTexture.dispose();
        }
        if (img3d_bkg_inpaint_frameBuffer != null) {
            img3d_bkg_inpaint_frameBuffer.dispose();
        }
        if (blurModelInstance != null) {
            blurModelInstance.model.dispose();
        }
        if (blurShader != null) {
            if (blurShader.frameBuffer != null) {
                blurShader.frameBuffer.dispose();
            }
            if (blurShader.tempFrameBuffer != null) {
                blurShader.tempFrameBuffer.dispose();
            }
            if (blurShader.batch != null) {
                blurShader.batch.dispose();
            }
            if (blurShader.shader != null) {
                blurShader.shader.dispose();
            }
        }
    }

    /**
     * Can be called off the render thread. postRunnable defers the change to the GL thread, where
     * meshes may be disposed and rebuilt.
     */
    public void onLiveWallpaperConfigOptionChange(SharedSerializable sharedSerializable) {
        Gdx.app.postRunnable(() -> applyLiveWallpaperOptions(this, sharedSerializable));
    }

    /** The render-thread half of onLiveWallpaperConfigOptionChange; the merged runnable PayloadActionRunnable (kind 6) calls it too. */
    public static void applyLiveWallpaperOptions(Image3DMeshRender render, SharedSerializable sharedSerializable) {
        render.applyOptions(sharedSerializable);
    }

    /**
     * Applies an options change on the render thread. It stores the options, sets the camera,
     * plane and flag values, and pushes the field of view and angle limits into the camera and the
     * sensor. Once textures are loaded it also rebuilds both meshes and all matrices, since the
     * border flags decide their UVs. Needs create() to have run.
     */
    private void applyOptions(SharedSerializable sharedSerializable) {
        {
            this.options = sharedSerializable;
            cameraFieldOfView = 0.0f;
            cameraPosition.z = 0.0f;
            cameraLookAt.z = 0.0f;
            cameraMaxRot.set(0.0f, 0.0f, cameraMaxRot.z);
            this.gyroMaxRot.set(0.0f, 0.0f, gyroMaxRot.z);
            this.foregroundPos.x = 0.0f;
            this.foregroundPos.y = 0.0f;
            this.foregroundPos.z = 0.0f;
            this.backgroundPos.x = 0.0f;
            this.backgroundPos.y = 0.0f;
            this.backgroundPos.z = 0.0f;
            this.foregroundScale = 0.0f;
            this.backgroundScale = 0.0f;
            this.foregroundDepth = 0.0f;
            this.backgroundDepth = 0.0f;
            this.foregroundLeanAngle = 0.0f;
            this.depthMapOnly = false;
            this.inpaintBorders = false;
            this.mirrorBorders = false;
            this.debugRenderDepthMap = false;
            this.debugRenderSalience = false;
            this.perspectiveCamera.fieldOfView = cameraFieldOfView;
            updateCamera();
            // addHorizontalAngle and addVerticalAngle clamp to these sensor limits.
            gyroscopeSensor.maxHorizontalAngle = cameraMaxRot.x;
            gyroscopeSensor.maxVerticalAngle = cameraMaxRot.y;
            gyroscopeSensor.gyroMaxHorizontalAngle = gyroMaxRot.x;
            gyroscopeSensor.gyroMaxVerticalAngle = gyroMaxRot.y;
            // Meshes exist only after loadTexture; each old mesh is disposed before it is
            // replaced.
            if (hadTextureLoad) {
                mirrorBorderMesh.dispose();
                mirrorBorderMesh = generateMesh(mirrorBorders);
                mirrorBorderMapOnlyMesh.dispose();
                mirrorBorderMapOnlyMesh = generateMesh(mirrorBorders && depthMapOnly);
                calculateMatrix4();
            }
            // Only the texture attribute of the debug_material material is replaced; the model is
            // kept.
            if (debugModelInstance != null && (debugRenderDepthMap || debugRenderSalience)) {
                Material deMaterial = null;
                for (Material material : debugModelInstance.materials) {
                    if (material.id.equalsIgnoreCase("debug_material")) {
                        deMaterial = material;
                        break;
                    }
                }
                Texture resultTexture = debugRenderDepthMap ? depthTexture : salienceTexture;
                TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, resultTexture);
                deMaterial.set(textureAttribute);
            }
        }
    }

    /**
     * Stops sensor events while paused; resume() registers the listener again.
     */
    @Override
    public void pause() {
        if (gyroscopeSensor != null) {
            gyroscopeSensor.sensorManager.unregisterListener(gyroscopeSensor.listener);
        }
    }

    /**
     * Called every frame. Until loading finishes it only clears the screen and pumps the asset
     * manager. Once update() reports every queued texture loaded, loadTexture() runs; if it
     * succeeds, the inpaint bake follows and then the blur, which reads the bake. After that, each
     * frame advances the sway, moves the camera and draws.
     */
    @Override
    public void render() {
        Gdx.gl.getClass();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.getClass();
        // Clears colour (16384) and depth (256).
        GLES20.glClear(16384 | 256);
        if (this.needLoadTexture) {
            if (this.assetManager.update()) {
                this.loadTexture();
                if (!this.needLoadTexture) {
                    this.createImg3dBkgInpaintProgram();
                    this.initBlurShader();
                }
            }
        } else {
            // false keeps the camera where it is rather than centring it.
            this.viewport.apply(false);
            if (this.hadTextureLoad) {
                renderDelta = Gdx.graphics.getDeltaTime();
                // Sensor input is used only when not recording and the frame time is positive.
                this.gyroscopeSensor.enabled = (!this.videoRecorderLooper() && Float.compare(renderDelta, 0.0f) > 0);
                // Sway runs before smoothing, so a target it sets is followed in the same frame.
                this.updateSwayAnimation(this.renderDelta);
                this.smoothCameraAngles(this.renderDelta);
                if (this.useParallax) {
                    videoRecorderLooper();
                }
                this.renderModelBatch();
                if (this.useParallax) {
                    this.renderParallaxLayers();
                }
            }
        }
    }

    /**
     * The viewport always follows the new size. The camera is rebuilt only after the bake, because
     * before that render() is still loading. The sensor's landscape flag is then refreshed.
     */
    @Override
    public void resize(int n, int n2) {
        if (this.viewport != null) {
            this.viewport.update(n, n2, false);
        }
        if (!this.hadProgramInit) {
            return;
        }
        this.screenWidth = n;
        this.screenHeight = n2;
        this.initCamera(this.screenWidth, this.screenHeight);
        this.viewport.setCamera(this.perspectiveCamera);
        this.viewport.setWorldSize(this.screenWidth, this.screenHeight);
        this.viewport.update(n, n2, false);
        this.viewport.apply(false);
        if (this.gyroscopeSensor != null) {
            this.gyroscopeSensor.landscape = this.isLandscape();
        }
    }

    /**
     * Re-reads the orientation and re-registers the listener that pause() removed, unregistering
     * first.
     */
    @Override
    public void resume() {
        if (this.gyroscopeSensor != null) {
            this.gyroscopeSensor.landscape = this.isLandscape();
            if (this.gyroscopeSensor.sensor != null) {
                this.gyroscopeSensor.sensorManager.unregisterListener(this.gyroscopeSensor.listener);
                this.gyroscopeSensor.sensorManager.registerListener(this.gyroscopeSensor.listener, this.gyroscopeSensor.sensor, 1);
            }
        }
    }

    /**
     * Creates the camera once and reuses it afterwards, resetting the field of view, viewport
     * size, base position and look-at. near 1 and far 1000 bound the depth range. updateCamera()
     * adds the angles.
     */
    private void initCamera(float n, float n2) {
        if (this.perspectiveCamera == null) {
            perspectiveCamera = new PerspectiveCamera();
        }
        this.perspectiveCamera.fieldOfView = cameraFieldOfView;
        this.perspectiveCamera.viewportWidth = n;
        this.perspectiveCamera.viewportHeight = n2;
        this.perspectiveCamera.position.set(cameraPosition);
        PerspectiveCamera perspectiveCam = this.perspectiveCamera;
        perspectiveCam.lookAt(cameraLookAt);
        perspectiveCam.near = 1.0f;
        perspectiveCam.far = 1000.0f;
        perspectiveCam.update();
    }

    /**
     * Compares the whole display's pixel size, not the GL surface's.
     */
    private boolean isLandscape() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels > displayMetrics.heightPixels;
    }
    private void loadParallaxLayerTexture() {
        for (LiveWallpaperConfig.ParallaxLayerOptions parallaxLayerOptions : liveWallpaperConfig.parallaxOptions.layers) {
            this.assetManager.load(parallaxLayerOptions.filename, Texture.class);
        }
    }
    /**
     * Rebuilds the camera from its base pose on every call, so angles never build up rounding
     * error. It orbits the look-at point by horizontalAngle about Y, then by verticalAngle about
     * X. From (0, 0, 60) a yaw of 5 degrees moves the camera to about (5.23, 0, 59.77), still
     * looking at the origin.
     */
    private void updateCamera() {
        Camera c = this.perspectiveCamera;
        if (c == null) {
            return;
        }
        c.position.set(cameraPosition);
        c.lookAt(cameraLookAt);
        c.rotateAround(cameraLookAt, Vector3.Y, horizontalAngle);
        c.rotateAround(cameraLookAt, Vector3.X, verticalAngle);
        c.update();
    }
    /**
     * Maps n linearly from n2..n3 to n4..n5 and extrapolates outside that range. For example,
     * lerp(0.25, 0, 1, -1, 2) = -1 + 3 * 0.25 = -0.25. n2 equal to n3 gives a non-finite result.
     */
    private static float lerp(float n, float n2, float n3, float n4, float n5) {
        final float n6 = n4 + (n5 - n4) * (n - n2) / (n3 - n2);
        return n6;
    }

    /**
     * Orders the config's layers in create() before their entries are built.
     */
    private static final Comparator<LiveWallpaperConfig.ParallaxLayerOptions> sLayerComparator = new AppItem();

    private ShaderProgram image3dBackgroundShaderProgram;
    private ShaderProgram image3dForegroundShaderProgram;
    /**
     * Holds the baked background; while it is null the background grid is not drawn.
     */
    private FrameBuffer img3d_bkg_inpaint_frameBuffer;

    private Texture wallpaperTexture;
    /**
     * Used only for its pixel size, which sets the image aspect.
     */
    private TextureRegion wallpaperTextureRegion;
    private Texture depthTexture;
    private Texture salienceTexture;
    private Texture albedobgTexture;
    private Texture depthbgTexture;
    private Texture borderbgTexture;

    private GyroscopeSensor gyroscopeSensor;

    private ModelInstance debugModelInstance;
    private ModelInstance blurModelInstance;
    private ModelInstance borderbgModelInstance;
    /**
     * Orientation of wallpaper.jpg, multiplied in last by every background and foreground matrix,
     * so it applies first to the vertices.
     */
    private ModelTransform wallpaperBackgroundExif;
    private ParallaxLayerRender wallpaperParallaxLayerRender;
    private ModelBatch modelBatch;

    private Matrix4 backgroundMatrix4;
    private Matrix4 foregroundMatrix4;
    private Mesh mirrorBorderMesh;
    private Mesh mirrorBorderMapOnlyMesh;
    /**
     * Base camera pose; updateCamera always starts from cameraPosition and cameraLookAt.
     */
    private final Vector3 cameraPosition = new Vector3(0.0f, 0.0f, 60.0f);
    private final Vector3 cameraLookAt = new Vector3(0.0f, 0.0f, 0.0f);
    private final Vector3 cameraMaxRot = new Vector3(5.0f, 5.0f, 0.0f);
    private final Vector3 gyroMaxRot = new Vector3(15.0f, 15.0f, 0.0f);
    /**
     * By default the foreground plane sits 2 units in front of the background plane.
     */
    private final Vector3 foregroundPos = new Vector3(0.0f, 0.0f, -10.0f);
    private final Vector3 backgroundPos = new Vector3(0.0f, 0.0f, -12.0f);

    private PerspectiveCamera perspectiveCamera;

    /**
     * Current camera angles in degrees, kept within the sensor's maximum angles.
     */
    private float horizontalAngle;
    private float verticalAngle;
    /**
     * Angles the current ones move toward, set from the sensor or from the sway.
     */
    private float targetHorizontalAngle;
    private float targetVerticalAngle;
    private float imgCenterX;
    private float imgCenterY;
    /**
     * Half size of the image plane in world units, set by calculateImgCenter.
     */
    private float imageHalfWidth;
    private float imageHalfHeight;
    private boolean inpaintBorders;
    private boolean mirrorBorders;

    private float screenWidth;
    private float screenHeight;

    /**
     * UV rectangle used by the grid meshes and quads; create() sets it to 0..1.
     */
    private float uvMinX;
    private float uvMaxX;
    private float uvMinY;
    private float uvMaxY;

    /**
     * hadTextureLoad turns true once loadTexture succeeds; hadProgramInit marks the finished bake.
     */
    private boolean hadTextureLoad;
    private boolean hadProgramInit;
    private boolean depthMapOnly;

    //配置相关
    private String depthName;
    private String salienceName;
    private String depthbgName;
    private String albedobgName;
    /**
     * True from create() until loadTexture succeeds; while it is true, render() only loads.
     */
    private boolean needLoadTexture;
    private boolean hasParallaxLayer;
    private float cameraFieldOfView = 90.0f;
    private float foregroundScale;
    private float backgroundScale;
    private float foregroundDepth;
    private float backgroundDepth;
    private float foregroundLeanAngle;
    private final ArrayList<ModelEntry> parallaxLayerBeans = new ArrayList<>();

    private BlurPass blurShader;
    private boolean blurModelRenderEnable;
    /**
     * Extra UV width added on each side when a mesh is built with mirror borders.
     */
    private float mirrorBorderScaleX;
    private float mirrorBorderScaleY;
    private String borderbgName;
    private SharedSerializable options = SharedSerializable.instance;
}
