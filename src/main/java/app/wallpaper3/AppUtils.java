package app.wallpaper3;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welrovan.parallax.R;
import com.gallerio.launcher.graphics.ParallaxRenderer;

import app.util4.StringCallback;
import app.util4.StringRequestTask;
import app.util4.TaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

public abstract class AppUtils {

    public static final boolean SDK_34_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    public static final boolean SDK_23_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean SDK_29_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean FLAG_ENABLED = true;

    static {
        Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    }

    public static volatile boolean pendingRefresh;
    public static volatile boolean updatePending;

    /**
     * Tries without NEW_TASK first, then retries with it. The flag stays on the caller's intent
     * afterwards.
     */
    public static boolean startActivitySafely(final Context context, final Intent intent) {
    try {
      context.startActivity(intent);
      return true;
    } catch (final Exception ex) {
      try {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
      } catch (final ActivityNotFoundException e) {
      }
    }
    return false;
  }

  /**
   * @param dipValue float Число в DIP.
   * @return int Число в px.
   */
  public static int dipToPx(final Context context, final float dipValue) {
    final float density = context.getResources().getDisplayMetrics().density;
    @SuppressWarnings("unused") final float scaled = context.getResources().getDisplayMetrics().scaledDensity;
    // Adding 0.5 rounds to nearest, so 10dp at density 1.5 gives 15px. The scaled density is read
    // but unused.
    return (int) (dipValue * density + 0.5f);
  }

  /**
   * Returns null if either argument is null or no readable PNG is found in either location.
   */
  public static Drawable loadThemeDrawable(String themeName, String themeDir) {
    Drawable drawable = null;
    if (themeName != null && themeDir != null) {
      String path = app.wallpaper2.WallpaperUtils.currentName + themeDir + "/" + themeName + ".png";

      try {
        if ((new File(path)).exists()) {
          drawable = Drawable.createFromPath(path);
        }
      } catch (Exception e) {
        ;
      }

      // The external-storage copy is consulted only when the primary directory yields nothing.
      if (drawable == null) {
        try {
          String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
          String fallbackPath = baseDir + themeDir + "/" + themeName + ".png";
          if ((new File(fallbackPath)).exists()) {
            drawable = Drawable.createFromPath(fallbackPath);
          }
        } catch (Exception e) {
          ;
        }
      }
    }

    return drawable;
  }

