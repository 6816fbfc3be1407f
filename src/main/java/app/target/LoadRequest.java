package app.target;

/**
 * Where an image load delivers its result; load listeners receive it with each outcome, and
 * ImageTarget is the kind that shows the result in a view.
 */
public interface LoadRequest {
}
