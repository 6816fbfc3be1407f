// Stand-in for libGDX's Android backend: the Input that Gdx.input is while a stand-in application runs. It keeps
// the input processor the app sets and hands it the touches the wallpaper engine receives (down, dragged, up) on
// the application's loop thread before its next frame, as the Android backend does; isTouched, getX and getY
// report the last touch. Every other query answers as libGDX's headless MockInput does (no keys, no sensors).
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

final class AndroidInput extends MockInput {
    private volatile InputProcessor processor;
    private volatile boolean touched;
    private volatile int x;
    private volatile int y;

    /** Runs on the loop thread: records the touch and hands it to the processor. */
    void touch(int action, int touchX, int touchY, int pointer) {
        x = touchX;
        y = touchY;
        InputProcessor target = processor;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            touched = true;
            if (target != null) {
                target.touchDown(touchX, touchY, pointer, Input.Buttons.LEFT);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (target != null) {
                target.touchDragged(touchX, touchY, pointer);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touched = false;
            if (target != null) {
                target.touchUp(touchX, touchY, pointer, Input.Buttons.LEFT);
            }
        }
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    @Override
    public boolean isTouched() {
        return touched;
    }

    @Override
    public boolean isTouched(int pointer) {
        // Only one pointer is tracked, so any pointer but 0 reads as untouched, unlike libGDX's
        // Android input, which tracks several at once.
        return pointer == 0 && touched;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getX(int pointer) {
        // The pointer argument is ignored: every pointer reports the last touch's position.
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getY(int pointer) {
        return y;
    }
}
