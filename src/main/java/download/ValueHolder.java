/*
 * Immutable holder for a single String, fixed at construction.
 */
package download;

/**
 * たった一つだけ
 */
public final class ValueHolder {
    public final String value;
    public ValueHolder(String value) {
        this.value = value;
    }
}
