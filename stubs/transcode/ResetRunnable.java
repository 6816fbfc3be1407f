// Stand-in for the video transcoding engine the video-clip screen uses: the clip job. It copies
// the chosen stretch of the video's streams into the output file as they are (no new frame rate
// or frame size is encoded), then tells the config's callback and listener.
package transcode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/** Runs one clip job (kind 0) of the given config. */
public final class ResetRunnable implements Runnable {
    public final TranscodeConfig config;
    public final int kind;

    public ResetRunnable(TranscodeConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean success;
        try {
            clip();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (config.callback != null) {
            config.callback.onTranscodeDone(config, success);
        }
        if (config.listener != null) {
            config.listener.onTranscodeDone(config, success);
        }
    }

    private void clip() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (config.uri != null) {
                extractor.setDataSource(config.context, config.uri, null);
            } else {
                extractor.setDataSource(config.inputPath);
            }
            muxer = new MediaMuxer(config.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] outTracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < outTracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTracks[i] = mime != null && (mime.startsWith("video/") || mime.startsWith("audio/")) ? muxer.addTrack(format) : -1;
                if (outTracks[i] >= 0) {
                    extractor.selectTrack(i);
                }
            }
            muxer.start();
            long startUs = config.startMs * 1000, endUs = config.endMs * 1000;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                info.set(0, size, Math.max(0, extractor.getSampleTime() - startUs),
                        (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
