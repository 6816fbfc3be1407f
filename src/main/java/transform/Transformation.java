/*
 * Cache-keyed transform of a Resource to a target width and height.
 */
package transform;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {
   Resource transform(com.bumptech.glide.GlideContext context, Resource resource, int width, int height);
}
