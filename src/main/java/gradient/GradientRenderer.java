/*
 * libGDX application that draws one full-screen quad through the gradient shader pair. Each frame
 * it passes the shader the screen resolution, two 2D pointer positions and a time value. After
 * drawing, it advances time and slides the first pointer's x back and forth across the screen
 * width.
 */
package gradient;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public final class GradientRenderer extends ApplicationAdapter {

    public ShaderProgram shader;
    public Mesh mesh;
    public Matrix4 projection;

    public final int pointerCount = 2;
    public float[] pointers;
    public float time;
    public boolean growing = false;

    @Override
    public void create() {
        //造ったshaderProgram
        shader = new ShaderProgram(
                Gdx.files.internal("gradient/Gradient.vert"),
                Gdx.files.internal("gradient/GradientShader.frag"));
        // If compilation fails, create stops with the shader log in the exception.
        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("error" + shader.getLog());
        }

        // Four vertices and six indices, with each vertex carrying only a 3-float position.
        mesh = new Mesh(false, 4, 6,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE));

        //-1.0fから1.0fの四つ
        float[] verts = new float[12];
        // The corners span -1 to 1 on both axes, so with an identity projection the quad covers
        // the whole viewport.
        verts[0] = -1;
        verts[1] = -1;
        verts[2] = 0;
        verts[3] = 1;
        verts[4] = -1;
        verts[5] = 0;
        verts[6] = 1;
        verts[7] = 1;
        verts[8] = 0;
        verts[9] = -1;
        verts[10] = 1;
        verts[11] = 0;
        mesh.setVertices(verts, 0, 12);
        //0,1,2,2,3,0
        short[] i = new short[6];
        // These are two triangles, 0-1-2 and 2-3-0, that share a diagonal.
        i[0] = 0;
        i[1] = 1;
        i[2] = 2;
        i[3] = 2;
        i[4] = 3;
        i[5] = 0;
        mesh.setIndices(i, 0, 6);

        // A new Matrix4 is the identity, so positions reach the shader unchanged.
        projection = new Matrix4();

        // The pointers are stored as x, y pairs. Example: on a 1000x2000 screen, pointer 0 is
        // (800, 1000) and pointer 1 is (750, 300).
        pointers = new float[4];
        pointers[0] = Gdx.graphics.getWidth() * 4f / 5f;
        pointers[1] = Gdx.graphics.getHeight() * 1f / 2f;
        pointers[2] = Gdx.graphics.getWidth() * 3f / 4f;
        pointers[3] = pointers[1] - 700;
    }

    @Override
    public void dispose() {
        mesh.dispose();
        shader.dispose();
    }

    @Override
    public void render() {
        Gdx.gl20.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl20.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
        shader.bind();

        shader.setUniformMatrix("u_projTrans", projection);

        shader.setUniformf("resolution", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shader.setUniformi("pointerCount", pointerCount);
        //pointersを渡す
        int location = shader.fetchUniformLocation("pointers", ShaderProgram.pedantic);
        // The count pointerCount * 2 / 2 equals 2, so two vec2 values are read from the four
        // floats.
        Gdx.gl20.glUniform2fv(location, pointerCount * 2 / 2, pointers, 0);

        shader.setUniformf("time", time);

        mesh.render(shader, GL20.GL_TRIANGLES);

        // At 0.001 per frame, time wraps to 0 after about one million frames.
        time += 0.001;
        // 1000を超えたら0に戻す
        if (time > 1000) {
            time = 0;
        }

        // pointers[2]を画面の幅の中で往復させ、pointers[0]も同じ値にする
        if (pointers[2] + 0.1f > Gdx.graphics.getWidth()) {
            growing = true;
        }
        if (pointers[2] - 0.1f < 0) {
            growing = false;
        }
        if (growing) {
            pointers[2] -= 0.1f;
            pointers[0] = pointers[2];
        } else {
            pointers[2] += 0.1f;
            pointers[0] = pointers[2];
        }
    }

    @Override
    public void resize(int width, int height) {
    }
}
