/*
 * ResourceEncoder that also reports a weight computed from the given Options.
 */
package transform;

public interface Weighted extends ResourceEncoder {
   int getWeight(Options options);
}
