/*
 * Holds a list of layer entries that other code fills and reads directly.
 */
package model;

import java.util.ArrayList;

import model.data.ModelEntry;

/** The flat image layers a 3D-mesh wallpaper draws over its relief, nearest last. */
public class ParallaxLayerRender {
    public final ArrayList<ModelEntry> layers = new ArrayList<>();
}
