/*
 * Config item that adds a file path, empty by default, to the base fields.
 */
package com.tortadex.image3dmesh;

import com.tortadex.BaseConfigItem;

public class Image3dMeshItem extends BaseConfigItem {

    public String filePath = "";

}
