package com.welrovan.auto.wallpaper.gallery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.ClickActionListener;
import com.welrovan.auto.wallpaper.MultiActionClickListener;
import com.welrovan.parallax.R;

/**
 * Settings of the "my photos" source: how many photos are chosen, a button that adds more, and a status
 * bar asking for the permission to read images (request code 3) or opening the app's system settings.
 */
public class GallerySettingsActivity extends AppCompatActivity {
    private static final int REQUEST_CHOOSE_PHOTOS = 1;
    public View statusView;
    private TextView mCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_settings_activity);
        statusView = findViewById(R.id.gallery_status);
        mCountView = findViewById(R.id.gallery_photo_count);
        findViewById(R.id.gallery_status_allow).setOnClickListener(new ViewClickHandler(this, 0));
        findViewById(R.id.gallery_status_settings).setOnClickListener(new ClickActionListener(this, 1));
        findViewById(R.id.gallery_refresh).setOnClickListener(new MultiActionClickListener(this, 3));
        findViewById(R.id.gallery_add).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_CHOOSE_PHOTOS));
        refreshSettings();
    }

    /** Shows the status bar while images cannot be read, and the number of chosen photos. */
    public void refreshSettings() {
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        boolean granted = Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        statusView.setVisibility(granted ? View.GONE : View.VISIBLE);
        mCountView.setText(getString(R.string.gallery_photo_count, GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotos().size()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refreshSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        GalleryDatabase.ChosenPhotoDao dao = GalleryDatabase.getInstance(this).chosenPhotoDao();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                getContentResolver().takePersistableUriPermission(data.getClipData().getItemAt(i).getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dao.insert(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            dao.insert(data.getData());
        }
        refreshSettings();
    }
}
