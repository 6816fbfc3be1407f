package com.lib.request.image.svg;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import transform.Options;
import transform.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class SvgDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object source, Options options) {
        // Every source is accepted, but decode casts it to InputStream.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        InputStream stream = (InputStream) source;
        try {
            SVG svg = SVG.getFromInputStream(stream);
            // Integer.MIN_VALUE keeps the document's own width; any other value replaces the root
            // width.
            if (width != Integer.MIN_VALUE) {
                // An empty document fails only when a size has to be set ("SVG document is empty");
                // with both sizes at MIN_VALUE it passes through.
                svg.setDocumentWidth((float) width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight((float) height);
            }
            return new SimpleResource(svg);
        } catch (SVGParseException ex) {
            // Parse errors are wrapped so callers only see the declared IOException.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
