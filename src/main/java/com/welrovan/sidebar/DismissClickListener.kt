/*
 * Handles one click in one of several ways, chosen by the type code, and casts cb to the class
 * that goes with that code. Code 0 checks overlay permissions and then opens a 24-hour time
 * picker. Code 1 refreshes the app list, code 2 launches an image picker for a clock widget, and
 * code 3 closes an upgrade screen. Code 4 checks the chosen clip range, works out the output frame
 * size and frame rate, and queues a transcode job on an executor. Any other code dismisses the
 * default-launcher dialog. Pairing a code with the wrong kind of cb throws a ClassCastException.
 */
package com.welrovan.sidebar

import android.content.Context
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.welrovan.parallax.R
import com.gallerio.ad.billing.UpgradePrimeDialogActivity
import com.gallerio.launcher.Launcher
import com.gallerio.launcher.allapps.AllAppsContainerView
import com.gallerio.launcher.dialog.SetDefaultLauncherDialog
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.videoclip.VideoClipActivity
import app.compat.DeviceBarHelper
import app.util4.DisplayUtils
import listener.TabClickListener
import media.FrameSize
import transcode.ResetRunnable
import transcode.TranscodeConfig
import app.model.index.DensityUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

class DismissClickListener(val cb: KeyEvent.Callback, type: Int) : View.OnClickListener {
    val type: Int = type

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val eyeProtectionActivity = (cb as EyeProtectionActivity)

                // The time picker opens only after both permission checks pass: on Xiaomi devices
                // the MIUI op permission is checked first, then the overlay permission on Nougat
                // or later.
                if (TextUtils.equals("Xiaomi", Build.BRAND)
                    && (DeviceBarHelper.getMiuiVersion() > 8 || DeviceBarHelper.isNougatOrLater)
                    && !DeviceBarHelper.isOpAllowed(eyeProtectionActivity)
                ) {
                    eyeProtectionActivity.showXiaomiPermissionDialog()
                } else if (DeviceBarHelper.isNougatOrLater && !DisplayUtils.canDrawOverlays(eyeProtectionActivity)) {
                    eyeProtectionActivity.showDrawOverlayPermissionDialog()
                } else {
                    // The saved start time must be non-null and in "hour:minute" form; "22:30"
                    // gives hour 22 and minute 30, while a value with no colon or with non-numeric
                    // parts throws.
                    val time: String = DensityUtils.getProtectionStartTime(eyeProtectionActivity)!!
                    val strings: List<String> = time.split(":")
                    val hour: Int = strings[0].toInt()
                    val minute: Int = strings[1].toInt()
                    val picker: MaterialTimePicker = MaterialTimePicker.Builder()
                        .setHour(hour).setMinute(minute).setTimeFormat(TimeFormat.CLOCK_24H)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK).build()

