/*
 * Lets the user load a picture, draw arrows on a TextureCoordinateView overlay and play the result
 * on TestGLSurfaceView. A pick goes through onActivityResult, which copies the picture into the
 * app's files and hands the bitmap to the GL view. Play and save both read the summed arrow pull
 * from the overlay with getMotion(). Play passes that pull to the renderer, and save passes it
 * into a PicMotionItem handed to EditActivity.saveLayers. The speed bar writes the animator's
 * speed directly. A handler loop started in onCreate refreshes the play ring and must be removed
 * in onDestroy.
 */
package com.tortadex.picmotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.tortadex.edit.EditActivity;
import com.welrovan.parallax.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

import app.preview.DelayedTask;
import launcher.bindings.PicMotionBinding;
import launcher.bindings.PicMotionBindingImpl;

/**
 * Moving-picture editor: pick a picture, draw motion arrows (or fixed points) on it, play the
 * motion at a chosen speed, undo/redo marks; save makes a PicMotionItem of the picture, its arrows
 * and speed the layered wallpaper and offers the GL layered wallpaper service, as the editor's save
 * does.
 */
public class PicMotionActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Request code for the picture pick, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    public PicMotionBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Keeps the play button's ring in step with the animator every 300 ms. */
    public final Runnable progressRunnable = new DelayedTask(this, 4);
    public File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_motion);
        // The binding is built by hand from the views found in the inflated layout, so each id
        // must exist in activity_pic_motion.
        binding = new PicMotionBindingImpl(null, findViewById(android.R.id.content), findViewById(R.id.add_wallpaper),
                findViewById(R.id.drag_up), findViewById(R.id.background_text), findViewById(R.id.bottom),
                findViewById(R.id.revoke), findViewById(R.id.recovery), findViewById(R.id.drag_down),
                findViewById(R.id.move_path), findViewById(R.id.play), findViewById(R.id.fixed_point),
                findViewById(R.id.remove), findViewById(R.id.save), findViewById(R.id.speed), findViewById(R.id.back),
                findViewById(R.id.select_pic), findViewById(R.id.speed_seekbar), findViewById(R.id.test_surface_view),
                findViewById(R.id.texture_coordinate_view));
        // Every clickable control shares onClick, which branches on the view id.
        for (View v : new View[] {binding.addWallpaperView, binding.dragUpView, binding.revokeLayout,
                binding.recoveryLayout, binding.dragDownLayout, binding.moveLayout, binding.playView,
                binding.speedIcon, binding.removeLayout, binding.saveIcon, binding.backIcon, binding.selectPicLayout}) {
            v.setOnClickListener(this);
        }
        binding.speedSeekbar.setOnSeekBarChangeListener(this);
        binding.speedSeekbar.setProgress(50);
        // Called directly so the animator speed and the label are set to 1.0x even if setProgress
        // fires no callback because the bar already stands at 50.
        onProgressChanged(binding.speedSeekbar, 50, false);
        // The play ring's full circle equals one animator run, so its progress can be shown in the
        // same units as the duration.
        binding.playView.maxProgress = (int) binding.testSurfaceView.renderer.animator.duration;
        // Starts the repeating refresh; onDestroy removes it so it does not outlive the activity.
        handler.post(progressRunnable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_wallpaper || id == R.id.select_pic) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        } else if (id == R.id.drag_down || id == R.id.drag_up) {
            // Drag-down hides the bottom panel and shows the drag-up handle; drag-up does the
            // reverse.
            boolean hide = id == R.id.drag_down;
            binding.bottomLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
            binding.dragUpView.setVisibility(hide ? View.VISIBLE : View.GONE);
        } else if (id == R.id.move_path || id == R.id.fixed_point) {
            // Only switches how new touches are recorded; marks already drawn stay as they are.
            binding.textureCoordinateView.fixedMode = id == R.id.fixed_point;
        } else if (id == R.id.remove) {
            binding.textureCoordinateView.clear();
        } else if (id == R.id.revoke) {
            binding.textureCoordinateView.undo();
        } else if (id == R.id.recovery) {
            binding.textureCoordinateView.redo();
        } else if (id == R.id.play) {
            TestGLSurfaceView.MotionRenderer renderer = binding.testSurfaceView.renderer;
            PointF motion = binding.textureCoordinateView.getMotion();
            renderer.motionX = motion.x;
            renderer.motionY = motion.y;
            // Toggles playback: a play view in state 0 (stopped) starts the animator and becomes
            // state 1, and state 1 stops it and becomes 0.
            renderer.animator.running = binding.playView.state == 0;
            binding.playView.state = renderer.animator.running ? 1 : 0;
            binding.playView.invalidate();
        } else if (id == R.id.save && picture != null) {
            PicMotionItem item = new PicMotionItem("pic_motion");
            item.paths = new String[] {picture.getAbsolutePath()};
            PointF motion = binding.textureCoordinateView.getMotion();
            item.motionX = motion.x;
            item.motionY = motion.y;
            // The saved speed is the animator's current speed, the same value the seek bar last
            // set.
            item.speed = binding.testSurfaceView.renderer.animator.speed;
            // The item is saved as the only layer, and the activity closes afterwards.
            EditActivity.saveLayers(this, Collections.singletonList(item));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picture is copied into the app's files so the saved item keeps a readable path.
        File file = new File(getFilesDir(), "pic_motion.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The picture is re-encoded as JPEG at quality 95 rather than copied byte for byte.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            // picture is set only after the write succeeds, so a failed pick keeps the earlier
            // picture and path.
            picture = file;
            binding.testSurfaceView.setPicture(bitmap);
            binding.addWallpaperView.setVisibility(View.GONE);
            binding.backgroundText.setVisibility(View.GONE);
            // Old arrows belong to the old picture, so they are dropped, together with the redo
            // list.
            binding.textureCoordinateView.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 0..100 gives speed 0.1..2.0.
        float speed = Math.max(0.1f, progress / 50f);
        // Example: progress 25 gives 0.5 and the label "0.5x"; progress 0 is held at 0.1.
        binding.testSurfaceView.renderer.animator.speed = speed;
        binding.speedText.setText(String.format("%.1fx", speed));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must be told of the activity's resume and pause so that its GL thread
        // stops and restarts with the activity.
        binding.testSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        binding.testSurfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the progress refresh loop before the activity goes away.
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }
}
