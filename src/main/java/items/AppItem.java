package items;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** An app row of the search screen's cards (recent apps, app tips): its icon, label and launch intent. */
public class AppItem {
    public Drawable icon;
    public String title;
    public Intent intent;

    public AppItem(Drawable icon, String title, Intent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
