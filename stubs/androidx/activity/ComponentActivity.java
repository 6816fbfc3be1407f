// Replacement of androidx.activity ComponentActivity: an Activity that is a LifecycleOwner (its
// registry follows onCreate..onDestroy) and hands out activity-result launchers.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private static final int FIRST_RESULT_CODE = 0xfff0;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final Map<Integer, Pending<?>> mResultHandlers = new HashMap<>();
    private int mNextRequestCode = FIRST_RESULT_CODE;

    private static final class Pending<O> {
        final ActivityResultContract<?, O> mContract;
        final ActivityResultCallback<O> mCallback;

        Pending(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            mContract = contract;
            mCallback = callback;
        }

        void deliver(int resultCode, Intent data) {
            mCallback.onActivityResult(mContract.parseResult(resultCode, data));
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** Registers a contract; launching it starts the contract's intent with a request code of its own. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        // Unlike androidx, which throws IllegalStateException when a launcher is registered once
        // the activity is STARTED, this stub registers at any time.
        final int requestCode = mNextRequestCode++;
        mResultHandlers.put(requestCode, new Pending<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // After unregister, this still starts the activity, and its result then goes to
                // super.onActivityResult. androidx throws IllegalStateException when an
                // unregistered launcher is launched.
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }

            @Override
            public void unregister() {
                mResultHandlers.remove(requestCode);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pending<?> pending = mResultHandlers.get(requestCode);
        if (pending != null) {
            pending.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
