/*
 * Shows a list of theme labels in a RecyclerView, each row with a name and a delete icon, and
 * plays a scale-in animation when a row is bound. onCreateViewHolder inflates the row layout and
 * fills the three view fields of NewThemeLabelHolder. onBindViewHolder then writes the label text,
 * tags the delete icon with the row position, and starts the animation. One click listener,
 * supplied from outside, is shared by every row's delete icon. The items, context and
 * itemClickListener fields are public and must be set before the RecyclerView asks for rows.
 */
package ui.theme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.List;

/**
 * 新主题标签列表适配器
 */
public final class NewThemeLabelAdapter
        extends RecyclerView.Adapter {
    /**
     * Label entries; each one is cast to CharSequence when bound, so every element must be one.
     */
    public List items;
    public Context context;
    public View.OnClickListener itemClickListener;
    /**
     * Shared across rows: each bind replaces these with the newest row's animators, so they only
     * ever refer to the last bound row.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        NewThemeLabelHolder labelViewHolder = (NewThemeLabelHolder) viewHolder;
        labelViewHolder.nameText.setText((CharSequence) items.get(index));
        // The position is boxed and stored as the icon's tag, so the single shared listener can
        // tell rows apart by reading the tag.
        Integer tags = index;
        labelViewHolder.deleteIcon.setTag(tags);
        labelViewHolder.deleteIcon.setOnClickListener(itemClickListener);
        // 添加缩放动画
        RelativeLayout labelContainer = labelViewHolder.previewContainer;
        // Keyframes 0, 1, 1 are spread evenly over the duration, so the row grows to full size in
        // the first half and then holds at full size.
        scaleXAnimator = ObjectAnimator.ofFloat(labelContainer, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
        scaleYAnimator = ObjectAnimator.ofFloat(labelContainer, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Later rows animate longer, which staggers them: position 0 takes 400 ms and position 3
        // takes 3*100+400 = 700 ms.
        animatorSet.setDuration((long) (index * 100 + 400));
        animatorSet.start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        NewThemeLabelHolder label = new NewThemeLabelHolder(LayoutInflater.from(context).inflate(R.layout.new_theme_label_item, viewGroup, false));
        label.previewContainer = (RelativeLayout) label.itemView.findViewById(R.id.rl_new_theme_label_item);
        label.nameText = (TextView) label.itemView.findViewById(R.id.tv_new_theme_label);
        label.deleteIcon = (ImageView) label.itemView.findViewById(R.id.iv_new_theme_delete);
        return label;
    }
}
