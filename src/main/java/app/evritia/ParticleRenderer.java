/*
 * Emits short-lived image particles from touch input and animates them, either onto an Android
 * Canvas through draw or as textured OpenGL ES 2.0 quads inside onResume. setItem picks motion
 * parameters from the item's effect code and decodes the particle bitmaps. onTouchEvent adds
 * particles made by spawnParticle to the shared particles list, and each render pass moves every
 * live particle by its speeds and removes those whose elapsed time has reached their lifeSpan.
 * onInit has to build the shader program on the GL thread before onResume uses its handles, and
 * onResume uploads the bitmaps as textures only when texturesDirty is set.
 */
package app.evritia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.welrovan.parallax.R;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;

import app.live.BaseLightEffect;
import app.wallpaper3.AppUtils;
import app.particle.FlipParticle;
import app.particle.ParticleLotusLamp;
import app.particle.TextureSprite;
import app.util.LauncherHelper;
import download.GlUtils;
import download.SphericalPoint;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

public final class ParticleRenderer extends BaseLightEffect {

    public FingerItem item;
    public Context context;
    public Bitmap[] bitmaps;
    /**
     * touchX and touchY hold the position of the last spawn, not of the last event, so move events
     * are measured against the point where a particle last appeared.
     */
    public float touchX = 0;
    public float touchY = 0;
    public int viewHeight;
    public int viewWidth;
    public ArrayList<Particle> particles;
    public Random random;
    public Paint paint;
    public RectF bounds;
    /**
     * Particle lifetime in milliseconds, copied into each particle at spawn time.
     */
    public int lifeSpan;
    /**
     * Spawn attempts per move or up event. The first success moves touchX, touchY and
     * lastSpawnTime to the current event, so later attempts in the same loop see a distance of 0
     * and add nothing: at most one particle per event.
     */
    public int emitCount;
    public long lastSpawnTime;
    /**
     * Copied from item.h in setItem. It picks both the speed signs in spawnParticle and the render
     * style in draw and onResume.
     */
    public int effectType;
    /**
     * Speed bounds in pixels per rendered frame. spawnParticle draws a speed uniformly from [min,
     * range).
     */
    public int horizontalRange, horizontalMin;
    public int verticalRange, verticalMin;

    public ParticleRenderer(Context context) {
        this.context = context;
    }

