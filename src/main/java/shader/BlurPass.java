/*
 * Plain mutable holder for blur state with no methods of its own, so creating, using and disposing
 * the buffers, shader and batch all fall to the code that holds it.
 */
package shader;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** State of a two-pass (horizontal, vertical) blur: source texture, size, pass count, ping-pong buffers, shader and batch. */
public class BlurPass {
    public int width;
    public int height;
    public int passes;
    public FrameBuffer frameBuffer;
    public FrameBuffer tempFrameBuffer;
    public ShaderProgram shader;
    public SpriteBatch batch;
    public Texture texture;
    public boolean ready;
}
