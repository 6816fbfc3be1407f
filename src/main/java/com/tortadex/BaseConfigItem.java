/*
 * Holds the shared placement settings of a configurable item: position, scale, rotation angle,
 * opacity, text, and a parallax mode with per-axis offsets. toJson and readConfig map these to and
 * from snake_case JSON keys. The three constructors differ only in which superclass constructor
 * they call before applying the same defaults.
 */
package com.tortadex;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfigItem extends JalraRoItem {
    public String text;
    public float angle;
    public float alpha;
    public boolean parallaxMode;
    public float parallaxOffsetX;
    public float parallaxOffsetY;
    public float parallaxOffsetZ;

    public float posX;
    public float posY;
    public float posZ;
    public float scale;
    /** Folder that relative file paths of the item are read from; empty when they are absolute. */
    public String dir = "";
    /**
     * Defaults are position (0, 0, 1), unit scale and alpha, no rotation, and parallax off with
     * offsets 0.3, 0.4 and 0. The other two constructors repeat these values, so a change must be
     * made in all three and in readConfig's fallbacks.
     */
    public BaseConfigItem() {
        posX = 0;
        posY = 0;
        posZ = 1;
        scale = 1f;
        angle = 0f;
        alpha = 1f;

        parallaxOffsetX = 0.3f;
        parallaxOffsetY = 0.4f;
        parallaxOffsetZ = 0;
        parallaxMode = false;
        text = "";
    }

    public BaseConfigItem(int material_icon, int string, String key) {
        super(material_icon, string, key);
        posX = 0;
        posY = 0;
        posZ = 1;
        scale = 1f;
        angle = 0f;
        alpha = 1f;

        parallaxOffsetX = 0.3f;
        parallaxOffsetY = 0.4f;
        parallaxOffsetZ = 0;
        parallaxMode = false;
        text = "";
    }

    public BaseConfigItem(String key) {
        super(key);
        posX = 0;
        posY = 0;
        posZ = 1;
        scale = 1f;
        angle = 0f;
        alpha = 1f;

        parallaxOffsetX = 0.3f;
        parallaxOffsetY = 0.4f;
        parallaxOffsetZ = 0;
        parallaxMode = false;
        text = "";
    }

    /**
     * text and dir are not written, so a toJson/readConfig round trip leaves them as they were.
     * builtIn comes from the superclass. A JSONException, for example from a NaN or infinite
     * value, is printed, and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject t = new JSONObject();
        try {

            t.put("x", posX).put("y", posY).put("z", posZ)
                    .put("scale", scale).put("angle", angle).put("alpha", alpha)
                    .put("parallax_offset_x", parallaxOffsetX)
                    .put("parallax_offset_y", parallaxOffsetY)
                    .put("parallax_offset_z", parallaxOffsetZ)
                    .put("parallax_mode", parallaxMode)
                    .put("built_in", builtIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public void readConfig(JSONObject t) {
        // Missing or non-numeric keys fall back to the constructor defaults. parallax_mode and
        // built_in fall back to false.
        posX = (float) t.optDouble("x", 0);
        // optDouble also parses numeric strings, so "2.5" gives 2.5. The double is then narrowed
        // to float.
        posY = (float) t.optDouble("y", 0);
        posZ = (float) t.optDouble("z", 1);
        scale = (float) t.optDouble("scale", 1);
        angle = (float) t.optDouble("angle", 0);
        alpha = (float) t.optDouble("alpha", 1);
        parallaxMode = t.optBoolean("parallax_mode", false);
        parallaxOffsetX = (float) t.optDouble("parallax_offset_x", 0.3);
        parallaxOffsetY = (float) t.optDouble("parallax_offset_y", 0.4);
        parallaxOffsetZ = (float) t.optDouble("parallax_offset_z", 0);
        // Android's optBoolean also accepts the strings "true" and "false", ignoring case.
        builtIn = t.optBoolean("built_in");
    }
}
