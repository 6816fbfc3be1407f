// Replacement of androidx.lifecycle Observer (lifecycle-livedata): receives LiveData values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
