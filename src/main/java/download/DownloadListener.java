/*
 * Callback for the download tasks; onSuccess takes the paths as an untyped Object, so callers cast
 * it.
 */
package download;

/** Told how a FileDownloadTask or ZipDownloadTask goes: progress in percent, then the downloaded or unzipped paths, or the failure. */
public interface DownloadListener {
    void onProgress(int percent);

    void onSuccess(Object paths);

    void onFailure();
}
