package app.iconpicker;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ThemeCache {
   /**
    * Shared static map that starts empty and lives as long as the process.
    */
   public static final HashMap cache = new HashMap(0);

   /** The store config's themes, offered where an ad would show. */
   public static final ArrayList themes = new ArrayList();

   /** Entries the ad start-up reads before it starts. */
   public static final ArrayList entries = new ArrayList();

   /** The maker's other apps to recommend. */
   public static final ArrayList recents = new ArrayList();
}
