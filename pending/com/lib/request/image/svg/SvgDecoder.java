package com.lib.request.image.svg;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import svg.SvgRootElement;
import svg.SvgLength;
import svg.SvgParseException;
import svg.SvgParser;
import svg.SvgDocument;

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
            SvgDocument svg = new SvgParser().parse(stream);
            // Integer.MIN_VALUE keeps the document's own width; any other value replaces the root
            // width.
            if (width != Integer.MIN_VALUE) {
                SvgRootElement root = svg.rootElement;
                if (root == null) {
                    // An empty document fails only when a size has to be set; with both sizes at
                    // MIN_VALUE it passes through.
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.width = new SvgLength((float) width);
            }
            if (height != Integer.MIN_VALUE) {
                SvgRootElement root = svg.rootElement;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.height = new SvgLength((float) height);
            }
            return new SimpleResource(svg);
        } catch (SvgParseException ex) {
            // Parse errors are wrapped so callers only see the declared IOException.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
