/*
 * Decoder contract: handles reports whether a source is accepted under the given Options, and
 * decode builds a Resource of the given size from it.
 */
package transform;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {
   Resource decode(Object source, int width, int height, Options options) throws IOException;

   boolean handles(Object source, Options options) throws IOException;
}
