// Replacement of androidx.fragment FragmentTransaction: a recorded list of add/replace/remove/
// show/hide operations that its FragmentManager runs on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, SHOW = 4, HIDE = 5;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        // The container id is overwritten without a check here; androidx throws
        // IllegalStateException when a fragment already in one container is added to another.
        if (containerId != 0) fragment.mContainerId = containerId;
        mOps.add(new Object[]{cmd, fragment});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(this);
        // Always 0 here; androidx returns the back-stack entry id, or a negative number when
        // addToBackStack was not called.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        mManager.execNow(this);
    }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    Fragment findPendingByTag(String tag) {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            if ((int) op[0] <= REPLACE && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    void run() {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            switch ((int) op[0]) {
                case ADD:
                    mManager.addFragment(f);
                    break;
                case REPLACE:
                    for (Fragment old : mManager.getFragments()) {
                        if (old != f && old.mContainerId == f.mContainerId) mManager.removeFragment(old);
                    }
                    if (f.mFragmentManager == null || !mManager.getFragments().contains(f)) mManager.addFragment(f);
                    break;
                case REMOVE:
                    mManager.removeFragment(f);
                    break;
                case SHOW:
                    mManager.showFragment(f, true);
                    break;
                default:
                    mManager.showFragment(f, false);
                    break;
            }
        }
    }
}
