/*
 * One class serves three callbacks, told apart by kind. For transcode results, kind 13 reports a
 * failure to the target through a main-thread TaskRunnable, while other kinds return the output
 * path on success to the activity that started the job and close it. Colour changes write into the
 * RGB light screen's colours and refresh its views.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.preview.ThemeItemClickListener;
import app.task.TaskRunnable;
import com.tortadex.colorpicker.ColorPickerView;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import transcode.TranscodeConfig;

/**
 * Hears the end of a video clip job. Kind 11 (the job's callback) hands a made clip back to the
 * clip screen, which closes with its path; kind 13 (the job's listener) shows a failed one on the
 * clip screen given as target. Kind 17 takes the colour picked for one slot of the RGB light screen
 * (target: that slot's click listener).
 */
public final class TabClickListener implements TranscodeConfig.Listener, ColorPickerView.OnColorChangedListener {
    public final Object target;
    public final int kind;

    /**
     * target is null here, for callers that need only the transcode result.
     */
    public TabClickListener(int kind) {
        this(null, kind);
    }

    public TabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTranscodeDone(TranscodeConfig config, boolean success) {
        if (kind == 13) {
            if (!success) {
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(target, 13));
            }
        } else if (success) {
            // config.context must be the activity to close; runOnUiThread moves setResult and
            // finish to the UI thread whichever thread reports the end.
            Activity activity = (Activity) config.context;
            activity.runOnUiThread(() -> {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("clip_path", config.outputPath));
                activity.finish();
            });
        }
    }

    @Override
    public final void onColorChanged(int color) {
        // Valid only when target is a ThemeItemClickListener whose owner is the RGB light settings
        // activity.
        ThemeItemClickListener slot = (ThemeItemClickListener) target;
        RGBLightSettingActivity activity = (RGBLightSettingActivity) slot.owner;
        activity.colors[slot.position] = color;
        activity.updateViews();
    }
}
