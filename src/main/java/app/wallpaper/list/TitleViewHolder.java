/*
 * Caches the title text view of a header row once, so WallpaperAdapter2 only sets its text on each
 * bind.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
