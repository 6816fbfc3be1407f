/*
 * Lists the icons of the icon pack named in the intent and returns the tapped icon as a bitmap.
 * onCreate reads the extras, attaches the adapter and hands the loading to an IconTaskRunner run
 * by TaskExecutor. onClick, passed to the adapter as its listener, ends the activity with the
 * result.
 */
package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.iconpicker.IconSelectAdapter;
import app.task.IconTaskRunner;
import app.util4.DisplayUtils;
import app.util4.TaskExecutor;

/**
 * Shows every icon of one installed icon pack, five a row under the pack's category headers; the
 * icon tapped goes back to the icon editor as "icon_bitmap".
 */
public class ChangeIconSelectActivity extends Activity implements View.OnClickListener {
    /**
     * EditInfoActivity checks for this value, written there as 1002, when the chosen icon comes
     * back.
     */
    public static final int REQUEST_CODE = 1002;
    public final IconPack iconPack = new IconPack();
    public IconSelectAdapter adapter;
    public View loadingView;
    public String iconPackPackageName;
    public Resources iconPackResources;
    public ComponentName componentName;
    public ArrayList iconList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon_select);
        iconPackPackageName = getIntent().getStringExtra("icon_pack_package");
        componentName = getIntent().getParcelableExtra("component_name");
        loadingView = findViewById(R.id.progress);
        adapter = new IconSelectAdapter(this, this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // If the package extra is missing or the package is not installed, this app's own
        // resources are used in its place.
        try {
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackPackageName);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            iconPackResources = getResources();
        }
        TaskExecutor.execute(new IconTaskRunner(4, this, new ArrayList()));
    }

    @Override
    public void onClick(View view) {
        // Every view given this listener must be an ImageView or the cast fails; a slot whose
        // drawable is not set yet is ignored.
        Drawable icon = ((ImageView) view).getDrawable();
        if (icon == null) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("icon_bitmap", DisplayUtils.drawableToBitmap(icon, this)));
        finish();
    }
}
