// Replacement of androidx.databinding.DataBindingComponent: the (generated) holder of binding-adapter
// instances; this project declares no instance binding adapters, so it carries no members.
package androidx.databinding;

public interface DataBindingComponent {
}
