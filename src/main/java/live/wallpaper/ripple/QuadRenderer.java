package live.wallpaper.ripple;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

/**
 * 四边形渲染服务，持有 {@link Mesh}, {@link ShaderProgram} 等资源，
 * 使用时注意先用 {@link QuadRenderer#shader} 字段指定渲染器的 {@link ShaderProgram}，
 * 通过 {@link QuadRenderer#dispose()} 销毁实例。
 * <br/>1 -- 调用 {@link QuadRenderer#setRegion(int, FitRegion)} 将指定序号的纹理坐标
 * 设置为指定区域，传空值使用整张纹理
 * eg. setRegion(0, {@link FitRegion})
 * <br/>2 -- 调用 {@link QuadRenderer#bindTexture(int, Texture)} 绑定指定
 * {@link Texture} 并设置 {@code "texture_" + index} 采样器
 * eg. bindTexture(0, T0) -> bindTexture(1, T1)
 * <br/>3 -- 调用 {@link QuadRenderer#drawQuad(float, float, float, float)} 绘制一个
 * 四边形 (依赖 {@link ShaderProgram#y(String, Matrix4)} 绑定 {@link Matrix4} 矩阵)
 * eg. drawQuad(0, 0, WIDTH, HEIGHT)
 */
public final class QuadRenderer implements Disposable {
    /**
     * 当前渲染使用的着色器，需要在使用前指定
     */
    public ShaderProgram shader;

    /**
     * 投影矩阵，以 u_projTrans 传入着色器
     */
    public Matrix4 projection;

    public Mesh mesh;

    /**
     * 4 个顶点，每个顶点 6 个参数 (x, y, u0, v0, u1, v1)
     */
    public float[] vertices;

    /**
     * The default projection covers the current window size; each draw pass later resets it to its
     * own target size.
     */
    public QuadRenderer() {
        projection = new Matrix4();

        // [顶点, 纹理0, 纹理1]
        mesh = new Mesh(
                true,
                24,
                4,
                new VertexAttribute(1, 2, "a_position", 0),
                new VertexAttribute(16, 2, "a_texCoord0", 0),
                new VertexAttribute(16, 2, "a_texCoord1", 0)
        );

        // [x, y, u0, v0, u1, v1] * 4
        vertices = new float[] {
                0, 0, 0, 0, 0, 0,
                0, 1, 0, 1, 0, 1,
                1, 1, 1, 1, 1, 1,
                1, 0, 1, 0, 1, 0
        };

        // 绘制索引
        mesh.setIndices(
                new short[] {0, 1, 3, 2}, // 第一个四边形面
                0, 4
        );

        // 绑定默认投影矩阵
        projection.setToOrtho2D(
                0, 0,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight()
        );
    }

    /**
     * 更新第 {@code index} 组纹理顶点
     *
     * @param index  纹理顶点集序号
     * @param region 渲染用的目标区域
     */
    public void setRegion(int index, FitRegion region) {
        // 第 index 组纹理坐标在每个顶点中的起始位置
        final int BASE = index * 2 + 2;

        // 更新纹理顶点
        if (region != null) {
            // With vertex stride 6, offsets +0, +6, +12, +18 reach vertices 0 to 3. Index 0 gives
            // BASE 2 and index 1 gives BASE 4; any other index writes over other attributes or
            // past the array.
            vertices[BASE + 0] = region.uvBounds[0]; // u0
            vertices[BASE + 1] = region.uvBounds[1]; // v0

            // Vertex 1 sits at the top-left (x0, y1), so it takes (u0, v1); each corner's UV
            // matches its position in drawQuad.
            vertices[BASE + 6] = region.uvBounds[0]; // u0
            vertices[BASE + 7] = region.uvBounds[3]; // v1

            vertices[BASE + 12] = region.uvBounds[2]; // u1
            vertices[BASE + 13] = region.uvBounds[3]; // v1

            vertices[BASE + 18] = region.uvBounds[2]; // u1
            vertices[BASE + 19] = region.uvBounds[1]; // v0
        } else {
            // With a null region the whole texture 0..1 is used, the same as the constructor's
            // default UVs.
            vertices[BASE + 0] = 0; // u0
            vertices[BASE + 1] = 0; // v0

            vertices[BASE + 6] = 0; // u0
            vertices[BASE + 7] = 1; // v1

            vertices[BASE + 12] = 1; // u1
            vertices[BASE + 13] = 1; // v1

            vertices[BASE + 18] = 1; // u1
            vertices[BASE + 19] = 0; // v0
        }
    }

    /**
     * 绑定纹理并设置对应的采样器
     *
     * @param index   纹理集编号
     * @param texture 要绑定的纹理
     */
    public void bindTexture(int index, Texture texture) {
        // The texture unit number is taken from index, so each texture set uses its own unit.
        texture.bind(index);
        shader.setUniformi("texture_" + index, index);
    }

    /**
     * 绘制四边形 (便捷方法)
     *
     * @param rx                区域相对 (0, 0) 点 X 坐标
     * @param ry                区域相对 (0, 0) 点 Y 坐标
     * @param rw                区域宽度
     * @param rh                区域高度
     */
    public void drawQuad(float rx, float ry,
                         float rw, float rh) {
        // 修正顶点
        // (x0, y0) (x0, y1) (x1, y1) (x1, y0)
        // (0, 0) (0, 1) (1, 1) (1, 0)
        vertices[0] = rx; // x0 (0)
        // The four corners are written in strip order 0,1,3,2 (bottom-left, top-left,
        // bottom-right, top-right), so the two triangles cover the rect. Changing the order
        // without changing the indices twists the quad.
        vertices[1] = ry; // y0

        vertices[6] = rx; // x0 (1)
        vertices[7] = ry + rh; // y1

        vertices[12] = rx + rw; // x1 (2)
        vertices[13] = ry + rh; // y1

        vertices[18] = rx + rw; // x1 (3)
        vertices[19] = ry; // y0

        // 发送数据
        mesh.setVertices(vertices, 0, vertices.length);

        // 渲染纹理
        shader.setUniformMatrix("u_projTrans", projection);
        // The uploaded array has 24 floats (4 vertices × 6), matching the mesh's vertex count.
        mesh.render(shader, GLES20.GL_TRIANGLE_STRIP);
    }

    @Override
    public void dispose() {
        mesh.dispose();
    }
}
