/*
 * Keeps the asset manager going when one file fails to load: the failure is logged as a warning
 * with its stack trace, and nothing is rethrown.
 */
package assets;

import android.util.Log;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

/** Error listener of the wallpaper asset manager: a file that fails to load (an optional layer) is logged and skipped. */
public class AssetResolver implements AssetErrorListener {
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Log.w("AssetResolver", "cannot load " + asset.fileName, throwable);
    }
}
