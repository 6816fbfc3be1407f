// Replacement of androidx.activity ActivityResultCallback: receives a parsed activity result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
