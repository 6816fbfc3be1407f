/*
 * Turns touch input into wallpaper state: touching starts the particle effect and records the
 * point in y-up coordinates, dragging also scrolls the portrait background with a speed-scaled
 * move action, and lifting lets the effect run out. Keyboard, mouse-move and scroll events are
 * ignored. Every handler returns false, so no event is reported as handled.
 */
package app.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class TouchHandler implements InputProcessor {
    /**
     * Shared wallpaper whose public fields render and resize read.
     */
    public final ParticleWallpaper wallpaper;

    public TouchHandler(ParticleWallpaper particleWallpaper) {
        wallpaper = particleWallpaper;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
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
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        ParticleEffect particleEffect = wallpaper.particleEffect;
        if (particleEffect != null) {
            particleEffect.start();
        }
        wallpaper.touchX = (float) screenX;
        // Input has its origin at the top left and drawing at the bottom left, so y is flipped.
        wallpaper.touchY = (float) (Gdx.graphics.getHeight() - screenY);
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        if (wallpaper.screenWidth < wallpaper.screenHeight) {
            if (wallpaper.backgroundVisible && wallpaper.backgroundImage != null) {
                // A zero lastTouchX is treated as having no earlier sample, so dragDelta keeps its
                // previous value for that event.
                if (wallpaper.lastTouchX != 0) {
                    wallpaper.dragDelta = (float) (screenX - wallpaper.lastTouchX);
                }
                wallpaper.lastTouchX = screenX;
                // Amplify or damp the drag depending on how far the finger moved since the last event
                if (1.0f <= Math.abs(wallpaper.dragDelta) && Math.abs(wallpaper.dragDelta) <= 10.0f) {
                    wallpaper.dragDelta *= 2.0f;
                    wallpaper.dragDelta *= wallpaper.scale;
                    wallpaper.moveAction = Actions.moveBy(wallpaper.dragDelta, 0f, 0.5f);
                } else if (10.0f < Math.abs(wallpaper.dragDelta) && Math.abs(wallpaper.dragDelta) < 20.0f) {
                    wallpaper.dragDelta += (wallpaper.dragDelta / 3.0f);
                    wallpaper.dragDelta *= wallpaper.scale;
                    wallpaper.moveAction = Actions.moveBy(wallpaper.dragDelta, 0f, 0.7f);
                } else if (20.0f < Math.abs(wallpaper.dragDelta) && Math.abs(wallpaper.dragDelta) <= 40.0f) {
                    wallpaper.dragDelta += (wallpaper.dragDelta / 4.0f);
                    wallpaper.dragDelta *= wallpaper.scale;
                    wallpaper.moveAction = Actions.moveBy(wallpaper.dragDelta, 0f, 0.8f);
                } else if (40.0f < Math.abs(wallpaper.dragDelta) && Math.abs(wallpaper.dragDelta) <= 60.0f) {
                    wallpaper.dragDelta *= wallpaper.scale;
                    wallpaper.moveAction = Actions.moveBy(wallpaper.dragDelta, 0f, 0.9f);
                } else {
                    wallpaper.dragDelta = 0.0f;
                    wallpaper.moveAction = Actions.moveBy(wallpaper.dragDelta, 0f, 0.2f);
                }
                // The move is queued only if the target X stays strictly inside the band render
                // clamps to, -400 to -20 for a 1500 pixel image on a 1080 screen.
                if (((-(wallpaper.backgroundWidth - ((float) wallpaper.screenWidth))) + 20.0f) < wallpaper.backgroundImage.getX() + wallpaper.dragDelta && wallpaper.backgroundImage.getX() + wallpaper.dragDelta < -20.0f) {
                    wallpaper.backgroundImage.addAction(wallpaper.moveAction);
                }
            }
        }
        // The particle follows the finger on every drag, in any orientation.
        wallpaper.touchX = (float) screenX;
        wallpaper.touchY = (float) (Gdx.graphics.getHeight() - screenY);
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        ParticleEffect particleEffect = wallpaper.particleEffect;
        if (particleEffect != null) {
            // allowCompletion lets live particles finish without emitting new ones, so the trail
            // fades instead of stopping abruptly.
            particleEffect.allowCompletion();
        }
        return false;
    }
}
