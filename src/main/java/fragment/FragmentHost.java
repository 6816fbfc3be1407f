/*
 * Single-method accessor that returns the held object as Object, so callers cast it to the type
 * they expect.
 */
package fragment;

/** Hands out the object (for example a fragment) it holds. */
public interface FragmentHost {
    Object getValue();
}
