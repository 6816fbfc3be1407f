/*
 * Lets the AssetManager load files by bare name: each name is joined to the render's rootPath with
 * the platform separator and opened as an absolute path, so "root" and "layer.png" give
 * "root/layer.png".
 */
package com.ralvoro.mesh3dparallax.parallax;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/** Finds a wallpaper asset by name in the render's own folder (rootPath). */
final class WallpaperFileResolver implements FileHandleResolver {
    private final BaseLiveWallpaper render;

    WallpaperFileResolver(BaseLiveWallpaper render) {
        this.render = render;
    }

    @Override
    public FileHandle resolve(String fileName) {
        return Gdx.files.absolute(render.rootPath + File.separator + fileName);
    }
}
