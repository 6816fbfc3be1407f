/*
 * Shows a Taboola classic unit below a toolbar. onCreate initializes the SDK and colors the status
 * bar and toolbar with theme_color_primary_dark. It then registers the taboola_view unit on a
 * classic page, with a NewsAdListener that holds this activity, and starts fetching. During the
 * fetch the unit is invisible, the loading bar is shown and the failure view is hidden. Pause and
 * resume are forwarded to MobclickAgent.
 */
package com.gallerio.ad;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.umeng.analytics.MobclickAgent;

import app.launcher.ui.NewsAdListener;

public class NewsAdActivity extends AppCompatActivity {
	public TBLClassicPage classicPage;
	public View failView;
	public ProgressBar loadingBar;
	public TBLClassicUnit taboolaUnit;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Taboola.init(new TBLPublisherInfo("PUBLISHER_ID_PLACEHOLDER"));
		
		setContentView(R.layout.news_ad_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		failView = findViewById(R.id.loading_fail);
		setSupportActionBar(toolbar);
		Window window = getWindow();
		// setStatusBarColor only takes effect when the translucent-status flag is off and the
		// window draws system bar backgrounds.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.theme_color_primary_dark));
		toolbar.setBackgroundColor(getResources().getColor(R.color.theme_color_primary_dark));
		
		try {
			classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content",
				"homepage");
			taboolaUnit = (TBLClassicUnit) findViewById(R.id.taboola_view);
			classicPage.addUnitToPage(taboolaUnit,
									  "Below Homepage Thumbnails App",
									  "alternating-thumbnails-a",
									  2,
									  new NewsAdListener(this));
			// The visibility states are set before fetchContent, so the spinner is already showing
			// when loading begins.
			taboolaUnit.setVisibility(View.INVISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			failView.setVisibility(View.INVISIBLE);
			taboolaUnit.fetchContent();
			taboolaUnit.setHapticFeedbackEnabled(false);
		} catch (Exception e){
			
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
	    // The toolbar's up arrow acts as back, and the item still falls through to the superclass.
	    if (item.getItemId() == android.R.id.home) {
	      onBackPressed();
	    }

	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
