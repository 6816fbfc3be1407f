/*
 * Draws one textured rectangle with OpenGL ES 2.0 from an interleaved array of four vertices, each
 * holding a position and two UV pairs. setUvs fills the UV pairs, and draw writes the corner
 * positions, copies the array into vertexBuffer, binds three attributes and issues the draw. The
 * caller owns program and projMatrix and must make program current before bindTexture or draw.
 */
package app.wave;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class QuadMesh {
   public FloatBuffer vertexBuffer;
   public ShortBuffer indexBuffer;
   /**
    * Six floats per vertex: x, y, the first UV pair, then the second.
    */
   public float[] vertices;
   public short[] indices;
   public float[] projMatrix;
   public int program;
   public int positionLoc;
   public int texCoord0Loc;
   public int texCoord1Loc;

   // The texture name doubles as the texture unit and the sampler value.
   public final void bindTexture(int index, int textureId) {
      GLES20.glActiveTexture(33984 + textureId);
      GLES20.glBindTexture(3553, textureId);
      // The sampler uniform is texture_0 or texture_1 by index, set on whichever program is in
      // use.
      GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "texture_" + index), textureId);
   }

   public final void draw(float w, float h) {
      float[] quadVertices = this.vertices;
      // Corners go in as (0,0), (0,h), (w,h), (w,0); indices 0,1,3,2 turn them into the strip
      // (0,0), (0,h), (w,0), (w,h), two triangles covering the rectangle.
      quadVertices[0] = 0.0F;
      quadVertices[1] = 0.0F;
      quadVertices[6] = 0.0F;
      quadVertices[7] = 0.0F + h;
      quadVertices[12] = 0.0F + w;
      quadVertices[13] = 0.0F + h;
      quadVertices[18] = 0.0F + w;
      quadVertices[19] = 0.0F;
      this.vertexBuffer.position(0);
      this.vertexBuffer.put(this.vertices);
      this.vertexBuffer.position(0);
      this.vertexBuffer.position(0);
      this.positionLoc = GLES20.glGetAttribLocation(this.program, "a_position");
      GLES20.glEnableVertexAttribArray(this.positionLoc);
      // GL reads these client-side arrays from the buffer's current position, so the 24-byte
      // stride (six floats) and the positions 0, 2 and 4 set before each pointer select the
      // position and the two UV pairs.
      GLES20.glVertexAttribPointer(this.positionLoc, 2, 5126, false, 24, this.vertexBuffer);
      this.vertexBuffer.position(0);
      this.vertexBuffer.position(2);
      this.texCoord0Loc = GLES20.glGetAttribLocation(this.program, "a_texCoord0");
      GLES20.glEnableVertexAttribArray(this.texCoord0Loc);
      GLES20.glVertexAttribPointer(this.texCoord0Loc, 2, 5126, false, 24, this.vertexBuffer);
      this.vertexBuffer.position(0);
      this.vertexBuffer.position(4);
      this.texCoord1Loc = GLES20.glGetAttribLocation(this.program, "a_texCoord1");
      GLES20.glEnableVertexAttribArray(this.texCoord1Loc);
      GLES20.glVertexAttribPointer(this.texCoord1Loc, 2, 5126, false, 24, this.vertexBuffer);
      this.vertexBuffer.position(0);
      GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "u_projTrans"), 1, false, this.projMatrix, 0);
      this.indexBuffer.position(0);
      // The index buffer is rewound because GL reads it from its current position.
      GLES20.glDrawElements(5, 4, 5123, this.indexBuffer);
   }

   public final void setUvs(int index, TextureRegion2 region) {
      float u0;
      float v0;
      float u1;
      float v1;
      if(region != null) {
         u0 = region.uvRect[0];
         v0 = region.uvRect[1];
         u1 = region.uvRect[2];
         v1 = region.uvRect[3];
      } else {
         u0 = 0.0F;
         v0 = 0.0F;
         v1 = 1.0F;
         u1 = 1.0F;
      }

      float[] quadVertices = this.vertices;
      // Index 0 writes floats 2 and 3 of each vertex and index 1 floats 4 and 5; it must run
      // before draw, which uploads the array.
      int offset = index * 2;
      quadVertices[offset + 2] = u0;
      quadVertices[offset + 3] = v0;
      quadVertices[offset + 8] = u0;
      quadVertices[offset + 9] = v1;
      quadVertices[offset + 14] = u1;
      quadVertices[offset + 15] = v1;
      quadVertices[offset + 20] = u1;
      quadVertices[offset + 21] = v0;
   }
}
