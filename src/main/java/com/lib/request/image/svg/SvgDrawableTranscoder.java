/*
 * Turns a decoded SVG resource into a drawable by rendering the SVG once into a Picture and
 * wrapping it in a PictureDrawable.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.SimpleResource;

import transcode.ResourceTranscoder;

import com.caverock.androidsvg.SVG;

import transform.Options;

import com.bumptech.glide.load.engine.Resource;

public class SvgDrawableTranscoder implements ResourceTranscoder {
    @Override
    public final Resource transcode(
            Resource toTranscode, Options options) {
        // The cast assumes the incoming resource holds an SVG; anything else throws
        // ClassCastException.
        SVG svg = (SVG) toTranscode.get();
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource(drawable);
    }
}
