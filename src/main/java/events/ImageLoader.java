/*
 * Delivers a PendingPost by calling its subscriber method through reflection with the event, on
 * the calling thread.
 */
package events;

import java.lang.reflect.InvocationTargetException;

/** Hands queued events to their subscribers; MultiActionTask kind 7 drains its queue into it. */
public final class ImageLoader {
    public void deliver(PendingPost post) {
        try {
            post.method.invoke(post.subscriber, post.event);
        } catch (InvocationTargetException e) {
            // A failure inside the subscriber is rethrown unchecked with the subscriber's own
            // exception as cause, so it reaches whoever drains the queue.
            throw new RuntimeException("Subscriber " + post.subscriber + " failed on " + post.event, e.getCause());
        } catch (IllegalAccessException e) {
            // Raised when the method cannot be accessed from here.
            throw new IllegalStateException(e);
        }
    }
}
