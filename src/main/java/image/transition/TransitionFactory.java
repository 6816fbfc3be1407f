/*
 * Builds a ResourceTransition from a duration and a cross-fade flag.
 */
package image.transition;

public interface TransitionFactory {
    ResourceTransition createTransition(int duration, boolean crossFade);
}
