package screen;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen and the device memory, read once a screen asks for them; the
 * store grids, the wallpaper cropper and the wallpaper setters size their work from them.
 */
public final class ScreenMetrics {
    /** Screen size in pixels (portrait); 0 until init runs. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /** Total device memory in KB. */
    public static long memorySize;

    private ScreenMetrics() {
    }

    /**
     * Compiles the shader pair shaders/NAME.vert and shaders/NAME.frag of the assets for the libGDX wallpapers;
     * a program that does not compile stops here with its log, so no frame draws with it.
     */
    public static com.badlogic.gdx.graphics.glutils.ShaderProgram loadShader(String name) {
        com.badlogic.gdx.graphics.glutils.ShaderProgram program = new com.badlogic.gdx.graphics.glutils.ShaderProgram(
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".vert"),
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".frag"));
        if (!program.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader " + name + ": " + program.getLog());
        }
        return program;
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            memorySize = info.totalMem / 1024;
        }
    }
}
