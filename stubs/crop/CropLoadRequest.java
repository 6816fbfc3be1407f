// Replacement of the wallpaper picker library's crop load request (R8 package crop): one image the
// crop screen is loading (its uri, whether to show its left edge, what to run once shown).
package crop;

import android.net.Uri;

public final class CropLoadRequest {

    public final Uri uri;
    public final boolean moveToLeft;
    public final Runnable postExecute;

    public CropLoadRequest(Uri uri, boolean moveToLeft, Runnable postExecute) {
        this.uri = uri;
        this.moveToLeft = moveToLeft;
        this.postExecute = postExecute;
    }
}
