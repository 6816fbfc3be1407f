package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import e9.e0_2;
import e9.f0_2;
import e9.g0_2;
import e9.h0_2;
import e9.q0_2;
import e9.u0;
import e9.v0_2;
import e9.y0;

import i9.h_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import p9.i_2;

/**
 * Rewrites the body of responses for which y() holds. Any exception inside the try is swallowed,
 * and the response is returned as it stood at that point.
 */
public class DecryptInterceptor implements g0_2 {

    @Override
    public v0_2 intercept(f0_2 chain) throws IOException {
        h_2 realChain = (h_2) chain;
        q0_2 request = realChain.f;
        v0_2 response = realChain.a(request);

        if (response.y()) {
            y0 body = response.g;
            if (body != null) {
                try {
                    i_2 source = body.source();
                    h0_2 contentType = body.contentType();

                    if (contentType != null) {
                        e0_2 httpRequest = request.a;
                        httpRequest.getClass();
                        URL url;
                        try {
                            // A malformed URL is rethrown unchecked, so the outer catch also
                            // swallows it and the original response comes back.
                            url = new URL(httpRequest.i);
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }

                        String fullUrl = url.toString();
                        // For ".arar" URLs the body is not replaced. Only a "zip_password" value,
                        // taken from the first 10 body bytes, is added through f.a.
                        if (fullUrl.endsWith(".arar")) {
                            long maxLen = 8192L;
                            // If fewer than 10 bytes arrive, the unread slots stay 0 and become
                            // 0xFF after inversion.
                            source.n(maxLen);
                            InputStream in = source.w();
                            byte[] password = new byte[10];
                            in.read(password);

                            // XOR with 0xffffffff flips every bit of the byte, e.g. 0x9E becomes
                            // 0x61.
                            for (int i = 0; i < password.length; i++) {
                                // 逐字节取反解码
                                password[i] = (byte) (password[i] ^ 0xffffffff);
                            }

                            // Decoded with the platform default charset.
                            String zipPassword = new String(password);

                            u0 decodeRouter = response.z();
                            decodeRouter.f.a("zip_password", zipPassword);
                            return decodeRouter.a();
                        } else if (TextUtils.equals("text", contentType.b)) {
                            long maxLen = Long.MAX_VALUE;
                            // Long.MAX_VALUE asks for the whole body to be buffered before g()
                            // reads it.
                            source.n(maxLen);
                            byte[] bytes = source.g();

                            byte[] decrypt = TestSecConverter.decrypt(bytes);
                            // The body has already been read, so both branches rebuild the
                            // response with a new body. When decrypt returns null, the bytes are
                            // kept as read.
                            if (decrypt != null) {
                                y0 newRes = y0.create(contentType, decrypt);
                                u0 decodeRouter = response.z();
                                decodeRouter.g = newRes;
                                response = decodeRouter.a();
                            } else {
                                y0 newRes = y0.create(contentType, bytes);
                                u0 decodeRouter = response.z();
                                decodeRouter.g = newRes;
                                response = decodeRouter.a();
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
