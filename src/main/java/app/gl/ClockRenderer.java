/*
 * Draws an animated clock made of 45 textured quads (hands, gear-like wheels and other parts) with
 * OpenGL ES 1.x fixed-function calls. setLayout fills a pivot offset for each sprite for landscape
 * or portrait. loadTexture uploads bitmaps and gives each sprite that uses one its textureWidth
 * and scale. updateAngles reads the system clock into millis, seconds, minutes, hours and
 * dayOfYear, then derives a rotation for every sprite into angles. drawHandWithColor refreshes the
 * angles and draws one sprite in its own color. drawHandShadow draws the same sprite as a
 * half-transparent black quad nudged diagonally. sprites, angles, offsetsX and offsetsY all share
 * one sprite number, and a rotated flag swaps and negates the offset axes.
 */
package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;

import com.gallerio.launcher.locker.LayoutHelper;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * sprites, angles, offsetsX and offsetsY are all indexed by the same sprite number, and each needs
 * at least 45 entries because the draw methods reach index 44. textureIds needs at least 24
 * entries, since the highest slot bound is 23. Every field is public and changed in place, and no
 * method here synchronizes.
 */
public final class ClockRenderer {
    /**
     * Longer screen side, in pixels, at or below which loadTexture halves each decoded bitmap. A
     * 1280-pixel side is halved; a 1440-pixel side is kept.
     */
    private static final int BITMAP_SIZE_LIMIT = 1370;
    /**
     * Replaced by a fresh Calendar on every updateAngles call and read only there.
     */
    public Calendar cal;
    /**
     * One quad per sprite number. loadTexture writes textureWidth and scale, setColor writes red,
     * green and blue, and both draw methods read them.
     */
    public QuadMesh[] sprites;
    /**
     * When false, updateAngles refreshes only angles 39 and 40 and returns, so every other part
     * keeps its last angle.
     */
    public boolean running;
    public boolean active;
    public boolean enabled;
    /**
     * Z translation before the per-sprite scale multiplier. The rotated path multiplies it by
     * 0.5625 and drops offsetZ.
     */
    public float depth;
    /**
     * Read only by loadTexture to decide whether to halve bitmaps.
     */
    public DisplayMetrics dm;
    /**
     * Written by setLayout and passed to updateAngles by drawHandWithColor. It only changes angles
     * 10, 11 and 15.
     */
    public boolean landscape;
    /**
     * When set, it takes precedence over showSeconds and hideSeconds, both for angle 39 and for
     * the pulseScale arguments in the draw paths.
     */
    public boolean smoothSweep;
    /**
     * Global shift added to every sprite's pivot before scaling. In the rotated path offsetY feeds
     * the x translation and offsetX the y translation.
     */
    public float offsetX;
    public float offsetY;
    /**
     * When set, loadTexture halves each sprite's scale after choosing it from the bitmap width.
     */
    public boolean lowRes;
    /**
     * Added to the x translation in both the rotated and unrotated paths.
     */
    public float baseOffsetX;
    public int counter;
    /**
     * Time snapshot from the last updateAngles call: millis 0-999, seconds 0-59, minutes 0-59,
     * hours 0-11 (Calendar.HOUR) and dayOfYear starting at 1.
     */
    public int millis;
    public int seconds;
    public int minutes;
    public int hours;
    public int dayOfYear;
    /**
     * Pivot position of each sprite in layout units, written by setLayout. Entries 41, 43 and 44
     * are not written there.
     */
    public float[] offsetsX;
    public float[] offsetsY;
    /**
     * Rotation about z, in degrees, for each sprite, written by updateAngles and passed straight
     * to glRotatef. Most clock values are negated before storing, so they turn opposite to
     * glRotatef's positive direction.
     */
    public float[] angles;
    /**
     * Together with showSeconds and smoothSweep, this picks how angle 39 oscillates and which
     * arguments go to pulseScale.
     */
    public boolean hideSeconds;
    public QuadMesh background;
    /**
     * Added to depth only in the unrotated path.
     */
    public float offsetZ;
    /**
     * GL texture names indexed by slot. loadTexture binds textureIds[textureIndex], so the names
     * must exist before any texture is uploaded.
     */
    public int[] textureIds;
    public int[] tempIds;
    public boolean showSeconds;

