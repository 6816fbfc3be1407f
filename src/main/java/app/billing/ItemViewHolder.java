/*
 * Keeps the page's inflated binding so the adapter can reach its views; the super call makes the
 * binding's root the holder's item view.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.databinding.ActivityPrimeS20ItemBinding;

/**
 * One feature page of the prime screen (PrimeItemAdapter): its picture and name.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPrimeS20ItemBinding binding;

    public ItemViewHolder(ActivityPrimeS20ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
