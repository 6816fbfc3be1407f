// Replacement of androidx.fragment FragmentActivity: a ComponentActivity whose FragmentManager
// follows the activity's lifecycle and gets the results of fragment-started activities.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends ComponentActivity {
    private static final int FRAGMENT_REQUEST_BASE = 0x10000;
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final Map<Integer, Fragment> mFragmentRequests = new HashMap<>();

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.moveToState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.moveToState(Fragment.ACTIVITY_CREATED);
        mFragments.executePendingTransactions();
        mFragments.moveToState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.executePendingTransactions();
        mFragments.moveToState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.moveToState(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.moveToState(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.moveToState(Fragment.INITIALIZING);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragments.saveState(outState);
    }

    /** Starts an activity for a fragment; the result goes back to that fragment's onActivityResult. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        int code = FRAGMENT_REQUEST_BASE * (mFragmentRequests.size() + 1) + requestCode;
        mFragmentRequests.put(code, fragment);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = mFragmentRequests.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
