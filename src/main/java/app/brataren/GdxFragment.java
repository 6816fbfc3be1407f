/*
 * Hosts a libGDX surface inside an Android fragment and draws through LiveWallpaperRenderer, which
 * is given a JalraRoRenderer2 through setRenderer. In onCreateView the fragment registers itself
 * as the libGDX input processor. It then rebuilds each touch down, drag and up as an Android
 * MotionEvent and hands it, with the view's on-screen position, to gameView.onTouch. Every event
 * in one gesture shares touchDownTime as its downTime. gameView must exist before the first touch,
 * whether the context constructor or onCreate creates it.
 */
package app.brataren;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import app.live.JalraRoRenderer2;
import wallpaper.LiveWallpaperRenderer;

public class GdxFragment extends AndroidFragmentApplication implements InputProcessor {

	/**
	 * The libGDX listener passed to initializeForView; gameView is attached to it through
	 * setRenderer.
	 */
	public final LiveWallpaperRenderer inputMultiplexer;
	/**
	 * Receives every forwarded touch; it stays null until the context constructor or onCreate
	 * assigns it.
	 */
	public JalraRoRenderer2 gameView;

	/**
	 * Uptime in milliseconds of the current touch-down, reused as the downTime of later drag and
	 * up events; -1 means no gesture is in progress.
	 */
	public long touchDownTime;
	/**
	 * Reused [x, y] buffer filled by getLocationOnScreen; it keeps its last values while the
	 * fragment has no view.
	 */
	public final int[] screenLocation;

	public GdxFragment() {
		this.inputMultiplexer = new LiveWallpaperRenderer();
		this.touchDownTime = -1L;
		this.screenLocation = new int[2];
	}

	/**
	 * This constructor sets gameView up front, onCreate sets it when it is still null, and
	 * sendTouchEvent needs it to be non-null before any touch arrives.
	 */
	public GdxFragment(Context ctx) {
		// Runs the no-arg constructor first, so inputMultiplexer exists before setRenderer is
		// called on it.
		this();
		this.gameView = new JalraRoRenderer2(ctx);
		inputMultiplexer.setRenderer(this.gameView);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// When the fragment is recreated through the no-arg constructor, the renderer is built
		// here from the activity; otherwise the existing one is kept.
		if (this.gameView == null) {
			this.gameView = new JalraRoRenderer2(getActivity());
			inputMultiplexer.setRenderer(this.gameView);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		AndroidApplicationConfiguration androidApplicationConfiguration = new AndroidApplicationConfiguration();
		androidApplicationConfiguration.a = 8;
		SurfaceView surfaceView = (SurfaceView) initializeForView(inputMultiplexer, androidApplicationConfiguration);

		// For transparent gl surface view
		if (surfaceView instanceof GLSurfaceView20) {
			surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}

		// Sends libGDX input callbacks to this fragment's InputProcessor methods below, replacing
		// any processor set earlier.
		Gdx.input.setInputProcessor(this);
		return surfaceView;
	}

	@Override
	public final boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char c) {
		return false;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		// Stores the down time before building the event, so this ACTION_DOWN (action 0) has equal
		// down and event times.
		this.touchDownTime = SystemClock.uptimeMillis();
		this.sendTouchEvent(MotionEvent.obtain(this.touchDownTime, SystemClock.uptimeMillis(), 0, x, y, 0));
		// Returns false, so libGDX treats the touch as not handled by this processor.
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		// Action 1 is ACTION_UP; it still carries the stored down time, which is cleared only
		// after the event is sent.
		this.sendTouchEvent(MotionEvent.obtain(this.touchDownTime, SystemClock.uptimeMillis(), 1, x, y, 0));
		this.touchDownTime = -1L;
		return false;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		// Action 2 is ACTION_MOVE; a drag with no preceding touchDown carries -1 as its downTime.
		this.sendTouchEvent(MotionEvent.obtain(this.touchDownTime, SystemClock.uptimeMillis(), 2, x, y, 0));
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Refreshes screenLocation from the fragment's view when it has one, then passes the event and
	 * that position to gameView, which must be non-null here.
	 */
	public final void sendTouchEvent(MotionEvent motionEvent) {
		View view = this.getView();
		if (view != null) {
			this.getView().getLocationOnScreen(this.screenLocation);
		}

		this.gameView.onTouch(motionEvent, this.screenLocation);
	}
}
