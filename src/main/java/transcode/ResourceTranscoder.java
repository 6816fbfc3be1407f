/*
 * Converts one decoded resource into another under the given options and returns the converted
 * resource.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import transform.Options;

/** Turns a decoded resource into the one a request shows, e.g. an SVG into a drawable. */
public interface ResourceTranscoder {
    Resource transcode(Resource toTranscode, Options options);
}
