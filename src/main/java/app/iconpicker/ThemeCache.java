package app.iconpicker;

import java.util.HashMap;

public abstract class ThemeCache {
   /**
    * Shared static map that starts empty and lives as long as the process.
    */
   public static final HashMap cache = new HashMap(0);
}
