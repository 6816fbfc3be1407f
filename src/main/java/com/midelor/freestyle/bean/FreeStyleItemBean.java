/*
 * Holds one downloadable style entry as Gson fills it: the style's name, the zip url, and the
 * preview picture's url and name, read back through plain getters and never changed after parsing.
 */
package com.midelor.freestyle.bean;

import java.io.Serializable;

/**
 * One downloadable free-style widget style from the resource server's node list (read by Gson):
 * its name, the zip holding its shape and the preview picture.
 */
public class FreeStyleItemBean implements Serializable {
    private String name;
    private String zip_url;
    private String preview_url;
    private String preview_name;

    public String getName() {
        return name;
    }

    public String getZip_url() {
        return zip_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getPreview_name() {
        return preview_name;
    }
}
