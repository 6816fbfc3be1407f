/*
 * Holds one static hook for activity destruction that clears, through reflection, the input method
 * manager's references to that activity's views.
 */
package lifecycle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public abstract class DestroyHelper {

    /**
     * Clears the input method manager's references to views of a destroyed activity, so the
     * activity can be collected. Fields that the platform does not have are skipped.
     */
    public static void onActivityDestroyed(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a missing name does not stop the rest.
        for (String name : new String[] {"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // setAccessible is needed because these are non-public fields of
                // InputMethodManager.
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this activity are cleared; a view of another
                // activity stays referenced.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not present or not accessible on this platform version.
            }
        }
    }
}
