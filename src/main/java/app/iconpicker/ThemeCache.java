package app.iconpicker;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ThemeCache {
   /**
    * Shared static map that starts empty and lives as long as the process.
    */
   public static final HashMap cache = new HashMap(0);
   /** The maker's themes from the saved mix config ("themes"), filled in the background. */
   public static final ArrayList themes = new ArrayList();
   /** The maker's recommended apps from the saved mix config, minus those installed. */
   public static final ArrayList recents = new ArrayList();

   /** The mix config AdConfig saved (da_cache/da_mix.json in the external cache), or "" if none. */
   public static String loadJson(Context context) {
      File cacheDir = context.getExternalCacheDir();
      File file = cacheDir == null ? null : new File(new File(cacheDir, "da_cache"), "da_mix.json");
      if (file == null || !file.isFile()) {
         return "";
      }
      byte[] data = new byte[(int) file.length()];
      try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
         in.readFully(data);
         return new String(data, StandardCharsets.UTF_8);
      } catch (IOException e) {
         return "";
      }
   }
}
