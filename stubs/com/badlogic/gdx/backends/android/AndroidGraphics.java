// Stand-in for libGDX's Android backend: Gdx.graphics while a stand-in application runs. It is libGDX's headless
// MockGraphics (frame time and id, the no-op GL of AndroidGL) sized to the Android surface.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class AndroidGraphics extends MockGraphics {
    int width;
    int height;

    AndroidGraphics(int width, int height) {
        this.width = width;
        this.height = height;
        setGL20(AndroidGL.create());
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
