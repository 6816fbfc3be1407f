/*
 * Seek bar listener shared by three set-ups chosen by mode. Mode 0 sets the current config item's
 * alpha, mode 1 its parallax Z offset, and any other mode sets video playback speed in a preview
 * activity. In speed mode, the speed reaches the live player during the drag and is written to the
 * video's config file once the drag ends. owner and target change type with mode and are cast on
 * each callback.
 */
package com.tortadex.edit;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.VideoItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.LauncherHelper;
import gardelia.GardeLiaPlayer;

public final class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 means alpha, 1 means parallax Z, and anything else means playback speed.
     */
    public final int mode;
    /**
     * Holds a BaseConfigDialog in modes 0 and 1, and a PreviewActivity otherwise.
     */
    public final Object owner;
    /**
     * Holds a TextView label in modes 0 and 1, and in speed mode the VideoItem whose config file
     * is written.
     */
    public final Object target;

    public PreviewSeekListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                final BaseConfigDialog owner = (BaseConfigDialog) this.owner;
                BaseConfigItem baseConfigItem = owner.currentConfig;
                if (baseConfigItem != null) {
                    // Progress is a percentage, so 75 gives alpha 0.75.
                    baseConfigItem.alpha = (float) progress * 0.01f;
                    TextView previewTextView = (TextView) target;
                    previewTextView.setText(progress + "");
                }
                break;
            }
            case 1: {
                // Uses the same centring as the X and Y listeners: progress 10 gives 0, the
                // default, and 20 gives 1.0.
                float parallaxOffsetZ = ((float) progress - 10f) / 10f;
                TextView previewTextView = (TextView) target;
                previewTextView.setText(parallaxOffsetZ + "");
                BaseConfigItem baseConfigItem2 = ((BaseConfigDialog) owner).currentConfig;
                if (baseConfigItem2 != null) {
                    baseConfigItem2.parallaxOffsetZ = parallaxOffsetZ;
                }
                break;
            }
            default: {
                PreviewActivity activity = (PreviewActivity) this.owner;
                // Progress 0–100 maps to speed 0–2, so 50 gives 1.0, normal speed.
                float p = ((float) progress) / 100f * 2 + 0;
                activity.videoSpeed = p;
                if (activity.connector.getPlayer() != null) {
                    GardeLiaPlayer player = activity.connector.getPlayer();
                    player.speed = activity.videoSpeed;
                    // 播放中时立即应用新的播放速度
                    try {
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        // The speed is pushed to the MediaPlayer only after preparation; before
                        // that it is only kept in player.speed. setPlaybackParams needs API 23 and
                        // can throw, for example on an unsupported speed, so errors are printed
                        // instead of propagating.
                        if (mediaPlayer != null && player.prepared) {
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(player.speed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                // Saving happens once per drag, not on every progress step, and only when a player
                // exists. The saved JSON holds just the speed key.
                PreviewActivity activity = (PreviewActivity) owner;
                if (activity.connector.getPlayer() != null) {
                    GardeLiaPlayer w = activity.connector.getPlayer();
                    JSONObject j = new JSONObject();
                    try {
                        j.put("speed", w.speed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LauncherHelper.writeTextFile(VideoItem.getConfigFile(activity,
                            ((VideoItem) target).name), j.toString());
                }
                break;
        }
    }
}
