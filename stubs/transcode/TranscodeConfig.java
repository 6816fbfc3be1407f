// Stand-in for the video transcoding engine the video-clip screen uses: one clip job's settings.
package transcode;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;

import media.FrameSize;

/** What a clip job reads (a file path or a content uri), the stretch it keeps and who hears the end. */
public final class TranscodeConfig {
    /** Told when the job ends, whether it made the clip. */
    public interface Listener {
        void onTranscodeDone(TranscodeConfig config, boolean success);
    }

    public final String inputPath;
    public final String outputPath;
    public int frameRate;
    public ContentResolver contentResolver;
    public Uri uri;
    public Context context;
    public Listener callback;
    public Listener listener;
    public int smartClipMode;
    public FrameSize frameSize;
    public long startMs;
    public long endMs;
    public ExecutorService executor;

    public TranscodeConfig(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
