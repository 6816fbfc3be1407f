/*
 * Shows hot search words as rounded labels in a RecyclerView. Each label gets a randomly chosen
 * normal and pressed color pair and a scale-up animation when it is bound. The list, activity,
 * corner radii, color table and Random are public fields that must be filled in before the adapter
 * is attached, because nothing here creates them. A click listener is attached to a row only while
 * clickListener is non-null.
 */
package launcher.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.HotWordInfo;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarItemClickListener;

import java.util.List;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {
    public List<HotWordInfo> items;
    public Activity activity;
    public float[] cornerRadii;
    public com.android.billingclient.api.a_2 clickListener;
    public String[][] colorPairs;
    public Random random;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    @Override
    public final int getItemCount() {
        // Items must be assigned before layout, since a null list throws here.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotWordViewHolder hotWordViewHolder = (HotWordViewHolder) holder;
        hotWordViewHolder.title.setText(items.get(position).title);
        TextView textView = hotWordViewHolder.title;

        // Scale runs from 0 to full size over the first half of the duration, then holds at full
        // size for the rest.
        float[] fArr = new float[] { 0.0f, 1.0f, 1.0f };
        // Both animator fields are replaced on every bind, so they only ever refer to the most
        // recently bound row.
        scaleXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", fArr);
        scaleYAnimator = ObjectAnimator.ofFloat(textView, "scaleY", fArr);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Later rows grow more slowly: position 0 takes 350 ms, and position 3 takes 350 + 240 =
        // 590 ms.
        animatorSet.setDuration((long) ((position * 80) + 350));
        animatorSet.start();

        if (clickListener != null) {
            hotWordViewHolder.itemView.setOnClickListener(new SidebarItemClickListener(2, this, hotWordViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hot_word_item, parent, false);
        HotWordViewHolder viewHolder = new HotWordViewHolder(view);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        // The color pair is picked per view holder, not per item, so a recycled row keeps its
        // color when it shows a different word. colorPairs needs at least ten rows for this index.
        int nextInt = random.nextInt(10);
        RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable pressedDrawable = new ShapeDrawable(roundRectShape);
        // Column 1 of a pair is the pressed and selected color and column 0 the normal one. Each
        // must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        pressedDrawable.getPaint().setColor(Color.parseColor(colorPairs[nextInt][1]));
        pressedDrawable.getPaint().setAntiAlias(true);

        ShapeDrawable normalDrawable = new ShapeDrawable(roundRectShape);
        normalDrawable.getPaint().setColor(Color.parseColor(colorPairs[nextInt][0]));
        normalDrawable.getPaint().setAntiAlias(true);

        StateListDrawable backgroundSelector = new StateListDrawable();
        backgroundSelector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused },
                pressedDrawable);
        backgroundSelector.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_window_focused },
                pressedDrawable);
        // The wildcard entry goes last because a StateListDrawable uses the first matching state
        // set, and the wildcard matches every state.
        backgroundSelector.addState(StateSet.WILD_CARD, normalDrawable);

        viewHolder.title.setBackgroundDrawable(backgroundSelector);
        return viewHolder;
    }
}
