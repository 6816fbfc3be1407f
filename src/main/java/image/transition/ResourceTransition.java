/*
 * Applies loaded data to a target; CrossFadeTransition returns true after setting the view itself.
 */
package image.transition;

import app.target.ImageTarget;

public interface ResourceTransition {

    boolean transition(Object data, ImageTarget target);
}
