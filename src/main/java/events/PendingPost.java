/*
 * Immutable triple of event, subscriber and method; ImageLoader.deliver invokes method on
 * subscriber with event as the only argument.
 */
package events;

import java.lang.reflect.Method;

/** One event waiting to be handed to one subscriber method. */
public final class PendingPost {
    public final Object event;
    public final Object subscriber;
    public final Method method;

    public PendingPost(Object event, Object subscriber, Method method) {
        this.event = event;
        this.subscriber = subscriber;
        this.method = method;
    }
}
