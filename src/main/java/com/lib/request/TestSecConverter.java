/*
 * Returns null for every input, including null or empty arrays; the argument is never read.
 */
package com.lib.request;

/**
 * Hook for text bodies the resource server sends enciphered. This build knows no cipher: decrypt
 * answers null, which tells DecryptInterceptor to keep the body as read (the local server sends
 * plain text).
 */
public final class TestSecConverter {
    public static byte[] decrypt(byte[] bytes) {
        return null;
    }
}
