// Stand-in for the video transcoding engine the video-clip screen uses: the output frame size.
package media;

/** Width and height in pixels of the frames a clip job writes. */
public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
