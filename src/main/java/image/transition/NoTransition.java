/*
 * Stands for applying no transition: the shared instance does no work on the target and returns
 * false. It also holds one Glide no-animation factory instance.
 */
package image.transition;

import app.target.ImageTarget;

public final class NoTransition implements ResourceTransition {
    public static final NoTransition INSTANCE = new NoTransition();
    public static final com.bumptech.glide.request.transition.NoTransition.NoAnimationFactory noAnimationFactory = new com.bumptech.glide.request.transition.NoTransition.NoAnimationFactory();

    @Override
    public final boolean transition(Object data, ImageTarget target) {
        return false;
    }
}
