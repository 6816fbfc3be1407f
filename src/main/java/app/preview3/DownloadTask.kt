/*
 * Runnable that writes a Retrofit response body into file through DownloadParser, passing along
 * the shared callback list.
 */
package app.preview3

import com.lib.request.Request
import com.lib.request.util.DownloadParser
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

/**
 * Task for downloading cache file in background; failures are ignored
 */
class DownloadTask(
    val file: File,
    val response: Response<*>,
    val callbacks: ArrayList<Request.DownloadCallback>,
    val callback: Request.DownloadCallback
) : Runnable {
    override fun run() {
        runCatching {
            // A null body, or one that is not a ResponseBody, throws on the cast; that exception
            // is swallowed by runCatching like any other.
            DownloadParser.saveToFile(file, response.body() as ResponseBody, callbacks)
        }
    }
}
