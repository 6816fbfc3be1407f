/*
 * Serves two interfaces through three untyped fields whose contents depend on which constructor
 * ran. The ArrayPool constructor wraps the input stream in a buffered reader. The decode,
 * orientation and type methods each rewind that buffer to its mark before reading, so every probe
 * starts from the same position. The other constructors store arbitrary objects for the
 * ViewBinding role, and getRoot returns reader cast to a RelativeLayout.
 */
package image.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.model.index.DensityUtils;

import com.bumptech.glide.load.ImageHeaderParser;

import defaults.DefaultValues;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import model.Entry;
import model.EntryGroup;
import state.StateHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ui.TabClickListener;

public final class StreamImageReader implements ImageDataReader, ViewBinding {

    /**
     * Holds an ArrayPool only after the stream constructor; the image methods cast it, so they
     * need that constructor.
     */
    public Object arrayPool;
    public final Object parsers;
    public final Object reader;


    public StreamImageReader(ArrayPool arrayPool, InputStream is, List parsers) {
        DensityUtils.requireNotNullWithMessage(arrayPool, "Argument must not be null");
        this.arrayPool = arrayPool;
        DensityUtils.requireNotNullWithMessage(parsers, "Argument must not be null");
        this.parsers = parsers;
        this.reader = new TabClickListener(is, arrayPool);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        // reset rewinds to the buffer's mark so decoding reads the bytes the header probes already
        // consumed.
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((TabClickListener) reader).bufferedStream;
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    @Override
    public int getOrientation() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((TabClickListener) reader).bufferedStream;
        stream.reset();
        // Orientation and type detection walk the parser list over the rewound stream, borrowing
        // buffers from the pool.
        return DensityUtils.getImageOrientation((ArrayPool) arrayPool, stream, (List) parsers);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((TabClickListener) reader).bufferedStream;
        stream.reset();
        return DensityUtils.getImageType((ArrayPool) arrayPool, stream, (List) parsers);
    }

    @Override
    public void updateLength() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((TabClickListener) reader).bufferedStream;

        // Locks the stream so that the mark-limit change does not run at the same time as other
        // synchronized access to that stream.
        synchronized (stream) {
            stream.fixMarkLimit();
        }
    }

    public StreamImageReader() {
        // The reader field ends up holding a random UUID parsed back from its own string form; the
        // pool and parser fields are placeholders.
        String uuid = UUID.randomUUID().toString();
        arrayPool = DefaultValues.EMPTY;
        parsers = new ArrayList();
        reader = UUID.fromString(uuid);
    }

    @Override
    public View getRoot() {
        return (RelativeLayout) reader;
    }

    public StreamImageReader(Object reader, Object arrayPool, Object parsers) {
        // Argument order here is reader, arrayPool, parsers, unlike the typed constructors.
        this.reader = reader;
        this.arrayPool = arrayPool;
        this.parsers = parsers;
    }

    public StreamImageReader(Entry parsers, StateHolder arrayPool, EntryGroup reader) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
        this.reader = reader;
    }

}
