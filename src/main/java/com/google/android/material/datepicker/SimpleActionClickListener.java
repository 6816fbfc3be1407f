// The app's own merged click listener, which R8 put in the Material date-picker package; a is the
// kind, b the screen or view that set it. 4: the compose clock widget's temperature opens the
// weather screen; 6: the welcome guide's theme page explains itself in a toast; 7: the feedback
// screen's FAQ link opens the FAQ page; 8: the search box's clear icon empties the query.
package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.feedback_client.FeedbackFAQActivity;
import com.example.search.SearchActivity;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.parallax.R;

/**
 * One class serves several screens; b is cast in onClick to the type its case expects, so the kind
 * and target given to the constructor must match.
 */
public final class SimpleActionClickListener implements View.OnClickListener {
    public final int a;
    public final Object b;

    public SimpleActionClickListener(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public void onClick(View v) {
        switch (a) {
            case 4:
                // Only the view's context is used to start the weather screen.
                WidgetWeatherActivity.launch(((View) b).getContext());
                break;
            case 6:
                // requireContext throws if the fragment is no longer attached when the tap
                // arrives.
                Toast.makeText(((Fragment) b).requireContext(), R.string.quick_set_theme_toast, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Activity activity = (Activity) b;
                // An explicit intent started from the activity itself, so the FAQ screen opens in
                // that activity's task.
                activity.startActivity(new Intent(activity, FeedbackFAQActivity.class));
                break;
            // Every kind not listed above, not just 8, lands here and casts b to SearchActivity.
            default:
                // The box's own state (hint, icons, keyboard) is restored by resetSearchView once
                // the text is empty.
                SearchActivity searchActivity = (SearchActivity) b;
                searchActivity.searchBinding.searchText.setText("");
                SearchActivity.resetSearchView(searchActivity);
                break;
        }
    }
}