  public static int getNavigationBarHeight(Resources resources) {
    int result = 0;
    try {
      // This brand always reports 0, skipping the system lookup.
      if (TextUtils.equals("Meizu", Build.BRAND)) return result;
      int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
      // A nonzero height is returned only when the device also reports a navigation bar.
      if (resourceId > 0 && hasNavigationBar(resources)) {
        result = resources.getDimensionPixelSize(resourceId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    try {
      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
        result = context.getResources().getDimensionPixelSize(resourceId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Tries the Play app via the market scheme, then any handler for the web URL, and shows a toast
   * only if both fail.
   */
  public static void openInPlayStore(Context context, String pname) {
    final String packageName = pname;
    final String marketPackage = "com.android.vending";
    final String schemeApp = "market";
    final String schemeHttps = "https";
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(schemeApp + "://details?id=" + packageName));
    intent.setPackage(marketPackage);
    if (startActivitySafely(context, intent)) {
      return;
    }
    intent.setData(Uri.parse(schemeHttps + "://play.google.com/store/apps/" + "details?id=" + packageName));
    // Clearing the package lets a browser handle the https link.
    intent.setPackage(null);
    if (startActivitySafely(context, intent)) {
      return;
    }
    app.wallpaper2.WallpaperUtils.makeCompatToast(context, Toast.LENGTH_SHORT, context.getString(R.string.no_google_play_toast)).show();
  }

  public static boolean hasNavigationBar(Resources resources) {
    boolean result = false;
    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    if (id > 0) {
      result = resources.getBoolean(id);
    }
    try {
      // This brand always reports no navigation bar, overriding the config value read above.
      if (TextUtils.equals("Meizu", Build.BRAND)) return false;

      Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method m = systemPropertiesClass.getMethod("get", String.class);
      // "1" forces no bar and "0" forces one. Any other value, or a reflection failure, keeps the
      // config value.
      String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
      if ("1".equals(navBarOverride)) {
        result = false;
      } else if ("0".equals(navBarOverride)) {
        result = true;
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static boolean hasWallpaperFileApi() {
    try {
      // Probes by reflection, so it works regardless of the compile-time SDK.
      WallpaperManager.class.getMethod("getWallpaperFile", int.class);
      return true;
    } catch (NoSuchMethodException e) {
      return false;
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    if (context != null) {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      if (cm == null)
        return false;
      NetworkInfo ni = cm.getActiveNetworkInfo();
      // Null active network info is treated as offline.
      if (ni != null)
        return ni.isAvailable();
    }
    return false;
  }

  public static void setWallpaperFromResource(Context context, Resources resources, int drawableId) {
    if (drawableId != 0) {
      Bitmap bitmap = null;
      try {
        bitmap = BitmapFactory.decodeResource(resources, drawableId);
      } catch (Exception e) {
      }

      if (bitmap != null) {
        try {
          resources = context.getResources();
          // scaleBitmapToFit overwrites screenSize with the scaled bitmap's size before the
          // renderer receives it.
          PointF screenSize = WallpaperUtils.getScreenSize((WindowManager) context.getApplicationContext().getSystemService("window"));
          bitmap = WallpaperUtils.scaleBitmapToFit(bitmap, screenSize);
          TaskExecutor.execute(new ParallaxRenderer(context, screenSize, bitmap));
          // The broadcast is sent from the application context, not the caller's.
          context = context.getApplicationContext();
          WallpaperUtils.broadcastWallpaperSaved(context);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void uninstallPackage(Context context, String pkg) {
    try {
      Uri uri = Uri.parse("package:" + pkg);
      context.startActivity(new Intent("android.intent.action.DELETE", uri));
    } catch (Exception e) {
    }

  }

  /** True when the collection holds at least one element. */
  public static boolean isNotEmpty(Collection collection) {
    return collection != null && !collection.isEmpty();
  }

  /** The alert dialog theme that matches the current day or night mode. */
  public static int getDialogTheme(Context context) {
    int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return night == Configuration.UI_MODE_NIGHT_YES
        ? android.R.style.Theme_DeviceDefault_Dialog_Alert
        : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
  }

  /** Reports an analytics event. */
  public static void logEvent(Context context, String eventId) {
    MobclickAgent.onEvent(context, eventId);
  }

  /** Reports an analytics event with a label (the tool, the failure, the time...). */
  public static void logEvent(Context context, String eventId, String label) {
    MobclickAgent.onEvent(context, eventId, Collections.singletonMap("label", label));
  }

  public static Toast makeToast(Context context, int resId, int duration) {
    return Toast.makeText(context, resId, duration);
  }

  /** Runs the task on the background executor, then, when given, onDone on the main thread. */
  public static void execute(final Runnable task, final Runnable onDone) {
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        task.run();
        if (onDone != null) {
          new Handler(Looper.getMainLooper()).post(onDone);
        }
      }
    });
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ignored) {
      }
    }
  }

  /** Drops the input method manager's references to views of a closing activity. */
  public static void fixInputMethodLeak(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }
    for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
      try {
        Field field = InputMethodManager.class.getDeclaredField(name);
        field.setAccessible(true);
        Object view = field.get(imm);
        if (view instanceof android.view.View && ((android.view.View) view).getContext() == context) {
          field.set(imm, null);
        }
      } catch (Throwable ignored) {
      }
    }
  }

  /** Colour of the rounded screen corners the user picked; black by default. */
  public static int getCornerColor(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_color", 0xFF000000);
  }

  /** Refuses a zip entry whose file would land outside the target folder ("../" in its name). */
  public static void checkZipPath(File file, String dir) throws IOException {
    String target = new File(dir).getCanonicalPath();
    if (!file.getCanonicalPath().startsWith(target + File.separator)) {
      throw new IOException("Zip entry outside of " + target + ": " + file.getPath());
    }
  }

  /** Refuses a bitmap that is missing or already recycled. */
  public static void checkBitmap(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      throw new IllegalArgumentException("bitmap is null or recycled");
    }
  }

  public static Typeface getTypefaceBold(Context context) {
    return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
  }

  /** Runs a GET of url with params as its query off the main thread and hands the body (null on failure) to callback. */
  public static void requestString(String url, Bundle params, StringCallback callback) {
    StringRequestTask task = new StringRequestTask();
    task.query = url;
    task.params = params;
    task.callback = callback;
    TaskExecutor.execute(task);
  }

  /** Android 11 and later, where the usage-access permission replaces the overlay one. */
  public static boolean isNewDevice(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  /** Folder of the downloaded live wallpapers: each as "name.zip" and unpacked in the folder "name". */
  public static String getDownloadDir(Context context) {
    File dir = context.getExternalFilesDir(null);
    File folder = new File(dir != null ? dir : context.getFilesDir(), "live_wallpaper");
    folder.mkdirs();
    return folder.getAbsolutePath();
  }

  /** Folder the live wallpaper called name is unpacked into. */
  public static String getWallpaperDir(Context context, String name) {
    return getDownloadDir(context) + File.separator + name;
  }

  public static boolean isWallpaperDownloaded(Context context, String name) {
    return new File(getWallpaperDir(context, name)).isDirectory();
  }

  /** Where the preview picture of the live wallpaper called name is kept. */
  public static String getPreviewPath(Context context, String name) {
    File folder = new File(getDownloadDir(context), "preview");
    folder.mkdirs();
    return folder.getPath() + File.separator + name + ".png";
  }

  /** Where the thumbnail of the store wallpaper with this id is kept once the user likes it. */
  public static String getThumbPath(Context context, String id) {
    return getDownloadDir(context) + File.separator + "thumb" + File.separator + id + ".png";
  }

  /** Bytes taken by the unpacked live wallpaper called name, all its files together. */
  public static long getWallpaperSize(Context context, String name) {
    return sizeOf(new File(getWallpaperDir(context, name)));
  }

  private static long sizeOf(File file) {
    File[] children = file.listFiles();
    if (children == null) {
      return file.length();
    }
    long size = 0;
    for (File child : children) {
      size += sizeOf(child);
    }
    return size;
  }

  /** Asks for the permission to read the user's images; the answer comes back to the activity with the code. */
  public static void requestWithCode(android.app.Activity activity, int requestCode) {
    if (SDK_23_OR_LATER) {
      activity.requestPermissions(new String[]{Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
    }
  }

  /** Adds the wallpaper to the favorites, kept as a JSON list in "pref_favorite_wallpaper_data". */
  public static void saveFavoriteWallpaper(Context context, com.tortadex.wallpaper.WallpaperItem item) {
    org.json.JSONArray list = favoritesWithout(context, item.id);
    try {
      list.put(new org.json.JSONObject().put("id", item.id).put("name", item.name).put("thumb", item.thumbPath));
    } catch (org.json.JSONException e) {
      return;
    }
    app.util.LauncherHelper.saveFavoriteData(context, list.toString());
  }

  public static void removeFavoriteWallpaper(Context context, com.tortadex.wallpaper.WallpaperItem item) {
    app.util.LauncherHelper.saveFavoriteData(context, favoritesWithout(context, item.id).toString());
  }

  /** The saved favorites except the one with the id; a list that does not parse starts over. */
  private static org.json.JSONArray favoritesWithout(Context context, String id) {
    org.json.JSONArray result = new org.json.JSONArray();
    try {
      org.json.JSONArray saved = new org.json.JSONArray(app.util.LauncherHelper.getPrefs(context).getString("pref_favorite_wallpaper_data", "[]"));
      for (int i = 0; i < saved.length(); i++) {
        if (!TextUtils.equals(id, saved.getJSONObject(i).optString("id"))) {
          result.put(saved.getJSONObject(i));
        }
      }
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  /** The app's preference store once created; SearchActivity listens to it for changed values. */
  public static app.task2.PreferenceStore preferenceStore;

  /** Whether a changed value may refresh a listener's data: only while the store is alive. */
  public static boolean canRefresh() {
    return preferenceStore != null;
  }

  public static void removeListener(Object listener) {
    if (preferenceStore != null) {
      preferenceStore.listeners.remove(listener);
    }
  }

  /** Whether a layer paints the whole picture itself (a background picture or video), so the frame need not be cleared first. */
  public static boolean drawsBackground(java.util.ArrayList items) {
    if (items != null) {
      for (Object item : items) {
        if (item instanceof com.tortadex.BackgroundItem || item instanceof com.tortadex.video.VideoItem) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The layers of the downloaded live wallpaper called name, read from its folder the way the editor
   * imports a picked folder: its pictures (with cfg.txt) make one parallax layer, an .mp4 a video
   * layer in front of it, and a sub-folder holding config.json a 3D mesh layer. The folder's files
   * tell the layers apart, so the kind is not needed; a missing folder gives no layers. A folder
   * the editor saved holds its layers, each with its class, in EditActivity.LAYERS_FILE.
   */
  public static java.util.ArrayList<com.tortadex.JalraRoItem> loadEffects(Context context, int type, String name) {
    java.util.ArrayList<com.tortadex.JalraRoItem> items = new java.util.ArrayList<>();
    File dir = new File(getWallpaperDir(context, name));
    File[] files = TextUtils.isEmpty(name) ? null : dir.listFiles();
    if (files == null) {
      return items;
    }
    File layers = new File(dir, com.tortadex.edit.EditActivity.LAYERS_FILE);
    if (layers.isFile()) {
      com.google.gson.Gson gson = new com.google.gson.Gson();
      try {
        for (com.google.gson.JsonElement layer : com.google.gson.JsonParser.parseString(
            app.util.LauncherHelper.readFileText(layers.getPath())).getAsJsonArray()) {
          com.google.gson.JsonObject json = layer.getAsJsonObject();
          items.add((com.tortadex.JalraRoItem) gson.fromJson(json.get("item"), Class.forName(json.get("class").getAsString())));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return items;
    }
    java.util.Arrays.sort(files);
    java.util.ArrayList<String> pictures = new java.util.ArrayList<>();
    for (File file : files) {
      String fileName = file.getName();
      if (file.isDirectory() && new File(file, "config.json").isFile()) {
        com.tortadex.image3dmesh.Image3dMeshItem mesh = new com.tortadex.image3dmesh.Image3dMeshItem();
        mesh.filePath = fileName;
        mesh.dir = dir.getAbsolutePath();
        items.add(mesh);
      } else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")) {
        pictures.add(file.getAbsolutePath());
      } else if (fileName.endsWith(".mp4")) {
        com.tortadex.video.VideoFragmentItem video = new com.tortadex.video.VideoFragmentItem();
        video.filePath = file.getAbsolutePath();
        video.isLocalFile = true;
        items.add(0, video);
      }
    }
    if (!pictures.isEmpty()) {
      com.tortadex.parallax.ParallaxItem parallax = new com.tortadex.parallax.ParallaxItem(name);
      parallax.setPaths(pictures.toArray(new String[0]));
      parallax.resourcePath = parallax.folderPath = dir.getAbsolutePath();
      File cfg = new File(dir, "cfg.txt");
      parallax.config = cfg.isFile() ? app.util.LauncherHelper.readFileText(cfg.getAbsolutePath()) : null;
      items.add(parallax);
    }
    return items;
  }

  /** Whether the layers need the libGDX renderer (a 3D mesh layer) rather than the plain surface view. */
  public static boolean useRenderer(java.util.ArrayList items) {
    for (Object item : items) {
      if (item instanceof com.tortadex.image3dmesh.Image3dMeshItem) {
        return true;
      }
    }
    return false;
  }
}
