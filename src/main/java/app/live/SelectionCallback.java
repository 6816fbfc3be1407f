package app.live;

/**
 * Asked before a key becomes selected; false leaves the selection unchanged.
 */
public interface SelectionCallback {
    boolean canSelect(String key);
}
