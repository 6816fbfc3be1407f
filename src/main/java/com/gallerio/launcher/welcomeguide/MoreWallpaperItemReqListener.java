/*
 * Package-private interface that declares no methods, so implementers provide nothing.
 */
package com.gallerio.launcher.welcomeguide;

interface MoreWallpaperItemReqListener {
}
