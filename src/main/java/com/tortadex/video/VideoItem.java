/*
 * Keeps a video layer's speed, read from a small JSON config in the app's files.
 */
package com.tortadex.video;

import android.content.Context;

import com.tortadex.JalraRoItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A looping video layer (the one file in paths) played at the speed saved in its config file. */
public class VideoItem extends JalraRoItem {
    public String name;
    public float speed = 1f;

    public VideoItem(String name) {
        super(name);
        this.name = name;
    }

    /** The file {"speed": value} of the video named name is saved in. */
    public static String getConfigFile(Context context, String name) {
        // The path is files/video/<name>/cfg.txt; the folder is created on every call, so callers
        // can write beside it at once.
        File dir = new File(context.getFilesDir(), "video" + File.separator + name);
        dir.mkdirs();
        return new File(dir, "cfg.txt").getPath();
    }

    /** Reads the saved speed; without a readable config the speed stays as it is. */
    public void load(Context context) {
        File file = new File(getConfigFile(context, name));
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // optDouble keeps the current speed when the key is missing or not a number.
            speed = (float) config.optDouble("speed", speed);
        } catch (IOException | JSONException e) {
            // A read or parse failure only prints the trace, and speed keeps its value.
            e.printStackTrace();
        }
    }
}
