/*
 * Binds a labelled slider to the alarm stream volume. init inflates the shared slider layout, sets
 * the alarm icon and title, sizes the slider to the stream's maximum and moves it to the current
 * volume. A user drag writes the new value through AudioManager and then reads it back, so the
 * slider shows the volume the system actually kept. While the view is attached, a ContentObserver
 * on the alarm volume setting moves the slider when the volume changes elsewhere; it is registered
 * in onAttachedToWindow and removed in onDetachedFromWindow, so those two calls must stay paired.
 */
package com.gallerio.launcher.switchwidget.util;

import app.util.LauncherHelper;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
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

import com.welrovan.parallax.R;

public class AlarmsSeekBar extends FrameLayout {
    /**
     * Set once in init; the change listener and the observer both move it to the live alarm
     * volume.
     */
    private SeekBar seekbar;
    private AudioManager audiomanage;
    
    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlarmsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Left empty so children are not restored from saved state; the slider position comes from
     * AudioManager in init and onAttachedToWindow instead.
     */
    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // No save state
    }
    
    private void init(){
        // Must be fetched before the volume reads further down in init.
        audiomanage=(AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);	
        // Inflated with attachToRoot true, so the findViewById calls below find the layout's
        // children inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);	 
        
        ImageView icon_lowl = (ImageView) findViewById(R.id.icon_lowl);
        icon_lowl.setImageResource(R.drawable.switcher_volumn_alarm_min);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.switch_seekbar_alarms);
        // When the preference yields no typeface, the title keeps the layout's default font.
        Typeface typeface = LauncherHelper.getTypefaceFromPref(getContext());
        if(typeface!=null){
            title.setTypeface(typeface,LauncherHelper.getTypefaceStyleFromPref(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        
        seekbar=(SeekBar) findViewById(R.id.seekbar);
        // The slider range matches the stream's volume steps: if the stream reports a maximum of
        // 7, the slider runs from 0 to 7.
        int maxStreamVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        seekbar.setMax(maxStreamVolume);
        
        int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_ALARM);
        seekbar.setProgress(streamVolume);
        
        seekbar.setOnSeekBarChangeListener(listener);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshed on every attach because the volume may have changed while the view was
        // detached.
        seekbar.setProgress(audiomanage.getStreamVolume(AudioManager.STREAM_ALARM));
        // Passing true also reports changes to URIs below the alarm volume setting.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.VOLUME_ALARM), true, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super so no onChange reaches a view that is leaving its window.
        getContext().getContentResolver().unregisterContentObserver(observer);
        super.onDetachedFromWindow();
    }
  	
    public final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener(){  
  	  
        @Override  
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {  
            // Flags of 0 apply the value without showing the system volume panel or playing a
            // sound.
            audiomanage.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);    
            // Reading back and re-setting the progress snaps the slider to the level the system
            // kept, if that differs from the requested progress.
            int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_ALARM);  
            AlarmsSeekBar.this.seekbar.setProgress(streamVolume);     
        }  
    
        @Override  
        public void onStartTrackingTouch(SeekBar seekbar) {  
        }  
    
        @Override  
        public void onStopTrackingTouch(SeekBar seekbar) {  
        }  
    
    };  
    
    
    /**
     * new Handler() binds to the looper of the thread that constructs the view, so onChange runs
     * on that thread and can touch the slider.
     */
    private final ContentObserver observer = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            
            int mVolumeValue = audiomanage.getStreamVolume(AudioManager.STREAM_ALARM);
            seekbar.setProgress(mVolumeValue);
        }
    };
    
}
