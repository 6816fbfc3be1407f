// Replacement of androidx.appcompat AppCompatActivity: a FragmentActivity whose support action bar
// is the platform action bar (a Toolbar set with setSupportActionBar becomes the platform one).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;
    private android.app.ActionBar mWrapped;

    public void setSupportActionBar(Toolbar toolbar) {
        // androidx throws IllegalStateException when the window decor already supplies an action
        // bar; this stub swallows it.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The window decor already supplies an action bar (a theme with one); that bar stays.
        }
        mSupportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (mSupportActionBar == null || mWrapped != bar) {
            mWrapped = bar;
            mSupportActionBar = new ActionBar(bar);
        }
        return mSupportActionBar;
    }

    /** Called when the up button of the action bar is pressed; goes back by default. */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
