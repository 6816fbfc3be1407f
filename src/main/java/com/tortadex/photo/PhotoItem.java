/*
 * Config item for a photo that adds its file path to the base JSON fields and reads it back. A
 * missing file_path reads as an empty string.
 */
package com.tortadex.photo;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoItem extends BaseConfigItem {
    public String filePath = "";

    @Override
    public final JSONObject toJson() {
        JSONObject jsonItem = super.toJson();
        try {
            jsonItem.put("file_path", filePath);
            // built_in is written as false every time, and readConfig does not read it back.
            jsonItem.put("built_in", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonItem;
    }

    @Override
    public void readConfig(JSONObject jsonObject) {
        super.readConfig(jsonObject);
        filePath = jsonObject.optString("file_path");
    }
}
