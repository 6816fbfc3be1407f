package transform;

import engine.RecyclableResource;

public interface Transformation extends Key {
   RecyclableResource transform(com.bumptech.glide.GlideContext context, RecyclableResource resource, int width, int height);
}
