/*
 * Post-processes successful HTTP responses that carry a typed body before the caller sees them.
 * For request URLs ending in ".arar" it reads the first ten body bytes, inverts every bit, and
 * returns the response with the result attached as a "zip_password" header. For any "text" media
 * type it buffers the whole body, passes it through TestSecConverter.decrypt, and rebuilds the
 * response with the decrypted bytes, or with the original bytes when decrypt returns null.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okio.BufferedSource;

public class DecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);

        // Non-2xx responses and responses without a body pass through untouched.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    BufferedSource source = body.source();
                    MediaType contentType = body.contentType();

                    // A body with no Content-Type skips both branches, even for an .arar URL.
                    if (contentType != null) {
                        HttpUrl httpRequest = request.url();
                        httpRequest.getClass();
                        URL url;
                        try {
                            // A malformed URL becomes a RuntimeException, which the outer catch
                            // takes, so the unmodified response is returned.
                            url = new URL(httpRequest.toString());
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }

                        String fullUrl = url.toString();
                        // The suffix test runs on the full URL text, so a query or fragment after
                        // the file name prevents a match.
                        if (fullUrl.endsWith(".arar")) {
                            long maxLen = 8192L;
                            // Buffers up to 8192 bytes ahead. A shorter body is buffered whole,
                            // and request returns false instead of throwing.
                            source.request(maxLen);
                            InputStream in = source.inputStream();
                            byte[] password = new byte[10];
                            // One read fills at most ten bytes, and on a shorter body the
                            // remaining slots stay zero. These bytes are consumed from the body's
                            // source, so a later reader of the returned body starts after them.
                            in.read(password);

                            // XOR with 0xffffffff flips all eight bits of each byte. For example,
                            // 0x0F becomes 0xF0, which as a signed byte is 15 becoming -16.
                            for (int i = 0; i < password.length; i++) {
                                // 逐字节取反解码
                                password[i] = (byte) (password[i] ^ 0xffffffff);
                            }

                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android.
                            String zipPassword = new String(password);

                            Response.Builder decodeRouter = response.newBuilder();
                            // addHeader appends, so a zip_password header already sent by the
                            // server stays alongside this one.
                            decodeRouter.addHeader("zip_password", zipPassword);
                            return decodeRouter.build();
                        } else if (TextUtils.equals("text", contentType.type())) {
                            long maxLen = Long.MAX_VALUE;
                            // Long.MAX_VALUE asks for the whole body to be buffered before
                            // readByteArray reads it.
                            source.request(maxLen);
                            byte[] bytes = source.readByteArray();

                            // On null the raw bytes are rewrapped instead, because readByteArray
                            // has already drained the original body's source.
                            byte[] decrypt = TestSecConverter.decrypt(bytes);
                            if (decrypt != null) {
                                ResponseBody newRes = ResponseBody.create(contentType, decrypt);
                                Response.Builder decodeRouter = response.newBuilder();
                                decodeRouter.body(newRes);
                                response = decodeRouter.build();
                            } else {
                                ResponseBody newRes = ResponseBody.create(contentType, bytes);
                                Response.Builder decodeRouter = response.newBuilder();
                                decodeRouter.body(newRes);
                                response = decodeRouter.build();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return response;
    }

}
