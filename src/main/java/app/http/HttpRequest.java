/*
 * Copies the scheme and URL text out of an HttpUrl once, at construction, and forwards query
 * lookups to it.
 */
package app.http;

import okhttp3.HttpUrl;

/**
 * A request's URL as the request line is built from it: the scheme, the whole URL text and its
 * encoded query.
 */
public final class HttpRequest {
    public final String scheme;
    public final String url;
    private final HttpUrl httpUrl;

    public HttpRequest(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        this.scheme = httpUrl.scheme();
        this.url = httpUrl.toString();
    }

    /** The query after '?', still percent-encoded, or null when the URL has none. */
    public String encodedQuery() {
        // Read from the wrapped HttpUrl on every call, not cached.
        return httpUrl.encodedQuery();
    }
}
