/*
 * Turns libGDX gestures into wallpaper effects, acting only while world.state is 2. Horizontal
 * pans move the background in fixed 6-unit steps, capped by maxDrag per gesture and clamped to the
 * background's extent. A touch resets the drag count and gives nearby particles a pull. Every
 * callback returns false, so the detector treats none of them as handled.
 */
package app.physics;

import app.wallpaper2.WallpaperUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

public final class GestureHandler implements GestureDetector.GestureListener {

    public final World world;
    /**
     * Used only when scrolling is locked or disabled, to centre the background.
     */
    public float offsetX = 0.0F;
    public float scrollX = 0.0F;
    public float dragDistance = 0.0F;
    /**
     * Stays 0 unless set elsewhere; at 0 the first step already exceeds the limit, so panning
     * never scrolls.
     */
    public float maxDrag = 0.0F;

	public GestureHandler(World world){
		this.world = world;
	}
	@Override
	public boolean zoom(float x, float y) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float x, float y, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if(world.state == 2 && world.scrollEnabled) {

			if(!world.locked && world.scrollable) {
				if(deltaX == 0.0F ) return false;
				float step;
				// The pan speed is ignored; each event moves exactly 6 units in the drag's
				// direction.
				if(deltaX > 0.0F) step = 6.0F;
				else step = -6.0F;
				// dragDistance is updated before the checks, so a reversal is seen on the first
				// step that crosses zero.
				dragDistance += step;
				if(step < 0.0F){
					// Reversing after a rightward drag resets the count instead of scrolling; with
					// maxDrag 30, leftward steps scroll at -6 through -30 and stop at -36.
					if(dragDistance > 0.0F){
						dragDistance = 0.0F;
					}else{
						if(dragDistance >= -maxDrag){
							scrollX += step;
						}
					}
				}else if(step > 0.0F){
					if(dragDistance < 0.0F){
						dragDistance = 0.0F;
					}else {
						if(dragDistance <= maxDrag){
							scrollX += step;
						}
					}
				}
				// Clamps scrollX to [worldWidth - target.x - scaleX, -scaleX]; with scaleX 0,
				// world width 480 and target.x 960, that is [-480, 0].
				if(scrollX >= -world.background.scaleX){
					scrollX = -world.background.scaleX;
				}else if(scrollX <= WallpaperUtils.worldWidth - world.background.target.x - world.background.scaleX){
					scrollX = WallpaperUtils.worldWidth - world.background.target.x - world.background.scaleX;
				}
				world.background.origin.x = scrollX;
			}else {
				// Centres the background by splitting the leftover width evenly on both sides.
				world.background.origin.x = scrollX = (WallpaperUtils.worldWidth - offsetX)/2;
			}
 		}
		return false;
	}

	@Override
    public boolean pinch(Vector2 initialFirst, Vector2 initialSecond, Vector2 first, Vector2 second) {

        return false;
    }

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		if(world.state == 2) {
			// Each new touch starts a fresh drag count, so maxDrag applies per gesture.
			dragDistance = 0.0F;


			if(world.initialized && world.particlesEnabled) {
				world.touchPoint.set(x, y, 0.0F);
				// Converts screen pixels to world coordinates using the full screen as the
				// viewport.
				world.camera.unproject(world.touchPoint, 0.0F, 0.0F, (float)Gdx.graphics.getWidth(), (float)Gdx.graphics.getHeight());

				FloatingBody floatingBody;
				Iterator iterator = world.particles.iterator();
				while (iterator.hasNext()){
					floatingBody = (FloatingBody)iterator.next();
					float dx = world.touchPoint.x - floatingBody.position.x;
					float dy = world.touchPoint.y - floatingBody.position.y;

					// only bodies within the touch radius are pulled
					if (!(dy * dy + dx * dx >= 36000.0F)){
						floatingBody.angle = Math.atan2(dy, dx);
						// For a body at (100, 0) touched at (0, 0), the angle is pi and pull.x =
						// (-1 + 100) * 2 = 198, pointing from the touch toward the body.
						floatingBody.pull.x = ((float)(Math.cos(floatingBody.angle) + floatingBody.position.x - world.touchPoint.x) * floatingBody.pullStrength);
						floatingBody.pull.y = ((float)(Math.sin(floatingBody.angle) + floatingBody.position.y - world.touchPoint.y) * floatingBody.pullStrength);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
		// pinches do nothing here
	}

}
