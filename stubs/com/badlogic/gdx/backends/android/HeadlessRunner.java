// Stand-in for libGDX's Android backend: runs an app's ApplicationListener on libGDX's headless backend
// (HeadlessApplication's loop thread at 60 updates a second) instead of an Android GL surface. It hands the
// listener create, resize, render, pause, resume and dispose as the Android backend would, with Gdx.graphics an
// AndroidGraphics of the surface size, Gdx.gl the no-op AndroidGL, Gdx.input an AndroidInput that the engine's
// touches reach and Gdx.files reading local and external files from the app's files folders. Nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.io.File;

final class HeadlessRunner implements ApplicationListener {
    final ApplicationListener listener;
    final AndroidGraphics graphics;
    final Files files;
    final AndroidInput input = new AndroidInput();
    final HeadlessApplication app;
    volatile boolean paused;
    private boolean listenerPaused;

    HeadlessRunner(Context context, ApplicationListener listener, int width, int height) {
        this.listener = listener;
        this.graphics = new AndroidGraphics(width, height);
        this.files = new AndroidFiles(context.getFilesDir(), context.getExternalFilesDir(null));
        // HeadlessApplication's constructor makes itself Gdx.app and starts its loop thread, so
        // Gdx.app reports the headless desktop type rather than Android.
        this.app = new HeadlessApplication(this);
        // The app may set its input processor right after initialize, before the first frame.
        Gdx.input = input;
    }

    /** Runs on the loop thread before the first frame: installs the Android stand-ins, then creates the app. */
    @Override
    public void create() {
        // Without a GL context no uniform has a location; the app's shaders must not fail on that.
        ShaderProgram.pedantic = false;
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.files = files;
        Gdx.input = input;
        listener.create();
        listener.resize(graphics.width, graphics.height);
    }

    @Override
    public void render() {
        if (paused != listenerPaused) {
            listenerPaused = paused;
            if (paused) {
                listener.pause();
            } else {
                listener.resume();
            }
        }
        if (!listenerPaused) {
            graphics.updateTime();
            graphics.incrementFrameId();
            listener.render();
        }
    }

    /** The headless backend has no window, so sizes come through setSize. */
    @Override
    public void resize(int width, int height) {
        setSize(width, height);
    }

    @Override
    public void pause() {
        if (!listenerPaused) {
            listenerPaused = true;
            listener.pause();
        }
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void dispose() {
        listener.dispose();
    }

    void setSize(int width, int height) {
        app.postRunnable(() -> {
            graphics.width = width;
            graphics.height = height;
            listener.resize(width, height);
        });
    }

    /** Hands a touch to the app's input on the loop thread, before the next frame. */
    void touch(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        int pointer = event.getPointerId(index);
        app.postRunnable(() -> input.touch(action, x, y, pointer));
    }

    /** Ends the loop; the headless backend then pauses and disposes the app on its thread. */
    void stop() {
        app.exit();
    }

    /**
     * libGDX's headless files, except that local and external files live in the app's files folder and its
     * external files folder, as on Android.
     */
    static final class AndroidFiles implements Files {
        final HeadlessFiles files = new HeadlessFiles();
        final File localDir;
        final File externalDir;

        AndroidFiles(File localDir, File externalDir) {
            this.localDir = localDir;
            this.externalDir = externalDir;
        }

        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            return type == FileType.Local ? local(path) : type == FileType.External ? external(path)
                    : files.getFileHandle(path, type);
        }

        @Override
        public FileHandle classpath(String path) {
            return files.classpath(path);
        }

        @Override
        public FileHandle internal(String path) {
            // Internal files resolve as in libGDX's headless backend, not from the app's assets as
            // on Android.
            return files.internal(path);
        }

        @Override
        public FileHandle external(String path) {
            return new HeadlessFileHandle(new File(externalDir, path), FileType.Absolute);
        }

        @Override
        public FileHandle absolute(String path) {
            return files.absolute(path);
        }

        @Override
        public FileHandle local(String path) {
            return new HeadlessFileHandle(new File(localDir, path), FileType.Absolute);
        }

        @Override
        public String getExternalStoragePath() {
            return externalDir.getAbsolutePath() + File.separator;
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return externalDir != null;
        }

        @Override
        public String getLocalStoragePath() {
            return localDir.getAbsolutePath() + File.separator;
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return true;
        }
    }
}
