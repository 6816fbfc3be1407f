// Stand-in for libGDX's Android backend: Gdx.graphics while a stand-in application runs. It is libGDX's headless
// MockGraphics (frame time and id, the no-op GL of AndroidGL) sized to the Android surface.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class AndroidGraphics extends MockGraphics {
    final GL20 gl = AndroidGL.create();
    /**
     * Written by HeadlessRunner.setSize on the loop thread, not read from a GL surface as in
     * libGDX.
     */
    int width;
    int height;

    AndroidGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public GL20 getGL20() {
        return gl;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }
}
