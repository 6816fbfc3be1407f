// Replacement of Glide's R8-merged pool lambda class (a0.d): kind 5 is FactoryPools' default resetter, used for
// pooled objects that need no reset before reuse.
package a0;

import util.pool.Resetter;

public final class d implements Resetter {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public void reset(Object instance) {
        // The default resetter pools the instance as it is; no other kind is made by the code.
        if (kind != 5) {
            throw new IllegalStateException("Unknown resetter kind " + kind);
        }
    }
}