                    picker.addOnPositiveButtonClickListener(
                        SidebarItemClickListener(
                            0, eyeProtectionActivity, picker
                        )
                    )
                    picker.show(eyeProtectionActivity.getSupportFragmentManager(), "time_set")
                }
            }

            1 -> {
                // cb is cast to a nullable type here, so a null cb reaches refresh instead of
                // throwing at the cast.
                AllAppsContainerView.refresh(cb as AllAppsContainerView?)
            }

            2 -> {
                val composeClockWeatherWidgetView = (cb as ComposeClockWeatherWidgetView)
                val ctx = composeClockWeatherWidgetView.getContext()
                // Nothing happens unless the view's context is a Launcher; if it is, the widget is
                // stored on the launcher and then an image-only single picker is launched.
                if (ctx is Launcher) {
                    (ctx as Launcher).customClockWeatherWidgetView = composeClockWeatherWidgetView
                    (composeClockWeatherWidgetView.getContext() as Launcher).imageSinglePick.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                }
            }

            3 -> {
                val upgradePrimeDialogActivity: UpgradePrimeDialogActivity =
                    (cb as UpgradePrimeDialogActivity)
                // Type 3 only closes the activity.
                upgradePrimeDialogActivity.finish()
            }

            4 -> {
                val videoClipActivity = (cb as VideoClipActivity)

                val startMs = videoClipActivity.clipStartMs
                val endMs = videoClipActivity.clipEndMs
                val mediaLength = videoClipActivity.durationMs
                // A clip is accepted only if the duration is known, the range lies inside the
                // media and its length is 3000 to 30000 ms inclusive; a start of 1000 with an end
                // of 5000 passes, while an end of 35000 fails and shows a toast.
                if (mediaLength > 0 && endMs <= mediaLength && startMs >= 0 && endMs <= startMs + 30000 && endMs >= startMs + 3000) {
                    // Both views are shown before the job is queued, because the job then runs on
                    // another thread.
                    videoClipActivity.binding.flipSwipeTimeButton.visibility = View.VISIBLE
                    videoClipActivity.binding.loadingLayout.visibility = View.VISIBLE

                    var surfaceWidth: Int
                    var surfaceHeight: Int
                    // With fitScreen set, the video frame is cut to the screen's aspect ratio by
                    // shrinking only one side.
                    if (videoClipActivity.fitScreen) {
                        // Crop the video size to the screen's aspect ratio, keeping even dimensions
                        val wm = videoClipActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay
                        val size = Point()
                        display.getRealSize(size)
                        var mVideoWidth: Int
                        var mVideoHeight: Int
                        val videoSizePoint: Point =
                            DensityUtils.getVideoSize(
                                videoClipActivity,
                                videoClipActivity.videoPath,
                                videoClipActivity.videoUri
                            )
                        mVideoWidth = videoSizePoint.x
                        mVideoHeight = videoSizePoint.y
                        val videoProportion =
                            mVideoWidth.toFloat() / mVideoHeight.toFloat()
                        val screenProportion = size.x.toFloat() / size.y.toFloat()
                        // For example, a 1920x1080 video on a 1080x2400 screen gives 1.78 against
                        // 0.45, so the width becomes 0.45 × 1080 = 486 and the height stays 1080.
                        if (videoProportion < screenProportion) {
                            mVideoHeight = (mVideoWidth.toFloat() / screenProportion).toInt()
                        } else if (videoProportion > screenProportion) {
                            mVideoWidth = (screenProportion * mVideoHeight.toFloat()).toInt()
                        }
                        // Odd sizes are rounded down to the next even number, so 487 becomes 486.
                        if (mVideoWidth % 2 != 0) {
                            mVideoWidth--
                        }
                        if (mVideoHeight % 2 != 0) {
                            mVideoHeight--
                        }
                        surfaceWidth = mVideoWidth
                        surfaceHeight = mVideoHeight
                    } else {
                        val videoSizePoint: Point =
                            DensityUtils.getVideoSize(
                                videoClipActivity,
                                videoClipActivity.videoPath,
                                videoClipActivity.videoUri
                            )
                        surfaceWidth = videoSizePoint.x
                        surfaceHeight = videoSizePoint.y
                    }
                    val path: String = videoClipActivity.videoPath
                    val uri = videoClipActivity.videoUri
                    var frameRate = 0

                    var metaRetriever: MediaMetadataRetriever? = null
                    try {
                        metaRetriever = MediaMetadataRetriever()

                        // A content URI, if present, takes priority over the file path.
                        if (uri != null) {
                            metaRetriever.setDataSource(videoClipActivity, uri)
                        } else {
                            metaRetriever.setDataSource(path)
                        }

                        // The integer division gives milliseconds per frame, which is then turned
                        // into frames per second: a duration of 10000 ms with 300 frames gives
                        // 10000 / 300 = 33, then 1000 / 33 ≈ 30.3, so frameRate is 30. If either
                        // metadata value is missing, the !! throws, the exception is caught and
                        // frameRate stays 0.
                        val frameTime =
                            (1000.0f / (metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                                .toLong() / metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)!!
                                .toLong())).toFloat()

                        frameRate = frameTime.toInt()
                        try {
                            metaRetriever.release()

                            metaRetriever = null
                        } catch (ignore: Exception) {
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    videoClipActivity.videoPath
                    videoClipActivity.outputPath
                    // Keep the frame rate between 24 and 60
                    var adjustRate = min(60, max(frameRate, 24))

                    val config = TranscodeConfig(videoClipActivity.videoPath, videoClipActivity.outputPath)
                    config.frameRate = adjustRate
                    config.contentResolver = videoClipActivity.contentResolver
                    config.uri = videoClipActivity.videoUri
                    config.context = videoClipActivity
                    config.callback = TabClickListener(11)
                    config.smartClipMode = 2
                    // The frame size is the surface size worked out above, either cropped to the
                    // screen or the video's own size.
                    config.frameSize = FrameSize(surfaceWidth, surfaceHeight)
                    config.startMs = startMs
                    config.endMs = endMs

                    config.listener = TabClickListener(videoClipActivity, 13)
                    // A single-thread executor is created only when the config does not already
                    // have one.
                    if (config.executor == null) {
                        config.executor = Executors.newSingleThreadExecutor()
                    }

                    val scd: ExecutorService = config.executor!!
                    val transcodeRunnable = ResetRunnable(config, 0)
                    // The job is queued rather than run here, so onClick returns without waiting
                    // for the transcode.
                    scd.execute(transcodeRunnable)
                } else {
                    val text: String = videoClipActivity.getString(R.string.toast_time_not_correct)
                    DensityUtils.showToast(videoClipActivity, text)
                }
            }

            else -> {
                // Any type code other than 0 to 4, including negative codes, takes this branch.
                SetDefaultLauncherDialog.dismissDialog(cb as SetDefaultLauncherDialog)
            }
        }
    }
}
