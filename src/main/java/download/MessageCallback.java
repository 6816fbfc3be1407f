/*
 * Immutable description of one download: source url, save folder and file name, and the folder to
 * unzip into, all set once in the constructor.
 */
package download;

/** One file for ZipDownloadTask: where to get it, the folder and name to save it as, and the folder to unzip it into. */
public final class MessageCallback {
    public final String url;
    public final String directory;
    public final String fileName;
    public final String unzipPath;

    public MessageCallback(String url, String directory, String fileName, String unzipPath) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.unzipPath = unzipPath;
    }
}
