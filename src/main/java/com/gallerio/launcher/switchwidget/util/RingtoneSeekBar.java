/*
 * Binds a labelled slider to the ring stream volume. Unlike the alarm and media sliders, init
 * itself registers a ringer-mode receiver and a ring volume observer, and the registered flag
 * keeps onAttachedToWindow from registering them twice and onDetachedFromWindow from removing them
 * twice. A user drag changes the volume only when, on Android N and later, notification policy
 * access is granted; otherwise the slider returns to where the touch began and a permission prompt
 * is shown. Detaching also removes the change listener, and attaching puts it back.
 */
package com.gallerio.launcher.switchwidget.util;

import app.util.LauncherHelper;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.switchwidget.switchtemplate.GPSSwitch;

public class RingtoneSeekBar extends FrameLayout {

    private SeekBar seekbar;
    private AudioManager audiomanage;
    /**
     * True exactly while the receiver and observer are registered: set in init and on attach,
     * cleared on detach.
     */
    private boolean registered;

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // No save state
    }

    private void init(){
        audiomanage=(AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);	
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);	 

        ImageView icon_lowl = (ImageView) findViewById(R.id.icon_lowl);
        icon_lowl.setImageResource(R.drawable.switcher_volumn_ring_min);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.switch_seekbar_ringtone);
        Typeface typeface = LauncherHelper.getTypefaceFromPref(getContext());
        if(typeface!=null){
            title.setTypeface(typeface,LauncherHelper.getTypefaceStyleFromPref(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));

        seekbar= (SeekBar) findViewById(R.id.seekbar);
        int maxStreamVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING);
        seekbar.setMax(maxStreamVolume);

        int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_RING);    // 当前来电音量值   
        seekbar.setProgress(streamVolume);

        seekbar.setOnSeekBarChangeListener(listener);
        
        // The system sends this broadcast when the ringer mode changes, which can also change the
        // ring volume.
        IntentFilter ringerModeFilter = new IntentFilter();
        ringerModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        ContextCompat.registerReceiver(getContext(),ringerStatChanger, ringerModeFilter, ContextCompat.RECEIVER_EXPORTED);

        // Registered already in init, so updates arrive even before the view is first attached.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.VOLUME_RING),
            true, observer);
        registered = true;
    }

    private final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener(){  

        // Progress at the start of a touch, kept so a refused change can be undone.
        int start;
        @Override  
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {  
            // Progress set from code (the receiver, the observer or the read-back below) stops
            // here, so only user drags write the volume or open the prompt.
            if (!fromUser) {
                return;
            }
            NotificationManager notificationManager =
                    (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Without notification policy access the ring volume cannot be changed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && !notificationManager.isNotificationPolicyAccessGranted()) {
                // Undoes the drag: if the touch began at 5 and the user drags to 2 without access,
                // the slider goes back to 5 and the volume is untouched. As this call is not from
                // the user, it returns at the fromUser check.
                getSeekBar().setProgress(start);
                GPSSwitch.showNotificationPermission(getContext());
            } else {
                // Flag 0 applies the volume without the system volume panel or a sound.
                getAudioManager().setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                // Reads the volume back so the slider shows the level the system kept.
                int streamVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_RING);
                getSeekBar().setProgress(streamVolume);
            }
        }  

        @Override  
        public void onStartTrackingTouch(SeekBar seekbar) {
            // Records the position before the drag, for the revert in onProgressChanged.
            start = getSeekBar().getProgress();
        }  

        @Override  
        public void onStopTrackingTouch(SeekBar seekbar) {  
        }  

    };

    private final BroadcastReceiver ringerStatChanger = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Reads the current mode from AudioManager rather than from the intent; any of the
            // three standard modes refreshes the slider, any other value is ignored.
            int ringermode = getAudioManager().getRingerMode();
            switch(ringermode){
            case AudioManager.RINGER_MODE_NORMAL:
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                // Change volume
                getSeekBar().setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_RING));
                break;
            }
        }
    };

    private final ContentObserver observer = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {

            // Keeps the slider in step with ring volume changes from outside this view.
            int mVolumeValue = audiomanage.getStreamVolume(AudioManager.STREAM_RING);
            seekbar.setProgress(mVolumeValue);
        }
    };

    /**
     * Accessors used by the anonymous listener and receiver.
     */
    private AudioManager getAudioManager() {
        return audiomanage;
    }
    private SeekBar getSeekBar() {
        return seekbar;
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the listener that onDetachedFromWindow removed.
        if (seekbar != null && listener != null) {
            seekbar.setOnSeekBarChangeListener(listener);
        }
        // The first attach after init finds registered true and skips this; a later attach after a
        // detach registers both again.
        if (!registered) {
            ContextCompat.registerReceiver(getContext(), ringerStatChanger,
                    new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED);
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.VOLUME_RING),
                true, observer);
            registered = true;
        }
    }
    
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener stops a detached view from changing the ring volume. The observer
        // and receiver are unregistered until the view is attached again.
        if (seekbar != null && listener != null) {
            seekbar.setOnSeekBarChangeListener(null);
        }
        // Checked so a second detach does not call unregisterReceiver on a receiver that is no
        // longer registered, which throws IllegalArgumentException.
        if (registered) {
            getContext().unregisterReceiver(ringerStatChanger);
            getContext().getContentResolver().unregisterContentObserver(observer);
            registered = false;
        }
    }

}
