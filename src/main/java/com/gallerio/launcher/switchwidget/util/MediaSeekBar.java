/*
 * Binds a labelled slider to the media (music) stream volume. init inflates the shared slider
 * layout, sets the media icon and title, sets the slider's maximum to the stream's and its
 * position to the current volume. Moving the slider calls AudioManager to set the volume, then
 * reads the value back so the slider matches what the system applied. A ContentObserver on the
 * music volume setting follows changes made elsewhere while the view is attached; attach registers
 * it and detach removes it, so they must stay in pairs.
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

public class MediaSeekBar extends FrameLayout {
    /**
     * Created in init and later updated by both the listener and the observer.
     */
    private SeekBar seekbar;
    private AudioManager audiomanage;
    
    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Empty on purpose: children are not restored from saved state, and the position is taken from
     * the live music volume instead.
     */
    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // No save state
    }
    
    private void init(){
        // Fetched first because the rest of init reads volumes from it.
        audiomanage=(AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);	
        // attachToRoot is true, so the views found below live directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);	 
        
        ImageView icon_lowl = (ImageView) findViewById(R.id.icon_lowl);
        icon_lowl.setImageResource(R.drawable.switcher_volumn_media_min);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.switch_seekbar_media);
        // A null typeface leaves the layout's font in place; only a non-null one also gets the
        // stored style.
        Typeface typeface = LauncherHelper.getTypefaceFromPref(getContext());
        if(typeface!=null){
            title.setTypeface(typeface,LauncherHelper.getTypefaceStyleFromPref(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        
        seekbar=(SeekBar) findViewById(R.id.seekbar);
        // With a reported maximum of 15, for example, the slider allows progress 0 through 15, one
        // step per volume level.
        int maxStreamVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekbar.setMax(maxStreamVolume);
        
        int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekbar.setProgress(streamVolume);
        
        seekbar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-read on attach since the volume can change while the view is off screen.
        seekbar.setProgress(audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC));
        // true makes the observer fire for descendant URIs of the music volume setting as well.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.VOLUME_MUSIC), true, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so a late change is not delivered to a detached view.
        getContext().getContentResolver().unregisterContentObserver(observer);
        super.onDetachedFromWindow();
    }
  	
    public final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener(){  
  	  
        @Override  
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {  
            // Flag 0: no volume panel and no feedback sound when the slider moves.
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);    
            // The read-back value is written to the slider so it shows the level the system kept
            // after the request.
            int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);  
            MediaSeekBar.this.seekbar.setProgress(streamVolume);     
        }  
    
        @Override  
        public void onStartTrackingTouch(SeekBar seekbar) {  
        }  
    
        @Override  
        public void onStopTrackingTouch(SeekBar seekbar) {  
        }  
    
    };
    
    /**
     * The Handler takes the constructing thread's looper, so volume changes are delivered to that
     * thread.
     */
    private final ContentObserver observer = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            
            int mVolumeValue = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekbar.setProgress(mVolumeValue);
        }
    };
    
}
