/*
 * Streams a response body to disk in 4 KB chunks, then notifies every callback in the list through
 * onSuc. When the media type or subtype is zip, it writes to the destination path with ".zip"
 * appended and passes that file to PrefUtils.Companion.unzip before notifying.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DownloadParser
{

    public static void saveToFile(File dest, ResponseBody body,
                                  ArrayList<Request.DownloadCallback> l) throws IOException {
        // Requires dest to have a parent directory. If the directories cannot be created, the
        // failure surfaces when the FileOutputStream is opened.
        dest.getParentFile().mkdirs();
        // 判断 当服务端返回的zip压缩包 文件后缀为zip的压缩
        boolean unzip = false;
        MediaType contentType = body.contentType();
        String type = contentType != null ? contentType.type() : null;
        String subtype = contentType != null ? contentType.subtype() : null;
        // TextUtils.equals accepts null, so a body without a Content-Type simply skips unzipping.
        // For example, application/zip matches on its subtype.
        if (TextUtils.equals(type, "zip") || TextUtils.equals(subtype, "zip")) {
            unzip = true;
            dest = new File(dest.getAbsolutePath() + ".zip");
        }
        if (!dest.exists()) {
            dest.createNewFile();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] data = new byte[4096];
            long total = 0;
            long lastTime = 0;
            // contentLength is -1 when the length is unknown. In that case total never equals it,
            // and only the 300 ms rule applies.
            long final_total = body.contentLength();
            is = body.byteStream();
            // Opening without append truncates whatever dest already held.
            fos = new FileOutputStream(dest);
            int count;
            while ((count = is.read(data)) != -1) {
                fos.write(data, 0, count);
                total += count;
                long currentTime = System.currentTimeMillis();
                // 控制callback触发间隔大于300ms 但最后一次不跟随间隔
                if (currentTime - lastTime > 300 || total == final_total) {
                    lastTime = currentTime;
                    for (int i = 0; i < l.size(); i++) {
                        Request.DownloadCallback listener = l.get(i);
                    }
                }
            }
            fos.flush();
            // Listeners are notified only after unzip returns. If unzip throws, onSuc is not
            // called.
            if (unzip) {
                PrefUtils.Companion.unzip(dest);
            }
            for (int i = 0; i < l.size(); i++) {
                Request.DownloadCallback listener = l.get(i);
                listener.onSuc();
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

}
