/*
 * Saves the search engine picked in a radio group and changes the activity's big engine icon to
 * match. On each change it reopens the "engine_style" preferences, stores a lowercase engine name
 * under the "engine_style" key, and commits synchronously. Mode 0 opens the file as private to the
 * app.
 */
package app.search;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.search.SearchActivity;
import com.welrovan.parallax.R;

public final class EngineCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SearchActivity activity;

    // Constructor for EngineCheckListener
    public EngineCheckListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The preferences are fetched on every change and written back to the activity field, so
        // that field is only set once a first selection has happened.
        this.activity.engineStylePrefs = this.activity.getSharedPreferences("engine_style", 0);
        SharedPreferences.Editor editor = this.activity.engineStylePrefs.edit();

        // Each radio id sets a stored engine string and its icon. Readers must match these strings
        // exactly.
        if (checkedId == R.id.rb_1) {
            editor.putString("engine_style", "google");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_google);
        } else if (checkedId == R.id.rb_2) {
            editor.putString("engine_style", "bing");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_bing);
        } else if (checkedId == R.id.rb_3) {
            editor.putString("engine_style", "yahoo");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_yahoo);
        } else if (checkedId == R.id.rb_4) {
            editor.putString("engine_style", "yandex");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_yandex);
        } else if (checkedId == R.id.rb_5) {
            editor.putString("engine_style", "duckduckgo");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_duckduckgo);
        } else if (checkedId == R.id.rb_6) {
            editor.putString("engine_style", "baidu");
            this.activity.searchStyleIcon.setImageResource(R.drawable.search_big_baidu);
        }
        // commit() writes synchronously on the calling thread. It still runs when the id matches
        // no button, and then it saves nothing new.
        editor.commit();
    }
}
