/*
 * An immutable pair of a parsed number and its unit code, both fixed at construction.
 */
package parsing;

/** A number with its unit code as ValueParser.readUnit gives it (1 plain pixels, 9 percent). */
public final class LengthValue {
    public final float value;
    public final int unit;

    public LengthValue(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }
}
