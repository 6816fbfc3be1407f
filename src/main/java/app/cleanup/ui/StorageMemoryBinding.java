/*
 * Exposes the card's seven views as public final fields for the code that fills in storage and
 * memory usage. It declares no variables, and a subclass supplies the views through the
 * constructor.
 */
package app.cleanup.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of sidebar_storage_memory_layout (the storage and memory card): the storage row
 * (header, bar, used and total text) and the memory row (bar, used and total text). The views
 * come in the order of the layout's memory_iv, memory_message, memory_message_2, storage_iv,
 * storage_message, storage_message_2 and storage_tv; the storage bar is named memoryProgress and
 * the memory bar storageProgress, as the card's view reads them.
 */
public abstract class StorageMemoryBinding extends ViewDataBinding {
    public final ImageView storageProgress;
    public final TextView memoryUsedText;
    public final TextView memoryTotalText;
    public final ImageView memoryProgress;
    public final TextView usedText;
    public final TextView totalText;
    public final TextView storageHeader;

    /**
     * Each view is assigned to exactly one field and never read here, so a swapped assignment
     * compiles and only shows up as a value drawn in the wrong row.
     */
    protected StorageMemoryBinding(Object bindingComponent, View root, ImageView memoryIv, TextView memoryMessage,
            TextView memoryMessage2, ImageView storageIv, TextView storageMessage, TextView storageMessage2,
            TextView storageTv) {
        // The 0 is the count of observable fields, so this binding watches no data for changes.
        super(bindingComponent, root, 0);
        this.storageProgress = memoryIv;
        this.memoryUsedText = memoryMessage;
        this.memoryTotalText = memoryMessage2;
        this.memoryProgress = storageIv;
        this.usedText = storageMessage;
        this.totalText = storageMessage2;
        this.storageHeader = storageTv;
    }
}
