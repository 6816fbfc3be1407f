/*
 * Draws the selection handles of an editable overlay item with OpenGL ES 2.0 and turns touches
 * into moves, scaling, rotation, edit and delete actions on that item. updateBounds derives the
 * rotated box corners from the item's position, scale and angle; drawEffect puts icons on three of
 * those corners and onTouchEvent hit-tests against the same corners, so updateBounds has to run
 * after each item change for drawing and touch to line up. Touches and corners share a normalised
 * space where x spans minus to plus viewScale and y spans −1 to 1 with y pointing up.
 * onSizeChanged must run before touches or drawing, since every conversion divides by the view
 * size.
 */
package app.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.util.LauncherHelper;
import com.welrovan.parallax.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import app.util4.DisplayUtils;
import download.GlUtils;
import download.SphericalPoint;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public abstract class BaseEffectView extends BaseLightEffect {
    public final Context context;
    /**
     * Program, uniform and attribute handles are filled once by the first drawEffect call and
     * reused by drawTexture on each frame.
     */
    public int programId;
    public int moveIconTexture;
    public int scaleIconTexture;
    public int rotateIconTexture;
    public Bitmap moveIconBitmap;
    public Bitmap scaleIconBitmap;
    public Bitmap rotateIconBitmap;
    public int mvpMatrixLocation;
    public int texCoordLocation;
    public int positionLocation;
    /**
     * Set by onSizeChanged; drawing, touch mapping and updateBounds divide by these, so they must
     * be non-zero before use.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Width divided by height; the normalised x range is −viewScale to viewScale so that one unit
     * has the same length on both axes.
     */
    public float viewScale;
    /**
     * Only passed into the rotation in updateBounds.
     */
    public int mode = 1;
    /**
     * Box width and height in pixels, which updateBounds halves into normalised half extents.
     */
    public int offsetX;
    public int offsetY;
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * The buffer made from this array is overwritten by drawTexture for each icon, so after setup
     * only its 12-float size matters.
     */
    public final float[] quadVertices = {
            -1.0f, 1.0f, 0.0f, // 顶部左点
            -1.0f, -1.0f, 0.0f, // 底部左点
            1.0f, 1.0f, 0.0f, // 顶部右点
            1.0f, -1.0f, 0.0f // 底部右点
    };
    /**
     * Texture v runs from 0 at the top to 1 at the bottom, matched to the vertex order above.
     */
    public final float[] texCoords = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    public final int[] viewport = new int[2];

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * Rotated box corners as x,y pairs in the order left-top, left-bottom, right-bottom,
     * right-top; all zero until updateBounds runs.
     */
    public float[] corners = new float[8];
    /**
     * Axis-aligned box around the rotated corners, kept with top as the larger y to match the y-up
     * space.
     */
    public final RectF bounds = new RectF();

    /**
     * True while the item's box was last tapped; the handles are drawn only then.
     */
    public boolean selected = false;
    public boolean initialized = false;

    public final int[] moveIconSize = new int[2];
    public final int[] scaleIconSize = new int[2];
    public final int[] rotateIconSize = new int[2];

    public BaseConfigItem selectedItem;
    /**
     * Hover slop converted by onSizeChanged from pixels to normalised y units, used as the drag
     * distance that starts a move.
     */
    public float hoverSlop;
    /**
     * Scratch arrays for addParallaxOffset; tempOffset carries the smoothed sensor state from one
     * call to the next.
     */
    public final float[] tempScale = new float[3];
    public final float[] tempOffset = new float[3];
    /**
     * Share of the view used as the horizontal and vertical parallax range.
     */
    public final float sizeFactor = 0.3f;

    // 1.移动 2.缩放旋转 3.编辑 4.删除
    public int touchMode;
    /**
     * lastTouch holds the previous event's point so each move applies only the change since then;
     * downTouch holds the press point for the tap and drag thresholds.
     */
    public final PointF currentTouch = new PointF();
    public final PointF lastTouch = new PointF();
    public final PointF downTouch = new PointF();

    public BaseEffectView(Context context) {
        this.touchMode = 0;
        this.context = context;
    }

    /**
     * Cross product of (A − C) and (B − C): its sign tells on which side of the line through C and
     * B point A lies, and zero means the three points are in line.
     */
    public static float crossProduct(PointF pointA, PointF pointB, PointF pointC) {
        return (pointA.x - pointC.x) * (pointB.y - pointC.y) - (pointA.y - pointC.y) * (pointB.x - pointC.x);
    }

    /**
     * Expects y pointing up, so top must be the larger value; points on an edge count as inside.
     */
    public static boolean isPointInBounds(float left, float top, float right, float bottom, float x, float y) {
        return left <= x && right >= x && top >= y && bottom <= y;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float)Math.sqrt(Math.pow(x1 - x2, 2.0D) + Math.pow(y1 - y2, 2.0D));
    }

    @Override
    public void drawEffect() {
        // One-time GL setup, done lazily on the first draw because it needs the current GL context
        // of the render thread.
        if (!initialized) {
            texCoordBuffer = GlUtils.createFloatBuffer(texCoords);
            vertexBuffer = GlUtils.createFloatBuffer(quadVertices);
            // Each icon is rasterised from a vector drawable before upload; the size arrays handed
            // to uploadTexture are later read by drawTexture and hitTest as icon sizes.
            moveIconBitmap = loadVectorBitmap(2131231758);
            scaleIconBitmap = loadVectorBitmap(2131231757);
            rotateIconBitmap = loadVectorBitmap(2131231759);

            moveIconTexture = LauncherHelper.uploadTexture(moveIconBitmap, moveIconSize);
            scaleIconTexture = LauncherHelper.uploadTexture(scaleIconBitmap, scaleIconSize);
            rotateIconTexture = LauncherHelper.uploadTexture(rotateIconBitmap, rotateIconSize);

            // The vertex shader must declare uMVPMatrix, a_Position and a_TexCoords, the names
            // looked up below; the fragment shader only samples the bound texture.
            String VERTEX_SHADER = LauncherHelper.readRawResource(context, R.raw.vertex_particle);
            String FRAME_SHADER = "precision mediump float;\n" +
                    "uniform sampler2D u_TextureUnit;\n" +
                    "varying vec2 v_TexCoords;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(u_TextureUnit, v_TexCoords);\n" +
                    "}";

            programId = GlUtils.createProgram(VERTEX_SHADER, FRAME_SHADER, viewport);

            mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoords");
            positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");

            initialized = true;
        }

        // Handles sit on corners 0, 4 and 6 (left-top, right-bottom and right-top before
        // rotation); corner 2 gets none.
        if (selected) {
            GLES20.glUseProgram(programId);

            GLES20.glEnable(GLES20.GL_BLEND);
            // Source factor ONE with one-minus-source-alpha suits colours already multiplied by
            // alpha, as Android bitmaps are.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // The sampler uniform is never set, so it keeps its GL default of 0 and reads unit 0,
            // the unit made active here.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            // 位置属性
            GLES20.glEnableVertexAttribArray(positionLocation);
            // 纹理坐标属性
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            // Draw scale icon
            drawTexture(corners[0], corners[1], scaleIconTexture, scaleIconSize);

            // Draw move icon
            drawTexture(corners[4], corners[5], moveIconTexture, moveIconSize);

            // Draw rotate icon
            drawTexture(corners[6], corners[7], rotateIconTexture, rotateIconSize);

            // Attribute arrays and blending are switched off again, leaving GL state as it was
            // before the handles were drawn.
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);

            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    // 1.移动 2.缩放旋转 3.编辑 4.删除
    @Override
    public final boolean onTouchEvent(MotionEvent event, int[] position) {
        // Touches are handled only when the context is an EditActivity; otherwise the event is not
        // consumed.
        if (!this.isEditing()) {
            return false;
        } else {
            currentTouch.x = event.getX();
            currentTouch.y = event.getY();
            // Maps pixels to the normalised space: x to −viewScale..viewScale and y to −1..1 with
            // y up. With a 1080×1920 view (viewScale 0.5625), a touch at (810, 480) becomes
            // (0.28125, 0.5).
            currentTouch.x = ((currentTouch.x / (viewWidth / 2)) - 1) * this.viewScale;
            currentTouch.y = 1 - (currentTouch.y / (this.viewHeight / 2));
            // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
            switch (event.getAction()) {
                case 0:
                    // hitTest also sets touchMode when the press lands on a handle; a press
                    // outside the box deselects, so the moves that follow do nothing.
                    if (!hitTest(corners, currentTouch.x, currentTouch.y)) {
                        this.selected = false;
                    } else {
                        downTouch.x = currentTouch.x;
                        downTouch.y = currentTouch.y;
                    }
                    break;
                case 1:
                    boolean oldSelected = this.selected;
                    // hitTest runs again at the release point, which decides the new selection and
                    // may overwrite touchMode if the release lands on a handle.
                    this.selected = hitTest(corners, currentTouch.x, currentTouch.y);
                    // A tap means the item was already selected and the finger moved at most about
                    // 5 pixels on each axis, since 10·viewScale/viewWidth and 10/viewHeight both
                    // equal 5 pixels in normalised units. Only then do modes 4 and 3 call the
                    // delete or edit callback.
                    if (oldSelected
                            && Math.abs(currentTouch.x - downTouch.x) <= this.viewScale / (float) viewWidth * 10.0F
                            && Math.abs(currentTouch.y - downTouch.y) <= 10 / (float) this.viewHeight) {
                        if (this.touchMode == 4) {
                            // The callbacks reach the context only if it implements
                            // WallpaperFileResolver; otherwise the tap is dropped.
                            if (this.context instanceof WallpaperFileResolver) {
                                ((WallpaperFileResolver)this.context).onDeleteAction(selectedItem);
                            }
                        } else if (this.touchMode == 3) {
                            if (this.context instanceof WallpaperFileResolver) {
                                ((WallpaperFileResolver)this.context).onEditAction(selectedItem);
                            }
                        }
                    }
                    // Every release and cancel ends the gesture and clears the press point.
                    this.touchMode = 0;
                    downTouch.x = downTouch.y = 0;
                    break;
                case 2:
                    if (this.selected) {
                        // Mode 1 shifts the item by the movement since the last event, in
                        // normalised units.
                        if (this.touchMode == 1) {
                            if (selectedItem == null) {
                                break;
                            }
                            this.selectedItem.posX += currentTouch.x - lastTouch.x;
                            this.selectedItem.posY += currentTouch.y - lastTouch.y;
                        } else if (this.touchMode == 2) {
                            // This is the midpoint of corner 0 and corner 4, the diagonal corners,
                            // so it is the box centre, which scaling and rotation use as their
                            // pivot. Note that y uses corners[5], the same diagonal corner.
                            float value = (corners[0] + corners[4]) / 2;
                            float value1 = (corners[1] + corners[5]) / 2;
                            // Scale follows the ratio of the finger's distance from the centre now
                            // to its distance before: going from 0.2 to 0.25 multiplies the scale
                            // by 1.25.
                            float division = distance(value, value1, lastTouch.x, lastTouch.y);
                            float mDivision = distance(value, value1, currentTouch.x, currentTouch.y);
                            float scaleDiff = mDivision / division;
                            if (this.selectedItem != null) {
                                this.selectedItem.scale *= scaleDiff;
                            }

                            // Rotation is the change in the finger's angle about the same centre.
                            // atan2 takes x first, so angles are measured from the +y axis, and
                            // subtracting the current angle from the previous one gives the
                            // degrees added to the item's angle.
                            float centerX = (corners[0] + corners[4]) / 2;
                            float centerY = (corners[1] + corners[5]) / 2;
                            double angle1 = Math.atan2(currentTouch.x - centerX, currentTouch.y - centerY);
                            double angle2 = Math.atan2(lastTouch.x - centerX, lastTouch.y - centerY);
                            float angle = (float) Math.toDegrees(angle2 - angle1);
                            if (this.selectedItem != null) {
                                this.selectedItem.angle += angle;
                            }
                        } else if (this.touchMode == 0 && distance(currentTouch.x, currentTouch.y, downTouch.x, downTouch.y) > hoverSlop) {
                            this.touchMode = 1;
                            if (selectedItem == null) {
                                break;
                            }
                            this.selectedItem.posX += currentTouch.x - lastTouch.x;
                            this.selectedItem.posY += currentTouch.y - lastTouch.y;
                        }
                    }
                    break;
                case 3:
                    this.touchMode = 0;
                    downTouch.x = downTouch.y = 0;
                    break;
            }

            // Updated after every action so the next move measures from this point.
            lastTouch.x = currentTouch.x;
            lastTouch.y = currentTouch.y;
            // The event is consumed while a gesture mode is active or the item is selected.
            return this.touchMode != 0 || this.selected;
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // hoverSlop depends on the height, so it is recomputed only when the size really changes.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            // One pixel is 2/viewHeight in normalised y, so the scaled hover slop in pixels is
            // multiplied by that factor.
            hoverSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(this.context)) * 2.0F / (float) this.viewHeight;
        }
        this.viewScale = (float) width / height;
    }

    /**
     * Adds this item's parallax shift to offsets, which is added to rather than overwritten. Does
     * nothing unless matrix has 16 entries, reads nothing else from matrix, and needs selectedItem
     * to be set.
     */
    public final void addParallaxOffset(float[] matrix, SphericalPoint offsets) {
        if (matrix.length == 16) {

            // Target from the sensor readings, with x and y doubled. Its z is blended into
            // tempOffset below with weight smoothFactor: a factor of 0.1 moves z a tenth of the
            // way to the new reading on each call.
            tempScale[0] = sensorValues[0] * 2;
            tempScale[1] = sensorValues[1] * 2;
            tempScale[2] = sensorValues[2];

            LauncherHelper.lerpPoint(this.smoothFactor, tempOffset, tempScale);

            float a = smoothFactor;

            tempOffset[2] = tempOffset[2] * (1 - a) + tempScale[2] * a;

            if (this.selectedItem.parallaxMode) {
                // Because viewScale is positive this equals sizeFactor·viewScale, the horizontal
                // range in normalised x units; y uses sizeFactor directly because y spans −1 to 1.
                float scale = Math.max(0, (1 + sizeFactor) * viewScale - viewScale);

                float x = scale * tempOffset[0] * this.selectedItem.parallaxOffsetX;
                float y = sizeFactor * tempOffset[1] * this.selectedItem.parallaxOffsetY;
                // z shrinks as the smoothed z reading grows in magnitude and is capped at 5.
                float z = Math.min((0.9999986f - Math.abs(tempOffset[2])) * 10.0f, 5);
                float mul = z * this.selectedItem.parallaxOffsetZ * 10;
                // The depth shift is clamped by its sign: with parallaxOffsetZ 1 and z 5, mul is
                // 50 and is cut to 1·2+8 = 10; negative values are held at parallaxOffsetZ·2−8 or
                // above.
                if (mul > 0) {
                    mul = Math.min(mul, this.selectedItem.parallaxOffsetZ * 2 + 8);
                } else {
                    mul = Math.max(mul, this.selectedItem.parallaxOffsetZ * 2 - 8);
                }

                offsets.x += x;
                offsets.y += y;
                offsets.z += mul;
            }
        }
    }

    public boolean isEditing() {
        return context instanceof EditActivity;
    }

    /**
     * Draws one icon texture centred at (x, y) in normalised space; the half extents make the quad
     * iconSize pixels across on both axes in the units set up by onSizeChanged.
     */
    public final void drawTexture(float x, float y, int textureID, int[] iconSize) {
        float scaleX = (float) iconSize[0] / viewWidth * viewScale;
        float scaleY = (float) iconSize[1] / viewHeight;
        float[] vertices = {
                -scaleX, scaleY, 0.0f, // 顶部左点
                -scaleX, -scaleY, 0.0f, // 底部左点
                scaleX, scaleY, 0.0f, // 顶部右点
                scaleX, -scaleY, 0.0f // 底部右点
        };

        ((Buffer) vertexBuffer).position(0);
        // The shared buffers are rewritten from position 0 and then rewound so
        // glVertexAttribPointer reads from the start.
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);

        // 纹理坐标数组
        float[] textureCoords = {
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                1.0f, 1.0f
        };

        ((Buffer) texCoordBuffer).position(0);
        texCoordBuffer.put(textureCoords);
        ((Buffer) texCoordBuffer).position(0);

        Matrix.setIdentityM(viewMatrix, 0);

        float scale = 20.0f;//模拟相机远近
        // The eye sits at z = 20 and the quad is moved to z = 1, 19 units away. The near plane at
        // 1 has a half height of 0.05, so the visible half height at the quad is 0.05·19 = 0.95,
        // and the icon maps almost one to one onto normalised screen units, about 5% larger.
        Matrix.frustumM(projectionMatrix, 0, -viewScale / scale, viewScale / scale, -0.05f, 0.05f, 1f, 40);

        // 创建观察矩阵
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, (scale), 0f, 0f, 0f, 0f, 1f, 0f);

        // Post-multiplying the look-at matrix places the quad at (x, y) in world space before
        // viewing.
        Matrix.translateM(viewMatrix, 0, x, y, 1);

        Matrix.rotateM(viewMatrix, 0, 0, 0, 0f, 1f);

        // 将视图矩阵和投影矩阵相乘得到最终的 MVP 矩阵
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // Binds to the texture unit made active in drawEffect, which must set up this state before
        // calling here.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);

        // 传递 MVP 矩阵到着色器
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        // 传递顶点坐标到着色器
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // 绘制纹理四边形
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
    }

    /**
     * Needs selectedItem and a known view size. With viewWidth 1080, viewHeight 1920 (viewScale
     * 0.5625), offsetX 540 and scale 2, the half width is 0.5·0.5625·2 = 0.5625.
     */
    public final void updateBounds() {
        float x = selectedItem.posX;
        float y = selectedItem.posY;

        float halfW = (offsetX * 1.0F / this.viewWidth) * this.viewScale;
        float width = halfW * this.selectedItem.scale;

        float left = x - width;
        float right = x + width;

        // The half height is offsetY/viewHeight in y units, so the box is offsetY pixels tall
        // before scaling.
        float halfH = (offsetY * 2f / this.viewHeight) / 2;
        float height = halfH * this.selectedItem.scale;

        float top = y + height;
        float bottom = y - height;
        bounds.set(left, top, right, bottom);

        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The corner order left-top, left-bottom, right-bottom, right-top is what hitTest and
        // drawEffect rely on; a new array is made on each call.
        this.corners = new float[]{bounds.left, bounds.top, bounds.left, bounds.bottom, bounds.right, bounds.bottom, bounds.right, bounds.top};

        // The rotation is about the item position (x, y), so the corners turn around the box
        // centre.
        matrix.setRotate(-androidx.fragment.app.StringMathContextOutlines.f(mode) + this.selectedItem.angle, x, y);

        matrix.mapPoints(this.corners);

        // mapRect sets the rect to the bounds of the mapped corners, with top as the smaller y;
        // swapping top and bottom restores the y-up convention.
        matrix.mapRect(this.bounds);
        top = bounds.top;
        bounds.top = bounds.bottom;
        bounds.bottom = top;
    }

    public final Bitmap loadVectorBitmap(int resId) {
        // Icons are rendered as 28 dp squares in 32-bit ARGB, so their pixel size follows screen
        // density.
        int size = DisplayUtils.dpToPx(28, context.getResources().getDisplayMetrics());
        Resources resources = context.getResources();
        VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, resId, null);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(new Rect(0, 0, size, size));
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Handles are tested before the box, each with a square the size of scaleIconSize centred on
     * its corner; the first hit sets touchMode and returns true. Corner 0 gives mode 4, corner 4
     * mode 3 and corner 6 mode 2.
     */
    public final boolean hitTest(float[] corners, float x, float y) {
        PointF A = new PointF(corners[0], corners[1]);
        PointF C = new PointF(corners[2], corners[3]);
        PointF E = new PointF(corners[4], corners[5]);
        PointF G = new PointF(corners[6], corners[7]);
        PointF TP = new PointF(x, y);

        // 定义旋转图标和移动图标的位置和范围
        RectF rotateIconBounds = new RectF();
        // The width is scaled by viewScale so the box matches the drawn icon.
        // Every icon box uses scaleIconSize, even for the move and rotate icons.
        float rotateIconWidth = scaleIconSize[0] * 2f / viewWidth * viewScale;
        float rotateIconHeight = scaleIconSize[1] * 2f / viewHeight;
        rotateIconBounds.left = A.x - rotateIconWidth / 2;
        rotateIconBounds.top = A.y + rotateIconHeight / 2;
        rotateIconBounds.right = A.x + rotateIconWidth / 2;
        rotateIconBounds.bottom = A.y - rotateIconHeight / 2;

        if (isPointInBounds(rotateIconBounds.left, rotateIconBounds.top, rotateIconBounds.right, rotateIconBounds.bottom, x, y)) {
            this.touchMode = 4;
            return true;
        }

        RectF moveIconBounds = new RectF();
        float moveIconWidth = scaleIconSize[0] * 2f / viewWidth * viewScale;
        float moveIconHeight = scaleIconSize[1] * 2f / viewHeight;
        moveIconBounds.left = E.x - moveIconWidth / 2;
        moveIconBounds.top = E.y + moveIconHeight / 2;
        moveIconBounds.right = E.x + moveIconWidth / 2;
        moveIconBounds.bottom = E.y - moveIconHeight / 2;

        if (isPointInBounds(moveIconBounds.left, moveIconBounds.top, moveIconBounds.right, moveIconBounds.bottom, x, y)) {
            this.touchMode = 3;
            return true;
        }

        RectF scaleIconBounds = new RectF();
        float scaleIconWidth = scaleIconSize[0] * 2f / viewWidth * viewScale;
        float scaleIconHeight = scaleIconSize[1] * 2f / viewHeight;
        scaleIconBounds.left = G.x - scaleIconWidth / 2;
        scaleIconBounds.top = G.y + scaleIconHeight / 2;
        scaleIconBounds.right = G.x + scaleIconWidth / 2;
        scaleIconBounds.bottom = G.y - scaleIconHeight / 2;

        if (isPointInBounds(scaleIconBounds.left, scaleIconBounds.top, scaleIconBounds.right, scaleIconBounds.bottom, x, y)) {
            this.touchMode = 2;
            return true;
        }

        // Otherwise the point is inside when it lies between the left and right edge lines (A–C
        // and G–E) and between the top and bottom edge lines (G–A and E–C). A product ≤ 0 means
        // opposite sides or on a line, so edges count as inside.
        float crossABxTP = crossProduct(TP, A, C);
        float crossCExTP = crossProduct(TP, G, E);
        if (crossABxTP * crossCExTP <= 0) {
            crossABxTP = crossProduct(TP, G, A);
            crossCExTP = crossProduct(TP, E, C);
            crossABxTP *= crossCExTP;
            return crossABxTP <= 0;
        } else {
            return false;
        }
    }

    /**
     * Items that are not a BaseConfigItem are ignored and the previous selection stays; bounds are
     * not refreshed here.
     */
    public void setItem(JalraRoItem item) {
        if (item instanceof BaseConfigItem) {
            this.selectedItem = (BaseConfigItem) item;
        }
    }
}
