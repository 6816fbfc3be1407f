/*
 * Feeds an option's key bytes into the digest, then the UTF-8 text of its value.
 */
package widget;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import transform.KeyUpdater;

/**
 * Default key updater of transform.Option: an option without its own updater adds its key bytes
 * and the text of its value to the cache-key digest.
 */
public final class WeatherWidgetProvider implements KeyUpdater {
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        digest.update(keyBytes);
        // A null value adds only the key bytes; for example, Integer 90 adds the two bytes of
        // "90".
        if (value != null) {
            digest.update(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        }
    }
}
