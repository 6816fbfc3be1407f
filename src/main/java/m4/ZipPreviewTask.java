/*
 * Fetches synchronously through execute(), so run() blocks the thread it runs on. The zip is
 * written beside previewDir, unpacked, then deleted whatever the outcome. Success posts a
 * PreviewApplier to the main looper; any failure only clears urlZip from the shared pending-view
 * table.
 */
package m4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.lib.request.services.NodeService;

import java.io.File;
import java.io.FileOutputStream;

import app.preview3.PreviewApplier;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Fetches a preview zip into the folder beside previewDir, unpacks it into previewDir and hands the
 * waiting views to PreviewApplier on the main thread; a failed fetch drops the waiting views.
 */
public final class ZipPreviewTask implements Runnable {
    private final Context context;
    private final File previewDir;
    private final String urlZip;

    public ZipPreviewTask(Context context, File previewDir, String urlZip) {
        this.context = context;
        this.previewDir = previewDir;
        this.urlZip = urlZip;
    }

    @Override
    public void run() {
        // A previewDir of /x/abc gives /x/abc.zip, so the download sits beside the folder it
        // fills.
        File zip = new File(previewDir.getParentFile(), previewDir.getName() + ".zip");
        try {
            NodeService service = Request.Companion.createRetrofit(Request.Companion.buildClient(context), "https://cdn.example/")
                    .create(NodeService.class);
            Response<ResponseBody> response = service.downloadFile(urlZip).execute();
            ResponseBody body = response.body();
            // A missing body is turned into an exception so that it takes the same failure path.
            if (body == null) throw new java.io.IOException("empty body " + response.code());
            zip.getParentFile().mkdirs();
            PrefUtils.copy(body.byteStream(), new FileOutputStream(zip));
            PrefUtils.unzip(zip);
            new Handler(Looper.getMainLooper()).post(new PreviewApplier(context, previewDir, urlZip));
        } catch (Exception e) {
            // The table is changed under its own lock, so code that locks it the same way sees a
            // consistent map.
            synchronized (Request.pendingViews) {
                Request.pendingViews.remove(urlZip);
            }
        } finally {
            // The zip is removed after unpacking and also after any failure.
            zip.delete();
        }
    }
}
