package com.midelor.glide;

/**
 * The download progress listener that glide.progress.ProgressInterceptor attaches to every
 * response body it wraps; while a body has it, ProgressSource posts each change of the byte count
 * to the holder registered for the url in ProgressRegistry (TaskRunnable kind 14).
 */
public final class ProgressManager$$ExternalSyntheticLambda1 {
}
