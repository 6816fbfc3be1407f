/*
 * Gathers static helpers used across the app: screen and memory values filled by init; libGDX
 * shader loading and EXIF-based quad orientation; the chosen icon shape; opening local or remote
 * streams; and fetching the advertising id over a bound service. It also holds the feedback
 * client's id, request encodings, file storage and message JSON. Apart from the metric fields,
 * which init overwrites on every call, the methods share no state. Some helpers work as pairs:
 * toJsonArray produces what parseMessages reads, and writeFile stores what readFile returns.
 */
package screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.DisplayMetrics;

import app.model.CacheEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Size and density of the screen and the device memory, read once a screen asks for them; the
 * store grids, the wallpaper cropper and the wallpaper setters size their work from them.
 */
public final class ScreenMetrics {
    /** Screen size in pixels (portrait); 0 until init runs. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /** Total device memory in KB. */
    public static long memorySize;
    /** Advertising id that download.InitTask's second job fetched; empty until it runs. */
    public static String cachedValue = "";

    private ScreenMetrics() {
    }

    /**
     * Compiles the shader pair shaders/NAME.vert and shaders/NAME.frag of the assets for the libGDX wallpapers;
     * a program that does not compile stops here with its log, so no frame draws with it.
     */
    public static com.badlogic.gdx.graphics.glutils.ShaderProgram loadShader(String name) {
        // Gdx.files must already be set, so this works only once a libGDX application is running;
        // both shader files are read from the assets.
        com.badlogic.gdx.graphics.glutils.ShaderProgram program = new com.badlogic.gdx.graphics.glutils.ShaderProgram(
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".vert"),
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".frag"));
        if (!program.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader " + name + ": " + program.getLog());
        }
        return program;
    }

    /**
     * EXIF orientation of an image file (1 when unreadable) and the transform that turns the textured quad
     * upright for it, the same cases Image3DMeshRender applies to its layers.
     */
    public static model.data.ModelTransform loadModelTransform(String path) {
        model.data.ModelTransform result = new model.data.ModelTransform();
        try {
            result.index = new android.media.ExifInterface(path).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            result.index = 1;
        }
        com.badlogic.gdx.math.Matrix4 m = result.transform;
        int o = result.index;
        // Orientations 3 and 4 turn 180 degrees, 5 and 6 turn -90, and 7 and 8 turn 90, all about
        // Z; 1 and 2 need no turn.
        float angle = o == 3 || o == 4 ? 180.0f : o == 5 || o == 6 ? -90.0f : o == 7 || o == 8 ? 90.0f : 0.0f;
        if (angle != 0.0f) {
            m.rotate(com.badlogic.gdx.math.Vector3.Z, angle);
        }
        // The mirrored orientations add a flip of Y after the turn; for example, 5 rotates -90 and
        // then flips, while 6 only rotates.
        if (o == 2 || o == 4 || o == 5 || o == 7) {
            m.scale(1.0f, -1.0f, 1.0f);
        }
        return result;
    }

    /** True while the icon shape screen's masking is on with a shape chosen. */
    public static boolean hasCustomShape(Context context) {
        return getSelectedShape(context) != shape.DockShape.NONE;
    }

    /** The icon shape the user chose, NONE while masking is off. */
    public static shape.DockShape getSelectedShape(Context context) {
        return shape.DockShape.load(context);
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the min and max makes the values portrait whatever the current rotation: a
        // 2400x1080 landscape display gives width 1080 and height 2400.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, memorySize keeps its previous value, which is 0 on a first call.
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is in bytes, so 4 GiB becomes 4194304 KB.
            memorySize = info.totalMem / 1024;
        }
    }

    /**
     * Opens url (a file path, or a file: or http(s): address) for reading; info gets the
     * HTTP "code" of a web address or the "error" that stopped it. Null when it cannot be opened.
     */
    public static java.io.InputStream openStream(String url, android.os.Bundle info) {
        try {
            // A leading slash means a local file; info receives nothing in that case.
            if (url.startsWith("/")) {
                return new java.io.FileInputStream(url);
            }
            java.net.URLConnection connection = new java.net.URL(url).openConnection();
            if (connection instanceof java.net.HttpURLConnection) {
                // getResponseCode sends the request; any status other than 200, such as 404, is
                // recorded and the method returns null.
                int code = ((java.net.HttpURLConnection) connection).getResponseCode();
                info.putInt("code", code);
                if (code != java.net.HttpURLConnection.HTTP_OK) {
                    return null;
                }
            }
            return connection.getInputStream();
        } catch (IOException e) {
            info.putString("error", e.toString());
            return null;
        }
    }

    /**
     * The advertising id from Google Play services, through the second copy of the id service
     * connection (mode 1 of ServiceWaiter and AdIdServiceProxy). Must not run on the main thread.
     */
    public static download.ValueHolder load(Context context) throws Exception {
        // Checked first so that a main-thread call fails before anything is bound.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when the Play Store package is missing, which ends the call
        // before binding.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        download.ServiceWaiter connection = new download.ServiceWaiter(1);
        android.content.Intent intent = new android.content.Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        // A refused bind is reported as an IOException; in that case nothing needs unbinding.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            download.AdIdServiceProxy service = new download.AdIdServiceProxy(1);
            service.remote = connection.getBinder();
            return new download.ValueHolder(service.getAdvertisingId());
        } finally {
            context.unbindService(connection);
        }
    }

    /** The feedback client's id for this install, made once and kept in the "cache" prefs. */
    public static String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        // The first call creates a random UUID and stores it. apply writes in the background, but
        // the new value is returned at once, and later calls read it back.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** Form body of a feedback post: the JSON text as the url-encoded "data" field. */
    public static String encodeParams(String json) {
        try {
            // For example, {"a":1} becomes data=%7B%22a%22%3A1%7D.
            return "data=" + URLEncoder.encode(json, "UTF-8");
        } catch (IOException e) {
            return "data=";
        }
    }

    /** Body of a reply poll: the user info as Base64 text, the form the reply host reads. */
    public static String encrypt(String text) {
        // NO_WRAP keeps the body on one line; for example, "hi" gives aGk=.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Text of a reply body once the caller has undone its Base64 layer. */
    public static String decrypt(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Folder of the feedback files of one product inside the app's files dir. */
    public static String getDataPath(Context context, String productName) {
        return new File(context.getFilesDir(), productName).getPath();
    }

    public static void createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            // Any missing folders are created first; a file that already exists is left as it is.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Whole text of the file, or null when it cannot be read. */
    public static String readFile(String dir, String name) {
        try {
            // A missing or unreadable file gives null, not an empty string.
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String text, String dir, String name) {
        // createFile makes the folders, then Files.write replaces any previous content.
        createFile(dir, name);
        try {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Chat messages stored by toJsonArray (type, content, time, read); bad text gives none. */
    public static ArrayList<CacheEntry> parseMessages(String text) {
        ArrayList<CacheEntry> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CacheEntry entry = new CacheEntry();
                entry.type = item.optInt("type");
                entry.label = item.optString("content");
                entry.path = item.optString("time");
                // Entries without a read flag count as read. If a JSON error occurs partway
                // through, the entries parsed before it are kept.
                entry.enabled = item.optBoolean("read", true);
                list.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The reply host's answers (content, time) as unread server messages, newest first. */
    public static ArrayList<CacheEntry> parseReplies(String text) {
        ArrayList<CacheEntry> list = new ArrayList<>();
        // Null or empty text gives an empty list without logging a JSON error.
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            // Walks the array from its end, so the array's last item comes first in the list.
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject item = array.getJSONObject(i);
                CacheEntry entry = new CacheEntry();
                entry.type = 1;
                entry.label = item.optString("content");
                entry.path = item.optString("time");
                entry.enabled = false;
                list.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Delegates unchanged, so both names give the same JSON.
     */
    public static JSONArray serializeMessages(ArrayList messages) {
        return toJsonArray(messages);
    }

    /** Chat messages in the stored form that parseMessages reads back. */
    public static JSONArray toJsonArray(ArrayList messages) {
        JSONArray array = new JSONArray();
        // Null gives an empty array, which parseMessages reads back as an empty list.
        if (messages == null) {
            return array;
        }
        try {
            for (Object o : messages) {
                // Each element must be a CacheEntry; its fields are written the way parseMessages
                // reads them, with label stored as content and path as time.
                CacheEntry entry = (CacheEntry) o;
                JSONObject item = new JSONObject();
                item.put("type", entry.type);
                item.put("content", entry.label);
                item.put("time", entry.path);
                item.put("read", entry.enabled);
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
