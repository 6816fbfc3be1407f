/*
 * Shows a label followed by the installed version name, and opens this package's store page on
 * tap.
 */
package rounded.corners.roundcorner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

/**
 * About page of the rounded corners screen: the version and a link to rate the app.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_about);
        // Stays empty when the package lookup fails, so the label is still shown without a
        // version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.corner_about_version)).setText(getString(R.string.corner_about) + " " + version);
        findViewById(R.id.corner_about_rate).setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
