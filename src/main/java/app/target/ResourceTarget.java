/*
 * Narrows Glide's CustomTarget callback to the app's own transition type, so subclasses never see
 * Glide's Transition.
 */
package app.target;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import image.transition.NoTransition;
import image.transition.ResourceTransition;

/**
 * A Glide target with no view of its own: subclasses get the loaded resource through
 * onResourceReady(Object, ResourceTransition). Having no view, it has no transition to run, so
 * NoTransition is passed on.
 */
public abstract class ResourceTarget extends CustomTarget<Object> {

    public abstract void onResourceReady(Object resource, ResourceTransition transition);

    /**
     * Final, so subclasses cannot skip the forwarding. The transition from Glide is dropped, and
     * subclasses always receive NoTransition.INSTANCE.
     */
    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        onResourceReady(resource, NoTransition.INSTANCE);
    }
}
