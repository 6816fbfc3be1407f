/*
 * Starts a video pick from one of two buttons and hands the picked uri on to VideoClipActivity.
 * Without storage permission, it stores the request in pendingRequest and asks for the permission.
 * Once the permission is granted, onRequestPermissionsResult repeats the same pick.
 */
package com.videoclip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welrovan.parallax.R;

import gardelia.ContextUtils;

/**
 * Entry of the video clip tool: picks a video (1001 from the gallery, 1002 from files) and opens
 * it in VideoClipActivity; storage access is asked for first where it is missing.
 */
public class MainActivity extends Activity {
    /**
     * The pick request waiting for the permission answer; 0 means none is waiting.
     */
    private int pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip_main);
        findViewById(R.id.clip_pick_gallery).setOnClickListener(v -> handleRequest(1001));
        findViewById(R.id.clip_pick_file).setOnClickListener(v -> handleRequest(1002));
    }

    public void handleRequest(int requestCode) {
        if (ContextUtils.checkStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
            pendingRequest = requestCode;
            ContextUtils.requestStoragePermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            return;
        }
        // 1001 picks from the media store's video list. Any other code opens a document picker
        // that accepts any video type.
        Intent pick = requestCode == 1001
                ? new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A stored pick is repeated only for a granted answer to request code 1000. A denial or an
        // empty result leaves the screen as it was.
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingRequest != 0) {
            handleRequest(pendingRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results that carry no uri, are ignored.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, VideoClipActivity.class).setData(data.getData()));
        }
    }
}