    @Override
    public final void onInit() {
        // The shader sources are read from raw resources. The program handle and the attribute and
        // uniform locations looked up below are reused on every pass of onResume.
        String vs =  LauncherHelper.readRawResource(context, R.raw.vertex_particle);
        String fs = LauncherHelper.readRawResource(context, R.raw.fragment_particle);
        glProgram = GlUtils.createProgram(vs, fs, programShaders);
        mvpMatrixHandle = GLES20.glGetUniformLocation(glProgram, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(glProgram, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(glProgram, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(glProgram, "a_Alpha");

        widthOffsetHandle = GLES20.glGetUniformLocation(glProgram, "widthOfset");
        heightOffsetHandle = GLES20.glGetUniformLocation(glProgram, "heightOfset");
        gaussianWeightsHandle = GLES20.glGetUniformLocation(glProgram, "gaussianWeights");
        blurRadiusHandle = GLES20.glGetUniformLocation(glProgram, "blurRadius");
    }

    public ArrayList<TextureSprite> sprites;
    public int[] textureHeights, textureWidths;
    public int[] textureIds;
    /**
     * scrollOffset is eased toward zero on each GL pass and drives the camera pitch and yaw.
     * quadVertices and quadTexCoords are scratch arrays refilled for every particle before being
     * copied into their buffers.
     */
    public float[] originVector, scrollOffset, quadVertices, quadTexCoords;
    public SphericalPoint camera;
    public double phase;
    public float aspectRatio;
    public float[] viewMatrix, projectionMatrix, mvpMatrix;

    // Blur
    public int widthOffsetHandle;
    public int heightOffsetHandle;
    public int gaussianWeightsHandle;
    public int blurRadiusHandle;
    /**
     * Number of floats sent from gaussianWeightsBuffer to the gaussianWeights uniform array.
     */
    public int gaussianWeightCount;
    public FloatBuffer gaussianWeightsBuffer;
    public int blurRadius = 0;

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * texturesReady is set once an upload has produced textures, and onResume skips all GL drawing
     * until then. texturesDirty asks the next onResume to delete the old textures and upload
     * again.
     */
    public boolean texturesReady;
    public boolean texturesDirty;

    public int glProgram;
    public int[] programShaders;
    public int positionHandle, texCoordHandle, alphaHandle, mvpMatrixHandle;

    public final void setItem(JalraRoItem item) {
        // The cast requires a FingerItem. Any other JalraRoItem throws ClassCastException before
        // any field is touched.
        this.item = (FingerItem)item;

        effectType = this.item.h;

        // Codes not listed fall to default and leave the previous motion parameters in place.
        // Example for code 4: horizontal speed in [0,5) and vertical in [20,30) taken upward, say
        // -25. The render passes add 2 per frame, so by frame 13 the speed is +1 and the particle
        // falls back down.
        switch (effectType){
            case 4:
                lifeSpan = 1000;
                emitCount = 3;
                verticalRange = 30;
                verticalMin = 20;
                horizontalRange = 5;
                horizontalMin = 0;
                break;
            case 1:
            case 2:
            case 6:
                lifeSpan = 1000;
                emitCount = 1;
                verticalRange = 4;
                verticalMin = 0;
                horizontalRange = 4;
                horizontalMin = 0;
                break;
            case 3:
                lifeSpan = 1500;
                emitCount = 1;
                verticalRange = 6;
                verticalMin = 3;
                horizontalRange = 3;
                horizontalMin = 0;
                break;
            case 5:
            case 7:
            case 8:
                lifeSpan = 1500;
                emitCount = 1;
                verticalRange = 4;
                verticalMin = 0;
                horizontalRange = 4;
                horizontalMin = 0;
                break;
            default:
                break;
        }

        // When item.f is true, the entries of item.g are decoded as resources; otherwise the paths
        // in item.e are decoded as files. A zero-length array on either side leaves bitmaps as it
        // was.
        if(this.item.f){
            int[] resources = this.item.g;
            if(resources == null){
                // With bitmaps null, spawnParticle returns null, so touches add nothing.
                bitmaps = null;
            }else {
                if (resources.length > 0) {
                    bitmaps = new Bitmap[resources.length];
                    for (int i = 0; i < resources.length; i++) {
                        // Resource decoding fails loudly, but file decoding below skips files that
                        // fail to decode. context must be set before this call.
                        bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resources[i]);
                        if(bitmaps[i] == null){
                            throw new NullPointerException("resource didn't exist ");
                        }
                    }
                }
            }
        }else {
            String[] files = this.item.e;
            if(files == null){
                bitmaps = null;
            }else {
                if (files.length > 0) {
                    ArrayList<Bitmap> decoded = new ArrayList<>(files.length);
                    for (int i = 0; i < files.length; i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(files[i]);
                        if (bitmap != null) {
                            decoded.add(bitmap);
                        }
                    }
                    // If every file fails to decode, this becomes an empty array, and
                    // spawnParticle and both render paths treat that as having nothing to draw.
                    bitmaps = decoded.toArray(new Bitmap[0]);
                }
            }
        }
    }

    @Override
    public final void release() {
        // Drops the references so the context and bitmaps can be collected. The particle list is
        // emptied before its reference is dropped.
        this.context = null;
        this.bitmaps = null;
        if(particles != null) {
            particles.clear();
            this.particles = null;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, int[] Coord) {
        // Always returns false, so the event is never reported as consumed here.
        float x = event.getX();
        float y = event.getY();

        long now = System.currentTimeMillis();
        switch (event.getAction()) {
            // A press always spawns exactly one particle, whatever emitCount says. It also resets
            // the anchor point and the time gate.
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;
                lastSpawnTime = now;
                for (int i = 0; i < 1; i++) {
                    Particle particle = spawnParticle(x, y);
                    if (particle != null) {
                        particles.add(particle);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < emitCount; i++) {
                    float dx = x - touchX;
                    float dy = y - touchY;
                    float dist = (float) Math.sqrt(dy * dy + dx * dx);
                    // Move and up events spawn only after the finger has moved more than 30 px and
                    // more than 120 ms have passed since the last spawn. Example: down at
                    // (100,100) at t=0, then a move to (120,120) at t=200 gives 28.3 px, so
                    // nothing spawns. A move to (130,130) at t=300 gives 42.4 px, so a particle
                    // spawns and the anchor becomes (130,130).
                    if (dist > 30 && Math.abs(now - lastSpawnTime) > 120) {
                        touchX = x;
                        touchY = y;
                        lastSpawnTime = now;
                        Particle particle = spawnParticle(x, y);
                        if (particle != null) {
                            particles.add(particle);
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Returns null when no bitmaps are loaded, and callers skip null. Otherwise the particle
     * starts at the touch point with random speeds, a random bitmap index and the current
     * lifeSpan.
     */
    public final Particle spawnParticle(float x, float y) {
        Particle particle = null;
        if (bitmaps != null && bitmaps.length > 0) {
            particle = new Particle();
            particle.x = x;
            particle.y = y;
            float temp;
            // Rejection sampling: a value in [0, range) is redrawn until it reaches min, which
            // leaves it uniform in [min, range). The sign is then chosen at random, so the motion
            // can go left or right.
            do {
                temp = random.nextFloat() * horizontalRange;
            } while (temp < horizontalMin);
            final float horizontalSpeed = temp;
            particle.horizontalSpeed = random.nextBoolean() ? horizontalSpeed : -horizontalSpeed;


            final float verticalSpeed;
            // In view coordinates y grows downward. Codes 1, 4, 6 and 7 start upward, 3 and 5
            // start downward, 2 and 8 pick a direction at random, and any other code gets no
            // vertical motion.
            switch(effectType){
                case 1:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = -temp;
                    break;
                case 2:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = random.nextBoolean() ? temp : -temp;
                    break;
                case 3:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = temp;
                    break;
                case 4:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = -temp;
                    break;
                case 5:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = temp;
                    break;
                case 6:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = -temp;
                    break;
                case 7:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = -temp;
                    break;
                case 8:
                    do {
                        temp = random.nextFloat() * verticalRange;
                    } while ((temp < verticalMin));
                    verticalSpeed = random.nextBoolean() ? temp : -temp;
                    break;
                default:
                    verticalSpeed = 0;
                    break;
            }
            particle.verticalSpeed = verticalSpeed;
            // The index into bitmaps doubles as the index into sprites on the GL path, so both
            // lists must keep the same order.
            particle.frameIndex = random.nextInt(bitmaps.length);
            particle.lifeSpan = this.lifeSpan;
        }
        return particle;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // aspectRatio is width over height, for example 1080x1920 gives 0.5625. It scales x both
        // when mapping pixels to GL space and in the frustum.
        if (viewHeight != height || viewWidth != width) {
            viewWidth = width;
            viewHeight = height;
            aspectRatio = ((float) width )/ height;
        }
    }

    @Override
    public final void onResume() {
        // Old textures are deleted before new ones are made, so repeated uploads do not pile up GL
        // textures.
        if(texturesDirty) {
            if (textureIds != null && textureIds.length > 0) {
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                textureIds = null;
            }

            if(item != null && bitmaps != null) {
                // sprites is rebuilt in bitmap order, one single-frame TextureSprite per bitmap,
                // so sprite i matches bitmaps[i] and particle.frameIndex.
                sprites.clear();
                textureIds = new int[bitmaps.length];
                textureWidths = new int[bitmaps.length];
                textureHeights = new int[bitmaps.length];
                int[] imageSize = new int[2];
                for (int i = 0; i < bitmaps.length; i++) {
                    textureIds[i] = LauncherHelper.uploadTexture(bitmaps[i], imageSize);
                    textureWidths[i] = imageSize[0];
                    textureHeights[i] = imageSize[1];
                    sprites.add(new TextureSprite(new int[]{textureIds[i]},
                            new int[]{textureWidths[i]},
                            new int[]{textureHeights[i]}));
                }
                texturesReady = true;
            }

            // The dirty flag is cleared even when nothing could be uploaded, so no retry happens
            // until it is set again.
            texturesDirty = false;
        }

        // Returns before any GL state is changed, so there is nothing to undo when no textures
        // exist.
        if (!texturesReady) return;

        GLES20.glUseProgram(glProgram);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The colour is added at full strength, and the destination is weighted by one minus the
        // source alpha, which is blending for premultiplied-alpha colour.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        originVector[0] = 0;
        originVector[1] = 0;
        // An exponential ease toward 0 with scale as the rate. Example: with scale 0.1 an offset
        // of 1 becomes 0.9, then 0.81, so the camera tilt fades back to straight on.
        final float filter = scale;
        final float inverseFilter = 1 - filter;

        scrollOffset[0] = scrollOffset[0] * inverseFilter + (0 * filter);
        scrollOffset[1] = scrollOffset[1] * inverseFilter + (0 * filter);
        if (bitmaps != null && bitmaps.length > 0 && particles.size() > 0) {
            // The loop walks a copy so that expired particles can be removed from the real list
            // during the walk.
            ArrayList<Particle> _particles = new ArrayList<>(particles);
            for (Particle particle : _particles) {
                // The clock starts at the first render, not at the touch, and the same check in
                // draw does the same.
                if (particle.startTime == 0) {
                    particle.startTime = System.currentTimeMillis();
                }
                particle.elapsedTime = (int) (System.currentTimeMillis() - particle.startTime);
                if (particle.elapsedTime < particle.lifeSpan) {
                    int index = particles.indexOf(particle);
                    bounds.left = particle.x - bitmaps[particle.frameIndex].getWidth() / 2f;
                    bounds.top = particle.y - bitmaps[particle.frameIndex].getHeight() / 2f;
                    bounds.right = bounds.left + bitmaps[particle.frameIndex].getWidth();
                    bounds.bottom = bounds.top + bitmaps[particle.frameIndex].getHeight();
                    if (AppUtils.isNotEmpty(sprites) && particle.frameIndex < sprites.size()) {
                        app.particle.Particle sprite = sprites.get(particle.frameIndex);
                        switch (effectType) {
                            case 4:
                                paint.setAlpha(255);
                                float progress = 360 * particle.progress();
                                particle.verticalSpeed += 2;
                                // Maps pixels to GL space: x spans -aspectRatio to +aspectRatio
                                // and y spans +1 at the top to -1 at the bottom. Example with
                                // width 1080 and aspect 0.5625: x=540 gives 0 and x=1080 gives
                                // 0.5625. viewWidth / 2 is integer division, so an odd width drops
                                // half a pixel.
                                sprite.posX = ((particle.x / (viewWidth / 2) - 1) * aspectRatio);
                                sprite.posY = (1 - (particle.y / (viewHeight / 2)));
                                sprite.posZ = 1f;
                                sprite.angle = progress;
                                sprite.scale = 1;
                                sprite.alpha = 1;
                                break;
                            case 5:
                            case 7:
                            case 8:
                                paint.setAlpha((int) ((1 - particle.progress()) * 255));
                                float progress1 = 360 * particle.progress();
                                sprite.posX = (float) (((particle.x / (viewWidth / 2) - 1) * aspectRatio));
                                sprite.posY = (float) (1 - ((particle.y / (viewHeight / 2))));
                                sprite.posZ = 1f;
                                sprite.angle = progress1;
                                sprite.scale = 1;
                                sprite.alpha = 1 - particle.progress();
                                break;

                            default:
                                paint.setAlpha((int) ((1 - particle.progress()) * 255));
                                sprite.angle = 0;
                                sprite.posX = ((particle.x / (viewWidth / 2) - 1) * aspectRatio);
                                sprite.posY = (float) (1 - ((particle.y / (viewHeight / 2))));
                                sprite.scale = 1;
                                sprite.posZ = 1f;
                                sprite.alpha = (1 - particle.progress());
                                break;
                        }
                        float w, h;
                        // Half-extents of the quad in the same units as posX and posY. Example: a
                        // 108 px frame on a 1080 px wide view with aspect 0.5625 gives w =
                        // 0.05625.
                        w = (float) sprite.getFrameWidth() / viewWidth * aspectRatio;
                        h = (float) sprite.getFrameHeight() / viewHeight;

                        // quad corners as a triangle strip, scaled by the sprite scale
                        quadVertices[0] = (quadVertices[3] = -sprite.scale * w);
                        quadVertices[1] = (quadVertices[7] = sprite.scale * h);
                        quadVertices[4] = (quadVertices[10] = -sprite.scale * h);
                        quadVertices[6] = (quadVertices[9] = sprite.scale * w);

                        vertexBuffer.position(0);
                        vertexBuffer.put(quadVertices);
                        vertexBuffer.position(0);

                        // The texture coordinates pair v=0 with the two top vertices and v=1 with
                        // the two bottom ones, in the same strip order as the vertices.
                        quadTexCoords[0] = 0;
                        quadTexCoords[1] = 0;
                        quadTexCoords[2] = (quadTexCoords[5] = 0);
                        quadTexCoords[3] = (quadTexCoords[4] = 1);
                        quadTexCoords[6] = (quadTexCoords[7] = 1);
                        texCoordBuffer.position(0);
                        texCoordBuffer.put(quadTexCoords);
                        texCoordBuffer.position(0);
                        android.opengl.Matrix.setIdentityM(viewMatrix, 0);
                        // The near plane is 1 with a half-height of 0.05, so at distance d the
                        // view spans ±0.05·d vertically. A point 20 units in front of the camera
                        // therefore spans ±1 vertically and ±aspectRatio horizontally, which
                        // matches the pixel mapping above.
                        android.opengl.Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20, aspectRatio / 20, -0.05f, 0.05f, 1, 40f);
                        // FlipParticle sprites spin the whole projection about the view axis by
                        // their projectionAngle.
                        if(sprite instanceof FlipParticle){
                            android.opengl.Matrix.rotateM(projectionMatrix, 0, sprite.projectionAngle, 0, 0, 1);
                        }
                        // Tilt is the sprite's maximum angle times the decaying scroll offset, so
                        // the camera settles back as the offsets approach zero.
                        float pitch =  (float) (sprite.maxPitch * scrollOffset[1]);
                        float yaw = (float) (sprite.maxYaw * scrollOffset[0]);
                        camera.update(pitch, yaw, 20f);
                        float camX = camera.x;
                        float camY = camera.y;
                        float camZ = camera.z;
                        android.opengl.Matrix.setLookAtM(viewMatrix, 0, camX , camY, camZ, 0.0f, 0.0f, 0f, 0f, 1.0f, 0.0f);
                        // move to the destination
                        android.opengl.Matrix.translateM(viewMatrix, 0, sprite.posX, sprite.posY, sprite.posZ);

                        // rotate around the lotus center
                        if(sprite instanceof ParticleLotusLamp){
                            // Translating to the pivot, rotating, then translating back makes the
                            // sprite turn about the point (fixedWidth, fixedHeight) instead of its
                            // own centre.
                            android.opengl.Matrix.translateM(viewMatrix, 0, sprite.fixedWidth, sprite.fixedHeight, 0f);
                            android.opengl.Matrix.rotateM(viewMatrix, 0, sprite.angle, sprite.rotationX, sprite.rotationY, sprite.rotationZ);
                            android.opengl.Matrix.translateM(viewMatrix, 0, -sprite.fixedWidth, -sprite.fixedHeight, -0f);
                        }else{
                            android.opengl.Matrix.rotateM(viewMatrix, 0, sprite.angle, sprite.rotationX, sprite.rotationY, sprite.rotationZ);
                        }
                        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

                        // A null frameIds array binds texture 0, so nothing textured is sampled
                        // for that sprite.
                        int bitmapHandle = sprite.frameIds != null && sprite.currentFrame >= 0 && sprite.currentFrame <= sprite.frameHeights.length ?
                                sprite.frameIds[sprite.currentFrame] : 0;
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapHandle);
                        // Blur is applied only for depths between 14.25 and 19. Every branch above
                        // sets posZ to 1, so these particles get a blur radius of 0. Example for a
                        // depth inside the band: posZ 16.625 gives a brightness of 1, making the
                        // offsets one over the frame width and height.
                        if (sprite.posZ < 14.25f || sprite.posZ > 19f) {
                            GLES20.glUniform1i(blurRadiusHandle, 0);
                        } else {
                            GLES20.glUniform1i(blurRadiusHandle, blurRadius);
                            float brightness = (sprite.posZ - 14.25f) / (19f - 14.25f) * 2f;
                            GLES20.glUniform1f(widthOffsetHandle, brightness / (sprite.frameWidths != null && sprite.currentFrame >= 0 && sprite.currentFrame <= sprite.frameWidths.length ?
                                    sprite.frameWidths[sprite.currentFrame] : 0));
                            GLES20.glUniform1f(heightOffsetHandle, brightness / (sprite.frameWidths != null && sprite.currentFrame >= 0 && sprite.currentFrame <= sprite.frameWidths.length ?
                                    sprite.frameHeights[sprite.currentFrame] : 0));
                            GLES20.glUniform1fv(gaussianWeightsHandle, gaussianWeightCount, gaussianWeightsBuffer);
                        }

                        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
                        // alphaHandle is never enabled as an array, so this constant attribute
                        // value applies to all four vertices of the quad.
                        GLES20.glVertexAttrib1f(alphaHandle, sprite.alpha * sprite.fadeFactor);
                        // Draw quad
                        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

                        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                        // One vertex is drawn per three floats of quadVertices.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quadVertices.length / 3);
                    }
                    // Movement is applied after drawing and counts per rendered frame, so the
                    // speed on screen follows the frame rate.
                    particle.x += particle.horizontalSpeed;
                    particle.y += particle.verticalSpeed;
                    // The index was found before drawing, and the range check guards against a
                    // list that changed size in the meantime.
                    if (index < particles.size() && index >= 0) {
                        particles.set(index, particle);
                    }
                } else {
                    // Expired particles are removed from the live list. Only the copy is being
                    // iterated, so this is allowed.
                    particles.remove(particle);
                }
            }
        }
        // These calls undo the attribute and blend state enabled at the start of the pass.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Shares the lifetime, movement and removal steps of the GL path, but draws on the Canvas,
        // using paint alpha for fading and no camera.
        if (bitmaps != null && bitmaps.length > 0) {
            if (particles.size() > 0) {
                ArrayList<Particle> _particles = new ArrayList<>(particles);
                for (Particle particle : _particles) {
                    if (particle.startTime == 0) {
                        particle.startTime = System.currentTimeMillis();
                    }
                    particle.elapsedTime = (int) (System.currentTimeMillis() - particle.startTime);
                    if (particle.elapsedTime < particle.lifeSpan) {
                        int index = particles.indexOf(particle);
                        bounds.left = particle.x - bitmaps[particle.frameIndex].getWidth()/ 2f;
                        bounds.top = particle.y - bitmaps[particle.frameIndex].getHeight()/ 2f;
                        bounds.right = bounds.left + bitmaps[particle.frameIndex].getWidth();
                        bounds.bottom = bounds.top + bitmaps[particle.frameIndex].getHeight();

                        switch(effectType) {
                            // Code 4 stays fully opaque and turns in proportion to progress. The
                            // +2 per frame pulls it back down after its upward start.
                            case 4:
                                paint.setAlpha(255);
                                float progress = 360 * particle.progress();
                                drawRotatedBitmap(canvas, paint, bitmaps[particle.frameIndex], progress, particle.x, particle.y);
                                particle.verticalSpeed += 2;
                                break;
                            case 5:
                            case 7:
                            case 8:
                                paint.setAlpha((int) ((1 - particle.progress()) * 255));
                                float progress1 = 360 * particle.progress();
                                drawRotatedBitmap(canvas, paint,  bitmaps[particle.frameIndex], progress1, particle.x, particle.y);

                                break;

                            default:
                                paint.setAlpha((int) ((1 - particle.progress()) * 255));
                                // The null source rectangle means the whole bitmap is drawn.
                                // bounds has the bitmap's own size centred on the particle, so no
                                // scaling happens.
                                canvas.drawBitmap(bitmaps[particle.frameIndex], null, bounds, paint);
                                break;
                        }
                        particle.x += particle.horizontalSpeed;
                        particle.y += particle.verticalSpeed;
                        if (index < particles.size() && index >= 0) {
                            particles.set(index, particle);
                        }
                    } else {
                        particles.remove(particle);
                    }
                }
            }
        }
    }

    /**
     * Draws the bitmap centred on (px, py) and rotated by angle degrees about its own centre.
     */
    public static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float angle, float px, float py) {
        Matrix matrix = new Matrix();
        final float scaleW = 1f;
        final float scaleH = 1f;
        float halfWith = (float)bitmap.getWidth()* scaleW / 2;
        float halfHeight = (float)bitmap.getHeight()* scaleH / 2;
        // Post-concatenation applies the steps in written order: scale, move the centre to the
        // origin, rotate, then move to the target. Example: a 100x60 bitmap at (200,300) with
        // angle 0 has its top-left corner go from (0,0) to (-50,-30) and then to (150,270).
        matrix.postScale(scaleW, scaleH);
        matrix.postTranslate(-halfWith, -halfHeight);
        matrix.postRotate(angle);
        matrix.postTranslate(px, py);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
