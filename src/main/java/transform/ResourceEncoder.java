/*
 * Writes data to a file under the given Options and reports success as a boolean.
 */
package transform;

import java.io.File;

public interface ResourceEncoder {
   boolean encode(Object data, File file, Options options);
}