    /**
     * Draws one sprite as its shadow: binds its texture, rebuilds the matrix from identity, places
     * the sprite as drawHandWithColor does but shifted diagonally, then draws it black at alpha
     * 0.5. It never calls updateAngles, so it uses the angles from the last update. The GL color
     * is left black, so the next draw must set its own color.
     */
    public final void drawHandShadow(GL10 gl, boolean rotated, int index) {
        // Each sprite samples one of the loaded texture atlases
        switch (index) {
            // 3553 is GL_TEXTURE_2D. Several sprites share a slot: 0, 1, 27, 32 and 42 use slot 0,
            // and 4, 5, 19 and 29 use slot 4. An index outside 0-44 binds nothing and keeps
            // whatever texture was bound before.
            case 0:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 1:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 2:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 3:
                gl.glBindTexture(3553, this.textureIds[3]);
                break;
            case 4:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 5:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 6:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 7:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 8:
                gl.glBindTexture(3553, this.textureIds[7]);
                break;
            case 9:
                gl.glBindTexture(3553, this.textureIds[8]);
                break;
            case 10:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 11:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 12:
                gl.glBindTexture(3553, this.textureIds[11]);
                break;
            case 13:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 14:
                gl.glBindTexture(3553, this.textureIds[9]);
                break;
            case 15:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 16:
                gl.glBindTexture(3553, this.textureIds[7]);
                break;
            case 17:
                gl.glBindTexture(3553, this.textureIds[12]);
                break;
            case 18:
                gl.glBindTexture(3553, this.textureIds[10]);
                break;
            case 19:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 20:
                gl.glBindTexture(3553, this.textureIds[23]);
                break;
            case 21:
                gl.glBindTexture(3553, this.textureIds[5]);
                break;
            case 22:
                gl.glBindTexture(3553, this.textureIds[8]);
                break;
            case 23:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 24:
                gl.glBindTexture(3553, this.textureIds[13]);
                break;
            case 25:
                gl.glBindTexture(3553, this.textureIds[14]);
                break;
            case 26:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 27:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 28:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 29:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 30:
                gl.glBindTexture(3553, this.textureIds[16]);
                break;
            case 31:
                gl.glBindTexture(3553, this.textureIds[16]);
                break;
            case 32:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 33:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 34:
                gl.glBindTexture(3553, this.textureIds[10]);
                break;
            case 35:
                gl.glBindTexture(3553, this.textureIds[3]);
                break;
            case 36:
                gl.glBindTexture(3553, this.textureIds[17]);
                break;
            case 37:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 38:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 39:
                gl.glBindTexture(3553, this.textureIds[18]);
                break;
            case 40:
                gl.glBindTexture(3553, this.textureIds[19]);
                break;
            case 41:
                gl.glBindTexture(3553, this.textureIds[20]);
                break;
            case 42:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 43:
                gl.glBindTexture(3553, this.textureIds[21]);
                break;
            case 44:
                gl.glBindTexture(3553, this.textureIds[22]);
                break;
            default:
                break;
        }
        // Starting from identity stops the previous sprite's transforms from piling up. Whichever
        // matrix mode the caller left active is the one reset.
        gl.glLoadIdentity();
        if (rotated) {
            // Axes are swapped and negated: x comes from -offsetsY and y from -offsetsX. With
            // offsetsX -0.5375, offsetsY 0.6375, zero global offsets and scale 4, this gives x =
            // -2.55 and y = 2.15.
            gl.glTranslatef(((-this.offsetsY[index] + this.baseOffsetX) + this.offsetY) * this.sprites[index].scale, (-this.offsetsX[index] + this.offsetX) * this.sprites[index].scale, this.depth * 0.5625f * this.sprites[index].scale);
            if (index != 43 && index != 44) {
                // Shadow shift relative to the reference sprite's texture size
                float shadowOffset = (float) this.sprites[2].textureWidth / this.sprites[index].textureWidth * 0.05f;
                // Example: sprite 2 is 512 wide and this sprite 256, so the shift is 512 / 256 *
                // 0.05 = 0.1 on x and y. Sprite 2 itself always gets 0.05. loadTexture must
                // already have set both widths.
                gl.glTranslatef(shadowOffset, shadowOffset, 0.0f);
            } else {
                // Sprites 43 and 44 get a fixed small shift, whatever their texture size.
                gl.glTranslatef(0.01f, 0.01f, 0.0f);
            }
            // Sprites 36 and 37 skip this branch and go to the nested-matrix branch, which hangs
            // them off sprite 41's rotation.
            if (!(index == 37 || index == 36)) {
                if (index == 39) {
                    // Rotating 180 degrees about (1,1,0) maps x to y, y to x and z to -z, so the
                    // quad is mirrored across its diagonal after its own rotation.
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                    // In the smoothSweep case, the first pulseScale argument zigzags between 0 and
                    // about 333 three times a second. On an even second it goes up, down, up:
                    // millis 200 gives 200, 500 gives 167, 900 gives 233. On an odd second it goes
                    // down, up, down.
                    if (this.smoothSweep) {
                        if ((this.seconds & 1) == 0) {
                            if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (!this.showSeconds || this.hideSeconds) {
                        if (this.showSeconds && this.hideSeconds) {
                            if ((this.seconds & 1) == 0) {
                                if (this.millis <= 333) {
                                    LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                                } else if (this.millis <= 667) {
                                    LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                                } else if (this.millis <= 1000) {
                                    LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                                }
                            } else if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (!this.showSeconds) {
                            if ((this.seconds & 1) == 0) {
                                LayoutHelper.pulseScale((float) this.millis, 1600.0f, 0.2f, gl, 1.0f);
                            } else {
                                LayoutHelper.pulseScale((float) (1000 - this.millis), 1600.0f, 0.2f, gl, 1.0f);
                            }
                        }
                    } else if (this.millis < 500) {
                        LayoutHelper.pulseScale((float) this.millis, 800.0f, 0.2f, gl, 1.0f);
                    } else {
                        LayoutHelper.pulseScale((float) (1000 - this.millis), 800.0f, 0.2f, gl, 1.0f);
                    }
                    // Sprite 39 is drawn here and returns early, so it skips the shared rotation
                    // code below.
                    gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
                    this.sprites[index].drawQuad(gl);
                    return;
                }
                // For 41, 43 and 44, the translate comes after the rotation, so the quad is pushed
                // out by 1.475, 0.35 or 0.51 along the already turned y axis. It therefore swings
                // around the pivot at that radius instead of spinning about its own center.
                if (index == 41 || index == 43 || index == 44) {
                    if (index == 41) {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 1.475f, 0.0f);
                    } else if (index == 43) {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 0.35f, 0.0f);
                    } else {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 0.51f, 0.0f);
                    }
                    gl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);
                } else {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    // Sprite 0 gets a fixed extra 60 degrees on top of its clock-derived angle.
                    if (index == 0) {
                        gl.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                    }
                }
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                // Sprite 27 gets the full transform but is never drawn as a shadow, and the color
                // is left unchanged.
                if (index != 27) {
                    gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
                    this.sprites[index].drawQuad(gl);
                }
                return;
            } else {
                // The first push saves the pivot transform. Turning by angles[41] + 90 makes 36
                // and 37 follow sprite 41. They are then moved out 3.25 or 1.65 along the turned x
                // axis and spun by their own angle. glRotatef normalizes the (0,0,3.25) axis, so
                // it is simply z. Three pushes and three pops leave the stack depth unchanged.
                gl.glPushMatrix();
                gl.glRotatef(this.angles[41] + 90.0f, 0.0f, 0.0f, 1.0f);
                if (index == 37) {
                    gl.glTranslatef(3.25f, 0.0f, 0.0f);
                    gl.glPushMatrix();
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 3.25f);
                } else {
                    gl.glTranslatef(1.65f, 0.0f, 0.0f);
                    gl.glPushMatrix();
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.65f);
                }
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
                this.sprites[index].drawQuad(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();
                return;
            }
        }
        // Unrotated placement keeps the axes as laid out. Sprite 35 in portrait, with offsets 0.3
        // and 1.1, zero global offsets and scale 2, lands at x 0.6 and y 2.2, with z = (depth +
        // offsetZ) * 2.
        gl.glTranslatef(((this.offsetsX[index] + this.baseOffsetX) + this.offsetX) * this.sprites[index].scale, (this.offsetsY[index] + this.offsetY) * this.sprites[index].scale, (this.depth + this.offsetZ) * this.sprites[index].scale);
        if (index != 43 && index != 44) {
            // Same diagonal shift as the rotated path. It needs both textureWidth values to be
            // set.
            float shadowOffset = (float) this.sprites[2].textureWidth / this.sprites[index].textureWidth * 0.05f;
            gl.glTranslatef(shadowOffset, shadowOffset, 0.0f);
        } else {
            gl.glTranslatef(0.01f, 0.01f, 0.0f);
        }
        // This mirrors the rotated branch above step for step. Only the starting translation
        // differs.
        if (!(index == 37 || index == 36)) {
            if (index == 39) {
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                if (this.smoothSweep) {
                    if ((this.seconds & 1) == 0) {
                        if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (this.millis <= 333) {
                        LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                    } else if (this.millis <= 667) {
                        LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                    } else if (this.millis <= 1000) {
                        LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                    }
                } else if (!this.showSeconds || this.hideSeconds) {
                    if (this.showSeconds && this.hideSeconds) {
                        if ((this.seconds & 1) == 0) {
                            if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (!this.showSeconds) {
                        if ((this.seconds & 1) == 0) {
                            LayoutHelper.pulseScale((float) this.millis, 1600.0f, 0.2f, gl, 1.0f);
                        } else {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 1600.0f, 0.2f, gl, 1.0f);
                        }
                    }
                } else if (this.millis < 500) {
                    LayoutHelper.pulseScale((float) this.millis, 800.0f, 0.2f, gl, 1.0f);
                } else {
                    LayoutHelper.pulseScale((float) (1000 - this.millis), 800.0f, 0.2f, gl, 1.0f);
                }
                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
                this.sprites[index].drawQuad(gl);
                return;
            }
            if (index == 41 || index == 43 || index == 44) {
                if (index == 41) {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 1.475f, 0.0f);
                } else if (index == 43) {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 0.35f, 0.0f);
                } else {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 0.51f, 0.0f);
                }
                gl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);
            } else {
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                if (index == 0) {
                    gl.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                }
            }
            gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
            // Returning before glColor4f means sprite 27 leaves the current color untouched as
            // well as drawing nothing.
            if (index == 27) {
                return;
            }
            gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
            this.sprites[index].drawQuad(gl);
        } else {
            // Same three-level push and pop as the rotated branch, so the matrix stack depth is
            // unchanged on return.
            gl.glPushMatrix();
            gl.glRotatef(this.angles[41] + 90.0f, 0.0f, 0.0f, 1.0f);
            if (index == 37) {
                gl.glTranslatef(3.25f, 0.0f, 0.0f);
                gl.glPushMatrix();
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 3.25f);
            } else {
                gl.glTranslatef(1.65f, 0.0f, 0.0f);
                gl.glPushMatrix();
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.65f);
            }
            gl.glPushMatrix();
            gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
            gl.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);
            this.sprites[index].drawQuad(gl);
            gl.glPopMatrix();
            gl.glPopMatrix();
            gl.glPopMatrix();
        }
    }

    // Recomputes the angle of every hand and gear from the current time
    public final void updateAngles(boolean landscape) {
        // Each call takes a new Calendar, so two calls in one frame can see different millis. Only
        // angles and the time fields are written; positions come from setLayout. Sprites given the
        // same value here, such as 7 and 8, 13 and 16, or 27 and 42, turn in lockstep.
        this.cal = Calendar.getInstance();
        this.millis = this.cal.get(Calendar.MILLISECOND);
        this.seconds = this.cal.get(Calendar.SECOND);
        this.minutes = this.cal.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0-11, so hourAngle below steps through 0-330 in 30-degree steps.
        // hour24 is kept only for the morning/afternoon split of angle 3.
        this.hours = this.cal.get(Calendar.HOUR);
        this.dayOfYear = this.cal.get(Calendar.DAY_OF_YEAR);
        int hour24 = this.cal.get(Calendar.HOUR_OF_DAY);
        // Frozen mode: only angles 39 and 40 keep moving, then the method returns before touching
        // the other angles.
        if (!this.running) {
            if ((this.seconds & 1) == 0) {
                if (this.millis <= 333) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) this.millis, 333.0f, 540.0f, -270.0f);
                } else if (this.millis <= 667) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
                } else if (this.millis <= 1000) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
                }
            } else if (this.millis <= 333) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            } else if (this.millis <= 667) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
            } else if (this.millis <= 1000) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            }
            this.angles[40] = this.angles[39];
            return;
        }
        // hours 3 gives 3 / 12 * 360 = 90 degrees.
        float hourAngle = this.hours / 12.0f * 360.0f;
        float minuteFraction = this.minutes / 60.0f;
        float secondFraction = this.seconds / 60.0f;
        // The last argument adds up to 30 degrees over the hour to the hour angle. At 3:30, 90 +
        // 0.5 * 30 = 105 is passed, along with the seconds fraction.
        float hourBase = android.support.v4.media.MathStringOutlines.A(secondFraction, 30.0f, 60.0f, minuteFraction * 30.0f + hourAngle);
        float millisValue = this.millis;
        // The millis term adds at most 999 / 60 * 30 / 60 / 1000, about 0.0083 degrees. The sum is
        // negated for glRotatef.
        float hourHand = (millisValue / 60.0f * 30.0f / 60.0f / 1000.0f + hourBase) * -1.0f;
        this.angles[1] = hourHand;
        float millisFraction = millisValue / 1000.0f;
        // Multiplying by 360 and dividing by 360 leaves millisFraction unchanged, a value from 0
        // to 0.999.
        float millisTurn = millisFraction * 360.0f / 360.0f;
        float secondAngle = secondFraction * 360.0f;
        // At 15 min 30 s 0 ms: 180 / 360 * 6 = 3, plus 0, plus 0.25 * 360 = 90, giving 93 and then
        // -93. The millis term adds at most 0.0999 degrees.
        float minuteHand = (secondAngle / 360.0f * 6.0f + (0.1f * millisTurn + minuteFraction * 360.0f)) * -1.0f;
        this.angles[29] = minuteHand;
        // secondDegrees = seconds * 6 + millis * 0.006. At 30 s 500 ms that is 183, so secondGear
        // = -(183 + 12.5) = -195.5.
        float secondDegrees = millisTurn * 6.0f + secondAngle;
        float secondGear = (secondDegrees + 12.5f) * -1.0f;
        this.angles[21] = secondGear;
        // fastGear is nine times secondGear, -1759.5 in that example, and sprites 7 and 8 share
        // it.
        float fastGear = 9.0f * secondGear;
        this.angles[8] = fastGear;
        this.angles[7] = fastGear;
        float escapeGear = secondGear * 6.0f;
        // The landscape flag only changes which of 15, 10 and 11 get the 3 or 6 degree offsets. In
        // portrait, 10 and 11 match at escapeGear + 3.
        if (landscape) {
            this.angles[15] = escapeGear + 3.0f;
            this.angles[10] = this.angles[15];
            this.angles[11] = this.angles[15] + 6.0f;
        } else {
            this.angles[15] = escapeGear;
            this.angles[10] = escapeGear + 3.0f;
            this.angles[11] = this.angles[10];
        }
        // Over one minute, secondGear spans 360 degrees, so escapeSwing spans 540, one and a half
        // turns. The extra 180 on odd minutes keeps angle 20 continuous across the boundary. At
        // the end of an even minute, 3 + 558.75 = 561.75, which equals 201.75 modulo 360. At the
        // start of an odd minute, -177 + 18.75 = -158.25, also 201.75. Angle 12 works the same
        // way: 186.25 against -173.75.
        float escapeSwing = 1.5f * secondGear;
        if (this.minutes % 2 == 0) {
            this.angles[20] = 3.0f - escapeSwing;
            this.angles[14] = this.angles[20] - 3.0f;
            this.angles[18] = this.angles[14];
            this.angles[12] = -secondGear / 2.0f;
            this.angles[17] = this.angles[12];
        } else {
            this.angles[20] = -177.0f - escapeSwing;
            this.angles[14] = this.angles[20] - 3.0f;
            this.angles[18] = this.angles[14];
            this.angles[12] = -180.0f - secondGear / 2.0f;
            this.angles[17] = this.angles[12];
        }
        // Sprite 9 turns at twice fastGear in the opposite sense. 13 and 16 share fastGear, and 19
        // follows secondGear.
        this.angles[9] = fastGear * -2.0f;
        this.angles[13] = fastGear;
        this.angles[16] = fastGear;
        this.angles[19] = secondGear;
        // The minute-driven wheels are fixed multiples of minuteHand: 12, -6, 18 and -12 times.
        // With minuteHand at -93, sprite 22 is -1116 and sprite 23 is 558.
        float minuteGear = 12.0f * minuteHand;
        this.angles[22] = minuteGear;
        this.angles[23] = minuteHand * -6.0f;
        this.angles[24] = 18.0f * minuteHand;
        this.angles[25] = minuteGear * -1.0f;
        // minuteWheel = 6 * minuteHand + 3 and is shared by sprites 6 and 26. With minuteHand at
        // -93 it is -555.
        float minuteWheel = minuteHand * 6.0f + 3.0f;
        this.angles[6] = minuteWheel;
        // dayOfYear mod 3, combined with morning or afternoon, picks one of six cases for angle 3.
        // Two use the plain hourHand * 2 / 3; the others pass hourHand through j with a 120 or 270
        // constant. dayOfYear is positive, so one of the three remainders always matches and angle
        // 3 is always set.
        if (this.dayOfYear % 3 == 0) {
            if (hour24 < 12) {
                this.angles[3] = hourHand / 3.0f * 2.0f;
            } else {
                this.angles[3] = androidx.fragment.app.StringMathContextOutlines.j(hourHand, 3.0f, 2.0f, 270.0f);
            }
        } else if (this.dayOfYear % 3 == 1) {
            if (hour24 < 12) {
                this.angles[3] = androidx.fragment.app.StringMathContextOutlines.j(hourHand, 3.0f, 2.0f, 120.0f);
            } else {
                this.angles[3] = hourHand / 3.0f * 2.0f;
            }
        } else if (this.dayOfYear % 3 == 2) {
            if (hour24 < 12) {
                this.angles[3] = androidx.fragment.app.StringMathContextOutlines.j(hourHand, 3.0f, 2.0f, 270.0f);
            } else {
                this.angles[3] = androidx.fragment.app.StringMathContextOutlines.j(hourHand, 3.0f, 2.0f, 120.0f);
            }
        }
        // Sprite 4 turns at twice hourHand in the opposite sense. slowGear is -3 times secondGear,
        // shared by 5 and 34; 586.5 in the earlier example.
        this.angles[4] = hourHand * -2.0f;
        float slowGear = -3.0f * secondGear;
        this.angles[5] = slowGear;
        // minutes mod 3 picks the case for angle 0. At minute 15 (remainder 0), with minuteHand at
        // -93, the angle is -93 / 3 * -2 = 62.
        if (this.minutes % 3 == 0) {
            this.angles[0] = minuteHand / 3.0f * -2.0f;
        } else if (this.minutes % 3 == 1) {
            this.angles[0] = androidx.fragment.app.StringMathContextOutlines.j(minuteHand, 3.0f, -2.0f, -120.0f);
        } else {
            this.angles[0] = androidx.fragment.app.StringMathContextOutlines.j(minuteHand, 3.0f, -2.0f, -240.0f);
        }
        // Copying angle 0 into 27, and later into 42, makes those sprites turn exactly with sprite
        // 0.
        float minuteTrain = this.angles[0];
        this.angles[27] = minuteTrain;
        this.angles[2] = hourHand;
        this.angles[26] = minuteWheel;
        this.angles[28] = hourHand;
        // Sprite 30 turns at six times angle 20 in the opposite sense, and 31 trails it by a fixed
        // 33 degrees.
        this.angles[30] = this.angles[20] * -6.0f;
        this.angles[31] = this.angles[30] - 33.0f;
        this.angles[32] = secondGear * 2.0f;
        this.angles[33] = this.angles[32];
        this.angles[34] = slowGear;
        // secondHand is -secondDegrees, -183 at 30 s 500 ms. Sprites 36 and 37 spin six times
        // faster, at -1098, and 38 stays at 0.
        float secondHand = secondDegrees * -1.0f;
        this.angles[35] = secondHand;
        this.angles[38] = 0.0f;
        this.angles[37] = 6.0f * secondHand;
        this.angles[36] = this.angles[37];
        // Angle 39 is chosen in order: smoothSweep first, then seconds shown, shown-but-hidden,
        // and not shown. Every flag combination reaches one branch.
        if (this.smoothSweep) {
            if ((this.seconds & 1) == 0) {
                if (this.millis <= 333) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j(millisValue, 333.0f, 540.0f, -270.0f);
                } else if (this.millis <= 667) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
                } else if (this.millis <= 1000) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
                }
            } else if (this.millis <= 333) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            } else if (this.millis <= 667) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
            } else if (this.millis <= 1000) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            }
        } else if (this.showSeconds && !this.hideSeconds) {
            if (this.millis < 500) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j(millisValue, 500.0f, 540.0f, -270.0f);
            } else {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (this.millis - 500), 500.0f, -540.0f, 270.0f);
            }
        } else if (this.showSeconds && this.hideSeconds) {
            if ((this.seconds & 1) == 0) {
                if (this.millis <= 333) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j(millisValue, 333.0f, 540.0f, -270.0f);
                } else if (this.millis <= 667) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
                } else if (this.millis <= 1000) {
                    this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
                }
            } else if (this.millis <= 333) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            } else if (this.millis <= 667) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (1000 - this.millis), 333.0f, 540.0f, -270.0f);
            } else if (this.millis <= 1000) {
                this.angles[39] = androidx.fragment.app.StringMathContextOutlines.j((float) (667 - this.millis), 333.0f, -540.0f, 270.0f);
            }
        } else if (!this.showSeconds) {
            if ((this.seconds & 1) == 0) {
                this.angles[39] = millisFraction * 540.0f + -270.0f;
            } else {
                this.angles[39] = millisFraction * -540.0f + 270.0f;
            }
        }
        // Sprite 40 always copies 39. Angle 41 holds secondHand, which the draw methods also use
        // as the base turn for 36 and 37.
        this.angles[40] = this.angles[39];
        this.angles[41] = secondHand;
        this.angles[43] = hourHand;
        this.angles[44] = minuteHand;
        this.angles[42] = minuteTrain;
    }

    /**
     * Stores 0-255 components that drawHandWithColor divides by 255, so 128 becomes about 0.502.
     * Nothing is range-checked here, and drawHandShadow ignores these values.
     */
    public final void setColor(int i, int color1, int color2, int color3) {
        this.sprites[i].red = color1;
        this.sprites[i].green = color2;
        this.sprites[i].blue = color3;
    }

    /**
     * Decodes one resource, uploads it into texture slot textureIndex, and sets textureWidth and
     * scale on every sprite listed in spriteIds. dm, sprites and textureIds must already be set.
     * An empty spriteIds still uploads the texture but changes no sprite.
     */
    public final void loadTexture(GL10 gl, Context context, int textureIndex, int resourceId, int[] spriteIds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the bitmap keeps the resource's stored pixel size instead of being
        // scaled for screen density, so widths line up with the scale table below.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        // The test always uses the longer screen side. A 720x1280 portrait screen checks 1280,
        // which is at most 1370, so the bitmap is halved.
        if (this.dm.widthPixels > this.dm.heightPixels) {
            if (this.dm.widthPixels <= BITMAP_SIZE_LIMIT) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            }
        } else if (this.dm.heightPixels <= BITMAP_SIZE_LIMIT) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
        }
        // Uploads go into whatever texture is bound, so the bind must come first. 10240 and 10241
        // are the mag and min filters and 9729 is GL_LINEAR, so only level 0 is needed.
        gl.glBindTexture(3553, this.textureIds[textureIndex]);
        gl.glTexParameterf(3553, 10240, 9729.0f);
        gl.glTexParameterf(3553, 10241, 9729.0f);
        // Uploads the bitmap as mipmap level 0 with no border, into the texture bound just above.
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        // Scale is roughly 1024 divided by the width, so width times scale stays near 1024: 256
        // gives 4 and 512 gives 2. A bitmap wider than 1024 leaves scale as it was. A 512 bitmap
        // halved on a small screen becomes 256 and gets scale 4.
        for (int i = 0; i < spriteIds.length; i++) {
            this.sprites[spriteIds[i]].textureWidth = bitmap.getWidth();
            if (bitmap.getWidth() <= 8) {
                this.sprites[spriteIds[i]].scale = 128;
            } else if (bitmap.getWidth() <= 16) {
                this.sprites[spriteIds[i]].scale = 64;
            } else if (bitmap.getWidth() <= 32) {
                this.sprites[spriteIds[i]].scale = 32;
            } else if (bitmap.getWidth() <= 64) {
                this.sprites[spriteIds[i]].scale = 16;
            } else if (bitmap.getWidth() <= 128) {
                this.sprites[spriteIds[i]].scale = 8;
            } else if (bitmap.getWidth() <= 256) {
                this.sprites[spriteIds[i]].scale = 4;
            } else if (bitmap.getWidth() <= 512) {
                this.sprites[spriteIds[i]].scale = 2;
            } else if (bitmap.getWidth() <= 1024) {
                this.sprites[spriteIds[i]].scale = 1;
            }
            // Applied after the table, so 4 becomes 2. It runs once per load, so reloading the
            // same sprite does not halve it twice.
            if (this.lowRes) {
                QuadMesh quadMesh = this.sprites[spriteIds[i]];
                quadMesh.scale /= 2;
            }
        }
        // GLUtils.texImage2D has already handed the pixels to GL, so the bitmap is freed and must
        // not be used again. System.gc only requests a collection.
        bitmap.recycle();
        System.gc();
    }

    /**
     * Calls updateAngles before every draw, so each sprite reads the clock at its own moment and
     * angles are always fresh. Otherwise it matches drawHandShadow without the diagonal shift. It
     * colors the sprite from its stored RGB at alpha 1; only unrotated sprite 39 uses alpha 0.5.
     */
    public final void drawHandWithColor(GL10 gl, boolean rotated, int index) {
        updateAngles(this.landscape);
        switch (index) {
            case 0:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 1:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 2:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 3:
                gl.glBindTexture(3553, this.textureIds[3]);
                break;
            case 4:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 5:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 6:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 7:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 8:
                gl.glBindTexture(3553, this.textureIds[7]);
                break;
            case 9:
                gl.glBindTexture(3553, this.textureIds[8]);
                break;
            case 10:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 11:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 12:
                gl.glBindTexture(3553, this.textureIds[11]);
                break;
            case 13:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 14:
                gl.glBindTexture(3553, this.textureIds[9]);
                break;
            case 15:
                gl.glBindTexture(3553, this.textureIds[6]);
                break;
            case 16:
                gl.glBindTexture(3553, this.textureIds[7]);
                break;
            case 17:
                gl.glBindTexture(3553, this.textureIds[12]);
                break;
            case 18:
                gl.glBindTexture(3553, this.textureIds[10]);
                break;
            case 19:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 20:
                gl.glBindTexture(3553, this.textureIds[23]);
                break;
            case 21:
                gl.glBindTexture(3553, this.textureIds[5]);
                break;
            case 22:
                gl.glBindTexture(3553, this.textureIds[8]);
                break;
            case 23:
                gl.glBindTexture(3553, this.textureIds[2]);
                break;
            case 24:
                gl.glBindTexture(3553, this.textureIds[13]);
                break;
            case 25:
                gl.glBindTexture(3553, this.textureIds[14]);
                break;
            case 26:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 27:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 28:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 29:
                gl.glBindTexture(3553, this.textureIds[4]);
                break;
            case 30:
                gl.glBindTexture(3553, this.textureIds[16]);
                break;
            case 31:
                gl.glBindTexture(3553, this.textureIds[16]);
                break;
            case 32:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 33:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 34:
                gl.glBindTexture(3553, this.textureIds[10]);
                break;
            case 35:
                gl.glBindTexture(3553, this.textureIds[3]);
                break;
            case 36:
                gl.glBindTexture(3553, this.textureIds[17]);
                break;
            case 37:
                gl.glBindTexture(3553, this.textureIds[15]);
                break;
            case 38:
                gl.glBindTexture(3553, this.textureIds[1]);
                break;
            case 39:
                gl.glBindTexture(3553, this.textureIds[18]);
                break;
            case 40:
                gl.glBindTexture(3553, this.textureIds[19]);
                break;
            case 41:
                gl.glBindTexture(3553, this.textureIds[20]);
                break;
            case 42:
                gl.glBindTexture(3553, this.textureIds[0]);
                break;
            case 43:
                gl.glBindTexture(3553, this.textureIds[21]);
                break;
            case 44:
                gl.glBindTexture(3553, this.textureIds[22]);
                break;
            default:
                break;
        }
        // Each path resets to identity itself, so no transform carries over from the previous
        // sprite.
        if (rotated) {
            gl.glLoadIdentity();
            gl.glTranslatef(((-this.offsetsY[index] + this.baseOffsetX) + this.offsetY) * this.sprites[index].scale, (-this.offsetsX[index] + this.offsetX) * this.sprites[index].scale, this.depth * 0.5625f * this.sprites[index].scale);
            if (!(index == 37 || index == 36)) {
                if (index == 39) {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                    if (this.smoothSweep) {
                        if ((this.seconds & 1) == 0) {
                            if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (!this.showSeconds || this.hideSeconds) {
                        if (this.showSeconds && this.hideSeconds) {
                            if ((this.seconds & 1) == 0) {
                                if (this.millis <= 333) {
                                    LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                                } else if (this.millis <= 667) {
                                    LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                                } else if (this.millis <= 1000) {
                                    LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                                }
                            } else if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (!this.showSeconds) {
                            if ((this.seconds & 1) == 0) {
                                LayoutHelper.pulseScale((float) this.millis, 1600.0f, 0.2f, gl, 1.0f);
                            } else {
                                LayoutHelper.pulseScale((float) (1000 - this.millis), 1600.0f, 0.2f, gl, 1.0f);
                            }
                        }
                    } else if (this.millis < 500) {
                        LayoutHelper.pulseScale((float) this.millis, 800.0f, 0.2f, gl, 1.0f);
                    } else {
                        LayoutHelper.pulseScale((float) (1000 - this.millis), 800.0f, 0.2f, gl, 1.0f);
                    }
                    // Converts the sprite's 0-255 components to the 0-1 range glColor4f takes. A
                    // full 255 gives 1.0.
                    gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 1.0f);
                    this.sprites[index].drawQuad(gl);
                    return;
                }
                if (index == 41 || index == 43 || index == 44) {
                    if (index == 41) {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 1.475f, 0.0f);
                    } else if (index == 43) {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 0.35f, 0.0f);
                    } else {
                        gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                        gl.glTranslatef(0.0f, 0.51f, 0.0f);
                    }
                    gl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);
                } else {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    if (index == 0) {
                        gl.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                    }
                }
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                // Sprite 27 is positioned but never drawn, and the color stays unchanged.
                if (index != 27) {
                    gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 1.0f);
                    this.sprites[index].drawQuad(gl);
                }
                return;
            } else {
                // Nested matrices as in the shadow version: sprites 36 and 37 follow angle 41,
                // then spin by their own angle, and the stack depth is restored on return.
                gl.glPushMatrix();
                gl.glRotatef(this.angles[41] + 90.0f, 0.0f, 0.0f, 1.0f);
                if (index == 37) {
                    gl.glTranslatef(3.25f, 0.0f, 0.0f);
                    gl.glPushMatrix();
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 3.25f);
                } else {
                    gl.glTranslatef(1.65f, 0.0f, 0.0f);
                    gl.glPushMatrix();
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.65f);
                }
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 1.0f);
                this.sprites[index].drawQuad(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPopMatrix();
                return;
            }
        }
        gl.glLoadIdentity();
        gl.glTranslatef(((this.offsetsX[index] + this.baseOffsetX) + this.offsetX) * this.sprites[index].scale, (this.offsetsY[index] + this.offsetY) * this.sprites[index].scale, (this.depth + this.offsetZ) * this.sprites[index].scale);
        if (!(index == 37 || index == 36)) {
            if (index == 39) {
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                if (this.smoothSweep) {
                    if ((this.seconds & 1) == 0) {
                        if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (this.millis <= 333) {
                        LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                    } else if (this.millis <= 667) {
                        LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                    } else if (this.millis <= 1000) {
                        LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                    }
                } else if (!this.showSeconds || this.hideSeconds) {
                    if (this.showSeconds && this.hideSeconds) {
                        if ((this.seconds & 1) == 0) {
                            if (this.millis <= 333) {
                                LayoutHelper.pulseScale((float) this.millis, 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 667) {
                                LayoutHelper.pulseScale((float) (667 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                            } else if (this.millis <= 1000) {
                                LayoutHelper.pulseScale((float) (this.millis - 667), 400.0f, 0.2f, gl, 1.0f);
                            }
                        } else if (this.millis <= 333) {
                            LayoutHelper.pulseScale((float) (333 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 667) {
                            LayoutHelper.pulseScale((float) (this.millis - 333), 400.0f, 0.2f, gl, 1.0f);
                        } else if (this.millis <= 1000) {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 400.0f, 0.2f, gl, 1.0f);
                        }
                    } else if (!this.showSeconds) {
                        if ((this.seconds & 1) == 0) {
                            LayoutHelper.pulseScale((float) this.millis, 1600.0f, 0.2f, gl, 1.0f);
                        } else {
                            LayoutHelper.pulseScale((float) (1000 - this.millis), 1600.0f, 0.2f, gl, 1.0f);
                        }
                    }
                } else if (this.millis < 500) {
                    LayoutHelper.pulseScale((float) this.millis, 800.0f, 0.2f, gl, 1.0f);
                } else {
                    LayoutHelper.pulseScale((float) (1000 - this.millis), 800.0f, 0.2f, gl, 1.0f);
                }
                // The unrotated sprite 39 is drawn at alpha 0.5, while the rotated path above uses
                // 1.0.
                gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 0.5f);
                this.sprites[index].drawQuad(gl);
                return;
            }
            if (index == 41 || index == 43 || index == 44) {
                if (index == 41) {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 1.475f, 0.0f);
                } else if (index == 43) {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 0.35f, 0.0f);
                } else {
                    gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                    gl.glTranslatef(0.0f, 0.51f, 0.0f);
                }
                gl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);
            } else {
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.0f);
                if (index == 0) {
                    gl.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                }
            }
            gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
            // Sprite 27 returns before any color is set or anything is drawn.
            if (index == 27) {
                return;
            }
            gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 1.0f);
            this.sprites[index].drawQuad(gl);
            return;
        } else {
            gl.glPushMatrix();
            gl.glRotatef(this.angles[41] + 90.0f, 0.0f, 0.0f, 1.0f);
            if (index == 37) {
                gl.glTranslatef(3.25f, 0.0f, 0.0f);
                gl.glPushMatrix();
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 3.25f);
            } else {
                gl.glTranslatef(1.65f, 0.0f, 0.0f);
                gl.glPushMatrix();
                gl.glRotatef(this.angles[index], 0.0f, 0.0f, 1.65f);
            }
            gl.glPushMatrix();
            gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
            gl.glColor4f(this.sprites[index].red / 255.0f, this.sprites[index].green / 255.0f, this.sprites[index].blue / 255.0f, 1.0f);
            this.sprites[index].drawQuad(gl);
            gl.glPopMatrix();
            gl.glPopMatrix();
            gl.glPopMatrix();
            return;
        }
    }

    /**
     * Stores landscape for drawHandWithColor's updateAngles calls, then writes one pivot table.
     * Entries 41, 43 and 44 are not written, so they keep earlier values. Some entries copy others
     * (27 and 42 from 0, 28 from 2, 31 from 30, 33 from 32), so each source must be written before
     * its copy, as it is here.
     */
    public final void setLayout(boolean landscape) {
        float[] offsets;
        this.landscape = landscape;
        if (landscape) {
            // Landscape table. The translations multiply each entry by the sprite's scale.
            this.offsetsX[1] = 0.0f;
            this.offsetsY[1] = 0.0f;
            this.offsetsX[2] = -0.5375f;
            this.offsetsY[2] = 0.6375f;
            this.offsetsX[6] = 0.13f;
            this.offsetsY[6] = 0.43f;
            this.offsetsX[3] = -0.7f;
            this.offsetsY[3] = 0.3f;
            this.offsetsX[4] = -0.4175f;
            this.offsetsY[4] = -0.1485f;
            this.offsetsX[5] = -0.325f;
            this.offsetsY[5] = -0.5425f;
            this.offsetsX[0] = -0.165f;
            this.offsetsY[0] = 0.405f;
            this.offsetsX[21] = 0.0f;
            this.offsetsY[21] = 0.0f;
            this.offsetsX[15] = 0.0f;
            this.offsetsY[15] = -0.43f;
            this.offsetsX[10] = -0.3675f;
            this.offsetsY[10] = 0.22f;
            this.offsetsX[11] = 0.3675f;
            this.offsetsY[11] = 0.22f;
            this.offsetsX[20] = 0.0f;
            this.offsetsY[20] = 0.0f;
            this.offsetsX[8] = 0.44f;
            this.offsetsY[8] = -0.125f;
            this.offsetsX[7] = 0.44f;
            this.offsetsY[7] = -0.125f;
            this.offsetsX[9] = 0.695f;
            this.offsetsY[9] = -0.05f;
            this.offsetsX[13] = 0.71f;
            this.offsetsY[13] = 0.215f;
            this.offsetsX[16] = 0.71f;
            this.offsetsY[16] = 0.215f;
            this.offsetsX[14] = 0.63f;
            this.offsetsY[14] = 0.615f;
            this.offsetsX[18] = 0.63f;
            this.offsetsY[18] = 0.615f;
            this.offsetsX[19] = 0.45f;
            this.offsetsY[19] = 0.8525f;
            this.offsetsX[12] = 0.144f;
            this.offsetsY[12] = 1.28f;
            this.offsetsX[17] = 0.144f;
            this.offsetsY[17] = 1.28f;
            this.offsetsX[22] = 0.0775f;
            this.offsetsY[22] = 1.175f;
            this.offsetsX[23] = -0.05f;
            this.offsetsY[23] = 0.95f;
            this.offsetsX[24] = 0.14f;
            this.offsetsY[24] = 0.805f;
            this.offsetsX[25] = 0.22f;
            this.offsetsY[25] = 0.68f;
            this.offsetsX[26] = 0.13f;
            this.offsetsY[26] = 0.43f;
            // These copies make sprites 27, 28 and 42 share their source sprite's pivot on x, and
            // the y values are written as the same literals.
            this.offsetsX[27] = this.offsetsX[0];
            this.offsetsY[27] = 0.405f;
            this.offsetsX[28] = this.offsetsX[2];
            this.offsetsY[28] = 0.6375f;
            this.offsetsX[29] = 0.0f;
            this.offsetsY[29] = 0.0f;
            this.offsetsX[30] = -0.2f;
            this.offsetsY[30] = -0.35f;
            this.offsetsX[31] = this.offsetsX[30];
            this.offsetsY[31] = -0.35f;
            this.offsetsX[32] = -0.69f;
            this.offsetsY[32] = -0.78f;
            this.offsetsX[33] = this.offsetsX[32];
            this.offsetsY[33] = -0.78f;
            this.offsetsX[34] = -0.425f;
            this.offsetsY[34] = -0.91f;
            // Sprites 35 to 40 share one pivot at (0, -1.1), so they all turn about the same
            // point.
            this.offsetsX[35] = 0.0f;
            this.offsetsY[35] = -1.1f;
            this.offsetsX[38] = 0.0f;
            this.offsetsY[38] = -1.1f;
            this.offsetsX[37] = 0.0f;
            this.offsetsY[37] = -1.1f;
            this.offsetsX[36] = 0.0f;
            this.offsetsY[36] = -1.1f;
            this.offsetsX[39] = 0.0f;
            this.offsetsY[39] = -1.1f;
            this.offsetsX[40] = 0.0f;
            this.offsetsY[40] = -1.1f;
            this.offsetsX[42] = this.offsetsX[0];
            // The local alias only writes offsetsY[42], giving sprite 42 sprite 0's pivot.
            offsets = this.offsetsY;
            offsets[42] = 0.405f;
            return;
        }
        // Portrait table, reached when landscape is false.
        this.offsetsX[1] = 0.0f;
        this.offsetsY[1] = 0.0f;
        this.offsetsX[2] = -0.675f;
        this.offsetsY[2] = 0.539f;
        this.offsetsX[6] = -0.42f;
        this.offsetsY[6] = -0.1f;
        this.offsetsX[3] = -0.36f;
        this.offsetsY[3] = 0.75f;
        this.offsetsX[4] = 0.055f;
        this.offsetsY[4] = 0.43f;
        this.offsetsX[5] = 0.5f;
        this.offsetsY[5] = 0.39f;
        this.offsetsX[0] = -0.3975f;
        this.offsetsY[0] = 0.195f;
        this.offsetsX[21] = 0.0f;
        this.offsetsY[21] = 0.0f;
        this.offsetsX[15] = -0.21775f;
        this.offsetsY[15] = -0.365f;
        this.offsetsX[10] = -0.21775f;
        this.offsetsY[10] = 0.365f;
        this.offsetsX[11] = 0.43f;
        this.offsetsY[11] = 0.0f;
        this.offsetsX[20] = 0.0f;
        this.offsetsY[20] = 0.0f;
        this.offsetsX[8] = 0.125f;
        this.offsetsY[8] = -0.44f;
        this.offsetsX[7] = 0.125f;
        this.offsetsY[7] = -0.44f;
        this.offsetsX[9] = 0.14f;
        this.offsetsY[9] = -0.705f;
        this.offsetsX[13] = 0.375f;
        this.offsetsY[13] = -0.82f;
        this.offsetsX[16] = 0.375f;
        this.offsetsY[16] = -0.82f;
        this.offsetsX[14] = 0.1f;
        this.offsetsY[14] = -1.125f;
        this.offsetsX[18] = 0.1f;
        this.offsetsY[18] = -1.125f;
        this.offsetsX[19] = -0.19f;
        this.offsetsY[19] = -1.14f;
        this.offsetsX[12] = -0.475f;
        this.offsetsY[12] = -0.6975f;
        this.offsetsX[17] = -0.475f;
        this.offsetsY[17] = -0.6975f;
        this.offsetsX[22] = -0.52f;
        this.offsetsY[22] = -0.58f;
        this.offsetsX[23] = -0.775f;
        this.offsetsY[23] = -0.5f;
        this.offsetsX[24] = -0.785f;
        this.offsetsY[24] = -0.27f;
        this.offsetsX[25] = -0.64f;
        this.offsetsY[25] = -0.25f;
        // In portrait, sprite 26 shares sprite 6's pivot, and it also shares sprite 6's angle in
        // updateAngles.
        this.offsetsX[26] = this.offsetsX[6];
        this.offsetsY[26] = -0.1f;
        this.offsetsX[27] = this.offsetsX[0];
        this.offsetsY[27] = 0.195f;
        this.offsetsX[28] = this.offsetsX[2];
        this.offsetsY[28] = 0.539f;
        this.offsetsX[29] = 0.0f;
        this.offsetsY[29] = 0.0f;
        this.offsetsX[30] = 0.33f;
        this.offsetsY[30] = 0.225f;
        this.offsetsX[31] = this.offsetsX[30];
        this.offsetsY[31] = 0.225f;
        this.offsetsX[32] = 0.805f;
        this.offsetsY[32] = 0.705f;
        this.offsetsX[33] = this.offsetsX[32];
        this.offsetsY[33] = 0.705f;
        this.offsetsX[34] = 0.7525f;
        this.offsetsY[34] = 0.9875f;
        // In portrait, sprites 35 to 40 share the pivot (0.3, 1.1).
        this.offsetsX[35] = 0.3f;
        this.offsetsY[35] = 1.1f;
        this.offsetsX[38] = 0.3f;
        this.offsetsY[38] = 1.1f;
        this.offsetsX[37] = 0.3f;
        this.offsetsY[37] = 1.1f;
        this.offsetsX[36] = 0.3f;
        this.offsetsY[36] = 1.1f;
        this.offsetsX[39] = 0.3f;
        this.offsetsY[39] = 1.1f;
        this.offsetsX[40] = 0.3f;
        this.offsetsY[40] = 1.1f;
        this.offsetsX[42] = this.offsetsX[0];
        offsets = this.offsetsY;
        offsets[42] = 0.195f;
    }
}
