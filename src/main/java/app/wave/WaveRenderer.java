/*
 * Renders a touch-driven ripple over an image with OpenGL ES 2.0. onInit must run first so the
 * programs exist; each drawEffect then lazily builds a quad and a ring of three 512x512
 * framebuffer textures, loads the image when bitmapPending is set, and runs two passes. The wave
 * pass reads the previous and current ring textures and writes the next one, and the render pass
 * draws that next texture together with the image to the screen. onTouchEvent records the pointer,
 * and onSizeChanged and the image load recompute the fit regions that map between view, ring and
 * image. releaseGl frees the GL objects and then drops the remaining references.
 */
package app.wave;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.welrovan.parallax.R;
import com.tortadex.JalraRoItem;
import com.tortadex.wave.WaveItem;

import app.live.BaseLightEffect;
import app.util.LauncherHelper;
import download.GlUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class WaveRenderer extends BaseLightEffect {
   /**
    * screenRegion fits the 512-pixel ring onto the view; bitmapRegion fits the image onto the view
    * with V flipped.
    */
   public TextureRegion2 screenRegion;
   public Context context;
   public int[] bitmapTextures;
   public QuadMesh quad;
   public int width;
   public int height;
   public int vertexProgram;
   public int waveProgram;
   public int renderProgram;
   public TextureRegion2 bitmapRegion;
   public int bitmapWidth;
   public int bitmapHeight;
   /**
    * Touch position relative to the view: raw coordinates minus the offset given to onTouchEvent.
    */
   public float touchX;
   public float touchY;
   public final int[] vertexShaders = new int[2];
   public final int[] waveShaders = new int[2];
   public final int[] renderShaders = new int[2];
   // Ring of framebuffers: position holds the ring size, length the current slot,
   // input the framebuffer ids and parser the texture ids.
   public ValueParser pingPong;
   public JalraRoItem waveItem;
   /**
    * x and y in ring pixels, plus a z flag that is 1 only on frames that inject a ripple.
    */
   public final float[] pointer = new float[]{0.0F, 0.0F, 0.0F};
   public boolean touching = false;
   /**
    * Advanced by 0.2 per drawn frame and reset to 0 once above 1000.
    */
   public float time = 0.0F;
   public long lastTime = 0L;
   public boolean ready = false;
   /**
    * Starts true so the first drawEffect loads the image.
    */
   public boolean bitmapPending = true;

   public WaveRenderer(Context context) {
      this.context = context;
   }

   // Scales the source to cover the target and centres it.
   public static TextureRegion2 createFitRegion(int sourceWidth, int sourceHeight, float targetWidth, float targetHeight, boolean flipV) {
      float sourceW = (float)sourceWidth;
      float sourceH = (float)sourceHeight;
      // max picks the larger factor so both axes cover the target: 512x512 into 1080x1920 gives
      // max(2.109, 3.75) = 3.75, a 1920x1920 scaled size, and offsets 420 and 0.
      float scale = Math.max(targetWidth / sourceW, targetHeight / sourceH);
      int scaledWidthPx = Math.round(sourceW * scale);
      int scaledHeightPx = Math.round(sourceH * scale);
      float scaledWidth = (float)scaledWidthPx;
      float scaledHeight = (float)scaledHeightPx;
      float offsetX = (scaledWidth - targetWidth) / 2.0F;
      float offsetY = (scaledHeight - targetHeight) / 2.0F;
      TextureRegion2 region = new TextureRegion2();
      region.pixelRect = new int[4];
      float[] uv = new float[4];
      region.uvRect = uv;
      float[] norm = new float[4];
      region.normRect = norm;
      float[] scales = new float[2];
      region.scale = scales;
      region.savedScale = new float[2];
      // UVs are the visible window as fractions of the scaled size; in the example u runs from
      // 420/1920 = 0.21875 to 0.78125 and v from 0 to 1, and flipV swaps v0 and v1.
      float top = offsetY / scaledHeight;
      float right = (offsetX + targetWidth) / scaledWidth;
      float bottom = (offsetY + targetHeight) / scaledHeight;
      float v0 = flipV ? bottom : top;
      float v1 = !flipV ? bottom : top;
      uv[0] = offsetX / scaledWidth;
      uv[1] = v0;
      uv[2] = right;
      uv[3] = v1;
      // normRect is the same window in unscaled source pixels, e.g. (112, 0, 288, 512), so
      // computePixelRect at scale 3.75 gives (420, 0, 1080, 1920).
      norm[0] = offsetX / scale;
      norm[1] = offsetY / scale;
      norm[2] = targetWidth / scale;
      norm[3] = targetHeight / scale;
      scales[0] = scale;
      scales[1] = scale;
      return region;
   }

   @Override
   public final void releaseGl() {
      ValueParser ring = this.pingPong;
      if(ring != null) {
         // The ring keeps framebuffers in input and textures in parser; both are deleted and the
         // ring dropped, so a later drawEffect rebuilds it.
         int[] framebuffers = (int[])ring.input;
         GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
         int[] textures = (int[])this.pingPong.parser;
         GLES20.glDeleteTextures(textures.length, textures, 0);
         this.pingPong = null;
      }

      if(this.bitmapTextures != null) {
         GLES20.glDeleteTextures(this.bitmapTextures.length, this.bitmapTextures, 0);
         this.bitmapTextures = null;
      }

      // release dereferences quad, so it relies on drawEffect having built the mesh.
      this.deleteShaders();
      this.release();
   }

   @Override
   public final void drawEffect() {
      System.currentTimeMillis();
      if(this.quad == null) {
         QuadMesh mesh = new QuadMesh();
         mesh.projMatrix = new float[16];
         // Four vertices of six floats; draw overwrites the positions and setUvs the UV pairs, so
         // these values are only a starting layout.
         mesh.vertices = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F};
         mesh.indices = new short[]{(short)0, (short)1, (short)3, (short)2};
         mesh.vertexBuffer = GlUtils.createFloatBuffer(mesh.vertices);
         mesh.vertexBuffer.position(0);
         short[] indices = mesh.indices;
         // A direct native-order buffer is needed for client-side arrays; two bytes per short.
         ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
         byteBuffer.order(ByteOrder.nativeOrder());
         ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
         shortBuffer.put(indices);
         shortBuffer.position(0);
         mesh.indexBuffer = shortBuffer;
         mesh.indexBuffer.position(0);
         this.quad = mesh;
      }

      if(this.pingPong == null) {
         ValueParser ring = new ValueParser();
         ring.length = 0;
         // Three slots with current slot 0, so the first frame advances to slot 1.
         ring.position = 3;
         ring.input = new int[3];
         ring.parser = new int[3];
         int[] framebufferIds = new int[1];
         int[] textureIds = new int[1];

         for(int slot = 0; slot < ring.position; ++slot) {
            GLES20.glGenFramebuffers(1, framebufferIds, 0);
            GLES20.glBindFramebuffer(36160, framebufferIds[0]);
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            // Each slot gets a 512x512 texture with float texel type and no initial data, clamped
            // at the edges, attached as the framebuffer's colour target.
            GLES20.glTexImage2D(3553, 0, 34842, 512, 512, 0, 6408, 5126, null);
            GLES20.glTexParameterf(3553, 10241, 9728.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[0], 0);
            // An incomplete framebuffer is only logged; the slot is still stored and used.
            if(GLES20.glCheckFramebufferStatus(36160) != 36053) {
               Log.e("test", "glFramebufferTexture2D error");
            }

            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            int[] framebuffers = (int[])ring.input;
            framebuffers[slot] = framebufferIds[0];
            ((int[])ring.parser)[slot] = textureIds[0];
            GLES20.glBindFramebuffer(36160, framebuffers[slot]);
            // Each new slot starts as opaque green, which is what the first wave passes read.
            GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
            GLES20.glClear(16384);
            GLES20.glBindFramebuffer(36160, 0);
         }

         this.pingPong = ring;
      }

      if(this.bitmapPending) {
         int[] bitmapSize = new int[2];
         // ready stays false unless a bitmap is decoded, and the two passes below run only when it
         // is true; the old texture is freed first.
         this.ready = false;
         if(this.bitmapTextures != null) {
            GLES20.glDeleteTextures(this.bitmapTextures.length, this.bitmapTextures, 0);
            this.bitmapTextures = null;
         }

         JalraRoItem item = this.waveItem;
         if(item instanceof WaveItem) {
            String imagePath = ((WaveItem)item).imagePath;
            File imageFile;
            if(!TextUtils.isEmpty(imagePath)) {
               imageFile = new File(imagePath);
            } else {
               imageFile = null;
            }

            Uri imageUri = ((WaveItem)this.waveItem).imageUri;
            Bitmap bitmap;
            // Sources in order: the content URI, then the file path if that file exists, otherwise
            // the built-in wallpaper; any exception from the URI falls through to the next source.
            if(imageUri != null) {
               try {
                  ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(imageUri, "r");
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                  descriptor.close();
               } catch (Exception e) {
                  bitmap = null;
               }
            } else {
               bitmap = null;
            }

            if(bitmap == null) {
               if(imageFile != null && imageFile.exists()) {
                  bitmap = BitmapFactory.decodeFile(imagePath);
               } else {
                  WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
                  wallpaperManager.getWallpaperInfo();
                  Drawable builtInDrawable = wallpaperManager.getBuiltInDrawable();
                  if(builtInDrawable != null) {
                     // Copied as a mutable ARGB_8888 bitmap before upload.
                     bitmap = ((BitmapDrawable)builtInDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                  }
               }
            }

            if(bitmap != null) {
               (this.bitmapTextures = new int[1])[0] = LauncherHelper.uploadTexture(bitmap, bitmapSize);
               this.bitmapWidth = bitmapSize[0];
               this.bitmapHeight = bitmapSize[1];
               this.ready = true;
            }
         }

         if(this.ready) {
            this.updateRegions(this.width, this.height);
         }

         // Cleared even when loading failed or the item is not a WaveItem, so nothing is retried
         // until bitmapPending is set again.
         this.bitmapPending = false;
      }

      if(this.ready) {
         ValueParser ring = this.pingPong;
         // length holds the current slot and position the slot count: with count 3 and length 0,
         // current is 1, previous 0 and next 2, so the wave pass reads 0 and 1, writes 2, and the
         // render pass shows 2.
         int advanced = ring.length + 1;
         int count = ring.position;
         int current = advanced % count;
         ring.length = current;
         int previous = (current + count - 1) % count;
         int[] textures = (int[])ring.parser;
         int previousTexture = textures[previous];
         int currentTexture = textures[current];
         int nextTexture = textures[(current + 1) % count];
         GLES20.glBindTexture(3553, previousTexture);
         // Filters are reset every frame because each texture rotates through all three roles: the
         // two wave inputs sample nearest, and the slot written and then shown samples linear.
         GLES20.glTexParameterf(3553, 10241, 9728.0F);
         GLES20.glTexParameterf(3553, 10240, 9728.0F);
         GLES20.glBindTexture(3553, currentTexture);
         GLES20.glTexParameterf(3553, 10241, 9728.0F);
         GLES20.glTexParameterf(3553, 10240, 9728.0F);
         GLES20.glBindTexture(3553, nextTexture);
         GLES20.glTexParameterf(3553, 10241, 9729.0F);
         GLES20.glTexParameterf(3553, 10240, 9729.0F);
         GLES20.glBindTexture(3553, 0);
         ValueParser targetRing = this.pingPong;
         // Computed from the already advanced length, so target is the same slot as nextTexture.
         int target = (targetRing.length + 1) % targetRing.position;
         GLES20.glBindFramebuffer(36160, ((int[])targetRing.input)[target]);
         GLES20.glViewport(0, 0, 512, 512);
         float origin = 0;
         float size = 512;
         // Pixel projection for the ring, 0 to 512 on both axes.
         Matrix.orthoM(this.quad.projMatrix, 0, origin, size, origin, size, 0.0F, 1.0F);
         GLES20.glUseProgram(this.quad.program = this.waveProgram);
         // Both UV pairs cover the full ring textures in the wave pass.
         this.quad.setUvs(0, null);
         this.quad.setUvs(1, null);
         this.quad.bindTexture(0, previousTexture);
         this.quad.bindTexture(1, currentTexture);
         GLES20.glUniform2f(GLES20.glGetUniformLocation(this.waveProgram, "size"), size, size);
         // The first ready frame starts the timer, so a held touch begins injecting only 500 ms
         // later.
         if(this.lastTime == 0L) {
            this.lastTime = System.currentTimeMillis();
         }

         long elapsed = System.currentTimeMillis() - this.lastTime;
         // While touching, a ripple point is injected at most once per 500 ms; every other frame
         // sends z = 0.
         if(this.touching && elapsed >= 500L) {
            this.lastTime = System.currentTimeMillis();
            float regionScale = this.screenRegion.scale[0];
            int[] pixelRect = this.screenRegion.computePixelRect();
            // computePixelRect uses the restored scale here, giving the scaled window offset; the
            // touch plus that offset, divided by the scale, lands in ring pixels with y flipped
            // from the view's top-down axis. At 1080x1920, a touch at (540, 960) gives
            // ((540+420)/3.75, (1920-960+0)/3.75) = (256, 256), the ring centre.
            this.pointer[0] = (this.touchX + (float)pixelRect[0] - 0.0F) / regionScale;
            this.pointer[1] = ((float)this.height - this.touchY + (float)pixelRect[1] - 0.0F) / regionScale;
            this.pointer[2] = 1.0F;
         } else {
            this.pointer[0] = 0.0F;
            this.pointer[1] = 0.0F;
            this.pointer[2] = 0.0F;
         }

         GLES20.glUniform1f(GLES20.glGetUniformLocation(this.waveProgram, "time"), 0.0F);
         GLES20.glUniform3f(GLES20.glGetUniformLocation(this.waveProgram, "point"), this.pointer[0], this.pointer[1], this.pointer[2]);
         this.quad.draw(size, size);
         // The attribute arrays are disabled through the locations that draw stored, before the
         // program changes.
         GLES20.glDisableVertexAttribArray(this.quad.positionLoc);
         GLES20.glDisableVertexAttribArray(this.quad.texCoord0Loc);
         GLES20.glDisableVertexAttribArray(this.quad.texCoord1Loc);
         GLES20.glUseProgram(0);
         GLES20.glBindFramebuffer(36160, 0);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
         // Back on the default framebuffer at the view's size, with colour and depth cleared.
         GLES20.glClear(16640);
         GLES20.glViewport(0, 0, this.width, this.height);
         Matrix.orthoM(this.quad.projMatrix, 0, origin, (float)this.width, origin, (float)this.height, 0.0F, 1.0F);
         GLES20.glUseProgram(this.quad.program = this.renderProgram);
         GLES20.glUniform2f(GLES20.glGetUniformLocation(this.renderProgram, "size"), size, size);
         // UV set 0 crops the ring to the visible window and set 1 crops the image; texture_0 is
         // the freshly written slot and texture_1 the image.
         this.quad.setUvs(0, this.screenRegion);
         this.quad.setUvs(1, this.bitmapRegion);
         this.quad.bindTexture(0, nextTexture);
         this.quad.bindTexture(1, this.bitmapTextures[0]);
         // Scaled window size, e.g. round(288 * 3.75) = 1080 by 1920, which fills the view.
         float drawWidth = (float)Math.round(this.screenRegion.normRect[2] * this.screenRegion.scale[0]);
         float drawHeight = (float)Math.round(this.screenRegion.normRect[3] * this.screenRegion.scale[1]);
         this.quad.draw(drawWidth, drawHeight);
         GLES20.glDisableVertexAttribArray(this.quad.positionLoc);
         GLES20.glDisableVertexAttribArray(this.quad.texCoord0Loc);
         GLES20.glDisableVertexAttribArray(this.quad.texCoord1Loc);
         GLES20.glUseProgram(0);
         System.currentTimeMillis();
         this.time += 0.2F;
         if(this.time > 1000.0F) {
            this.time = 0.0F;
         }

      }
   }

   @Override
   public final void onInit() {
      // Earlier programs are freed first so repeated init does not leak them; one vertex source
      // serves all three programs, and the shader ids land in the arrays that deleteShaders reads.
      this.deleteShaders();
      String vertexSource = LauncherHelper.readRawResource(this.context, R.raw.wave_vertex);
      this.vertexProgram = GlUtils.createProgram(vertexSource, LauncherHelper.readRawResource(this.context, R.raw.test_shader), this.vertexShaders);
      this.waveProgram = GlUtils.createProgram(vertexSource, LauncherHelper.readRawResource(this.context, R.raw.wave_shader), this.waveShaders);
      this.renderProgram = GlUtils.createProgram(vertexSource, LauncherHelper.readRawResource(this.context, R.raw.wave_render), this.renderShaders);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event, int[] offset) {
      // Down starts tracking and sets the position, move updates it, up and cancel stop injection;
      // the method always returns false.
      switch(event.getAction()) {
      case 0:
         this.touching = true;
         this.touchX = event.getRawX() - (float)offset[0];
         this.touchY = event.getRawY() - (float)offset[1];
         break;
      case 1:
      case MotionEvent.ACTION_CANCEL:
         this.touching = false;
         break;
      case 2:
         this.touchX = event.getRawX() - (float)offset[0];
         this.touchY = event.getRawY() - (float)offset[1];
      }

      return false;
   }

   @Override
   public final void onSizeChanged(int width, int height) {
      if(this.width != width || this.height != height) {
         this.width = width;
         this.height = height;
         // Before the ring or image exists nothing is fitted; the image load then calls
         // updateRegions with the stored size.
         if(this.pingPong != null && this.ready) {
            this.updateRegions(width, height);
         }
      }

   }

   @Override
   public final void release() {
      // Only clears references and mesh buffers; GL objects are freed in releaseGl before this
      // runs.
      this.context = null;
      QuadMesh mesh = this.quad;
      mesh.vertices = null;
      mesh.indices = null;
      mesh.vertexBuffer.clear();
      mesh.vertexBuffer = null;
      mesh.indexBuffer.clear();
      mesh.indexBuffer = null;
      this.quad = null;
      this.bitmapRegion = null;
      this.screenRegion = null;
      this.waveItem = null;
   }

   public final void deleteShaders() {
      // Unbinds the current program first; GL ignores id 0, so calling this before onInit is
      // harmless.
      GLES20.glUseProgram(0);
      GLES20.glDeleteShader(this.vertexShaders[0]);
      GLES20.glDeleteShader(this.vertexShaders[1]);
      GLES20.glDeleteProgram(this.vertexProgram);
      GLES20.glDeleteShader(this.waveShaders[0]);
      GLES20.glDeleteShader(this.waveShaders[1]);
      GLES20.glDeleteProgram(this.waveProgram);
      GLES20.glDeleteShader(this.renderShaders[0]);
      GLES20.glDeleteShader(this.renderShaders[1]);
      GLES20.glDeleteProgram(this.renderProgram);
   }

   public final void updateRegions(int width, int height) {
      // The ring is fitted without flip and the image with flip, both covering the view.
      this.screenRegion = createFitRegion(512, 512, (float)width, (float)height, false);
      this.bitmapRegion = createFitRegion(this.bitmapWidth, this.bitmapHeight, (float)width, (float)height, true);
      TextureRegion2 region = this.screenRegion;
      // With the scale briefly 1, computePixelRect stores the unscaled window in source pixels,
      // e.g. (112, 0, 288, 512); the scale is then restored so later draws use 3.75.
      region.savedScale[0] = region.scale[0];
      region.savedScale[1] = region.scale[1];
      region.scale[0] = 1.0F;
      region.scale[1] = 1.0F;
      region.computePixelRect();
      region = this.screenRegion;
      region.scale[0] = region.savedScale[0];
      region.scale[1] = region.savedScale[1];
   }
}
