/*
 * Config item for a video clip. Its file path, playback speed and background flag round-trip
 * through toJson and readConfig. isAsset and isLocalFile are left out of the JSON.
 */
package com.tortadex.video;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragmentItem extends BaseConfigItem {

    public String filePath;
    public float speed;
    public boolean videoAsBackground;
    /** Where filePath points: into the app's assets, or at a file on the device. */
    public boolean isAsset;
    public boolean isLocalFile;

    public VideoFragmentItem() {
        speed = 1;
        filePath = "";
        videoAsBackground = false;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonItem = super.toJson();
        try {
            jsonItem.put("file_path", filePath).put("speed", speed).put("video_as_background", videoAsBackground);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonItem;
    }

    @Override
    public void readConfig(JSONObject jsonObject) {
        super.readConfig(jsonObject);
        filePath = jsonObject.optString("file_path");
        // Missing keys fall back to the constructor defaults, speed 1 and no background. A missing
        // file_path becomes an empty string.
        speed = (float) jsonObject.optDouble("speed", 1);
        videoAsBackground = jsonObject.optBoolean("video_as_background", false);
    }

    /**
     * videoAsBackground is not set here and stays false as the field default.
     */
    public VideoFragmentItem(int iconRes, int titleRes, String name) {
        super(iconRes, titleRes, name);
        speed = 1;
        filePath = "";
    }

}
