// Replacement of android-gif-drawable's GifInfoHandle (native there): holds the bytes of one GIF and
// the facts read from its block structure (size, loop count, frame delays) without decoding pixels.
package pl.droidsonroids.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifInfoHandle {

    final byte[] mBytes;
    final int mWidth;
    final int mHeight;
    /** Netscape loop count, 0 meaning forever. */
    int mLoopCount;
    /** Delay of each frame in ms, as its graphic control block gives it. */
    final int[] mDelays;

    GifInfoHandle(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        mBytes = out.toByteArray();
        byte[] b = mBytes;
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            throw new IOException("not a GIF");
        }
        mWidth = u16(b, 6);
        mHeight = u16(b, 8);
        int pos = 13 + colorTableSize(b[10]);
        ArrayList<Integer> delays = new ArrayList<>();
        int delay = 0;
        while (pos < b.length && b[pos] != 0x3B) {
            int block = b[pos] & 0xFF;
            if (block == 0x21 && pos + 1 < b.length) {
                int label = b[pos + 1] & 0xFF;
                if (label == 0xF9 && pos + 6 < b.length) {
                    delay = u16(b, pos + 4) * 10;
                } else if (label == 0xFF && pos + 18 < b.length
                        && new String(b, pos + 3, 11, "ISO-8859-1").equals("NETSCAPE2.0")) {
                    mLoopCount = u16(b, pos + 16);
                }
                pos = skipSubBlocks(b, pos + 2);
            } else if (block == 0x2C && pos + 10 < b.length) {
                delays.add(delay);
                delay = 0;
                pos = skipSubBlocks(b, pos + 10 + colorTableSize(b[pos + 9]) + 1);
            } else {
                break;
            }
        }
        mDelays = new int[delays.size()];
        for (int i = 0; i < mDelays.length; i++) {
            mDelays[i] = delays.get(i);
        }
    }

    private static int u16(byte[] b, int pos) {
        return (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8;
    }

    private static int colorTableSize(byte packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] b, int pos) {
        while (pos < b.length && b[pos] != 0) {
            pos += (b[pos] & 0xFF) + 1;
        }
        return pos + 1;
    }
}
