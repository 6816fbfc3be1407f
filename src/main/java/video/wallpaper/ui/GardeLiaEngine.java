/*
 * Live wallpaper engine that plays a looping video onto the wallpaper surface. When the surface is
 * created, it reads a video path from the "video_path_name" preferences and prepares a MediaPlayer
 * on that surface, muted or at half volume depending on "wallpaper_has_voice". Visibility changes
 * start or pause the player, and surface destruction stops and releases it. On a playback error,
 * or on a touch while no player exists, the wallpaper is cleared through WallpaperManager. The
 * player field is the shared state: the methods that use it check it for null, and it is set back
 * to null after each release.
 */
package video.wallpaper.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.wallpaper3.AppUtils;
import app.wallpaper2.WallpaperUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;

import java.io.IOException;

public final class GardeLiaEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {
  public final GardeLiaService service;
  public MediaPlayer player;

  public GardeLiaEngine(GardeLiaService paramGardeLiaService) {
    // Engine is an inner class of WallpaperService, so its constructor must be invoked on the
    // owning service instance.
    paramGardeLiaService.super();
    this.service = paramGardeLiaService;
  }

  public final void onCreate(SurfaceHolder paramSurfaceHolder) {
    super.onCreate(paramSurfaceHolder);
  }

  /**
   * Returning true marks the error as handled, so MediaPlayer does not go on to call a completion
   * listener.
   */
  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2) {
    WallpaperUtils.makeCompatToast(this.service.context, Toast.LENGTH_LONG, this.service.context.getString(R.string.video_error))
        .show();
    try {
      MediaPlayer localMediaPlayer = this.player;
      if (localMediaPlayer != null) {
        this.player.stop();
        this.player.release();
        this.player = null;
      }
      // clear() restores the default wallpaper and can throw IOException, which is only printed
      // here.
      WallpaperManager.getInstance(this.service.context).clear();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    return true;
  }

  public final void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2,
      int paramInt3) {
    super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
  }

  public final void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {
    super.onSurfaceCreated(paramSurfaceHolder);
    Object localObject = this.service;
    String path = null;
    try {
      // The 200 ms sleep runs on the calling thread. If it is interrupted, the preference read is
      // skipped, path stays null and no player is created.
      Thread.sleep(200L);
      localObject = ((GardeLiaService) localObject).context;
      // MODE_MULTI_PROCESS makes the preferences be re-checked on disk, so a path written by
      // another process is seen.
      int mode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
      path = ((Context) localObject).getSharedPreferences("video_path_name", mode).getString("video_path", path);
    } catch (InterruptedException localInterruptedException) {
      localInterruptedException.printStackTrace();
    }
    // With no saved path the player stays null, and a later touch clears the wallpaper.
    if (path != null) {
      this.player = new MediaPlayer();
      MediaPlayer mediaPlayer = this.player;
      try {
        mediaPlayer.setSurface(getSurfaceHolder().getSurface());
        mediaPlayer.setDataSource(path);
        Boolean hasVoice = PreferenceManager
            .getDefaultSharedPreferences(service.context).getBoolean("wallpaper_has_voice", false);

        // With sound on, both channels play at half volume; otherwise the video plays muted.
        if (hasVoice)
          mediaPlayer.setVolume(0.5F, 0.5F);
        else
          mediaPlayer.setVolume(0.0F, 0.0F);

        mediaPlayer.setLooping(true);
        // Synchronous prepare on this thread; failures are printed and the player is released.
        mediaPlayer.prepare();
      } catch (Exception localException) {
        // Any failure during setup releases the half-built player and returns before the success
        // event is logged.
        localException.printStackTrace();
        mediaPlayer.release();
        this.player = null;
        return;
      }
      // The tracking event is sent once the player has been prepared.
      localObject = this.service;
      AppUtils.logEvent(((GardeLiaService) localObject).getApplicationContext(),
          "video_wp_click_system_set_wp_succ");
    }
  }

  public final void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    super.onSurfaceDestroyed(paramSurfaceHolder);
    MediaPlayer localMediaPlayer = this.player;
    if (localMediaPlayer != null) {
      this.player.stop();
      this.player.release();
      this.player = null;
    }
  }

  /**
   * A null player here means setup failed or never ran, for example after a prepare error, so a
   * touch clears the wallpaper.
   */
  public final void onTouchEvent(MotionEvent paramMotionEvent) {
    if (this.player == null)
      try {
        WallpaperManager.getInstance(this.service.context).clear();
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
    super.onTouchEvent(paramMotionEvent);
  }

  /**
   * Showing the wallpaper calls start() again, which resumes a paused player; hiding it pauses the
   * player.
   */
  public final void onVisibilityChanged(boolean paramBoolean) {
    super.onVisibilityChanged(paramBoolean);
    if (paramBoolean) {
      MediaPlayer localMediaPlayer = this.player;
      if (localMediaPlayer != null) {
        this.player.start();
        return;
      }
    } else {
      if (this.player != null)
        this.player.pause();
    }
  }

}
