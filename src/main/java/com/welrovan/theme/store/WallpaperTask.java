/*
 * Runs a wallpaper apply off the UI thread. It decodes the image file given as the first
 * parameter, scales it to the screen size, and hands it to a ParallaxRenderer run through
 * TaskExecutor. It then sets the system wallpaper on Android N and later, and broadcasts that the
 * wallpaper was saved. On completion the UI-thread callback tells the owning MineThemeView to show
 * its applied result.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.gallerio.launcher.graphics.ParallaxRenderer;

import app.util4.TaskExecutor;

import app.wallpaper3.WallpaperUtils;

	public final class WallpaperTask extends AsyncTask<String, Void, Void> {
		public final MineThemeView view;
		public WallpaperTask(MineThemeView mineThemeView) {
			view = mineThemeView;
		}
		@Override
		public final Void doInBackground(String... params) {
			String firstFrame = params[0];
			Bitmap bm = null;
			try {
				bm = BitmapFactory.decodeFile(firstFrame);
			} catch (OutOfMemoryError e) {
			}catch(Exception e){
				
			}
			// A failed decode, including an OutOfMemoryError, leaves bm null and skips every step
			// below, yet onPostExecute still shows the result.
			if (bm != null) {
				MineThemeView mineThemeView = view;
				mineThemeView.mContext.getResources();
				Context context = mineThemeView.mContext;
				WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
				PointF screenSize = WallpaperUtils.getScreenSize(windowManager);
				// The scaled bitmap replaces bm, so the renderer and the wallpaper call both get
				// the screen-fitted copy.
				bm = WallpaperUtils.scaleBitmapToFit(bm, screenSize);
				ParallaxRenderer renderer = new ParallaxRenderer(context, screenSize, bm);
				TaskExecutor.execute(renderer);
				// Below API 24 no wallpaper is set here; only the renderer and the broadcast run.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					WallpaperUtils.setWallpaperBitmap(context,bm, screenSize, 2);
				}
				WallpaperUtils.broadcastWallpaperSaved(view.mContext);
			}
			return null;
		}
		@Override
		public final void onPostExecute(Void result) {
			int toRunDirty = MineThemeView.DEFAULT_VALUE;
			view.showAppliedResult();
			super.onPostExecute(result);
		}
	}
