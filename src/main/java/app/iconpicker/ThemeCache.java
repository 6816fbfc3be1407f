package app.iconpicker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ThemeCache {
   /**
    * Shared static map that starts empty and lives as long as the process.
    */
   public static final HashMap cache = new HashMap(0);
   /** Recommended apps, themes and ad entries read from the saved app config. */
   public static final ArrayList recents = new ArrayList();
   public static final ArrayList themes = new ArrayList();
   public static final ArrayList entries = new ArrayList();

   /** The saved app config ("app_config.json" in the files folder), or "" when there is none. */
   public static String loadJson(Context context) {
      File file = new File(context.getFilesDir(), "app_config.json");
      try {
         return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
      } catch (IOException e) {
         return "";
      }
   }
}
