/*
 * Click listener whose onClick ignores every click it receives.
 */
package app.live;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // No operation performed
    }
}
