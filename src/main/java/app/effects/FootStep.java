/*
 * Mutable state for one footprint: position, rotation in degrees, fade timing and which foot it
 * is.
 */
package app.effects;

public final class FootStep {

    public float x;
    public float y;
    public float rotation;
    public long startTime;

    public int duration;
    public boolean active;
    public boolean isRight;
}
