package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.SimpleResource;

import transcode.ResourceTranscoder;

import svg.SvgDocument;

import transform.Options;

import com.bumptech.glide.load.engine.Resource;

public class SvgDrawableTranscoder implements ResourceTranscoder {
    @Override
    public final Resource transcode(
            Resource toTranscode, Options options) {
        // The wrapped value must be an SvgDocument, or the cast throws.
        SvgDocument svg = (SvgDocument) toTranscode.get();
        Picture picture = svg.renderToPicture(null);
        // The drawable replays the recorded Picture on every draw.
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource(drawable);
    }
}
