/*
 * Static state shared by the progress classes: a synchronized listener map, the update handler
 * that ProgressInterceptor gives each body, and an OkHttp EventListener.
 */
package glide.progress;

import com.midelor.glide.ProgressManager$$ExternalSyntheticLambda1;

import okhttp3.EventListener;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

public abstract class ProgressRegistry {

    public static final Map listeners;

    static {
        listeners = Collections.synchronizedMap(new HashMap<>());
    }

    public static final ProgressManager$$ExternalSyntheticLambda1 updateHandler = new ProgressManager$$ExternalSyntheticLambda1();
    public static EventListener progressListener;
}
