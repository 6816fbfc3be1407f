/*
 * Serves three roles from one set of loosely typed fields, chosen by how an instance is built: a
 * per-file cache of SharedPreferences and editors (getInstance), an OkHttp request builder (flag 2
 * with setUrl, setMethod, putTag and build), and an OpenID client (getOpenId). In the preferences
 * role, url maps file names to SharedPreferences, method maps them to one reused Editor, cache
 * records files passed to the commit helpers, extra is the application Context, and dispatcher is
 * a MessageHandler on a "prefs_thread" HandlerThread. Main-thread commits are posted to that
 * thread, and listeners are told afterwards on the main thread. Calling a method of another role
 * fails with ClassCastException.
 */
package app.task2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.util4.NetworkStateCallback;

import binder.OpenIdService;
import binder.OpenIdServiceProxy;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import openid.OpenIdConnection;

import prefs.EditorAction;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferenceStore {
    /**
     * Set by the first getInstance call and never cleared; the same object is also stored in
     * AppUtils.preferenceStore.
     */
    public static PreferenceStore instance;
    /** Told (e5.WallpaperFileResolver.onChange, on the main thread) after a value is committed. */
    public final ArrayList listeners = new ArrayList();
    public Serializable method;
    public Object cache, url, dispatcher, extra;

    /**
     * Flag 2 starts a GET request with empty headers and an immutable empty tag map. Flag 3 clears
     * the request fields and attaches an OpenIdConnection bound to this object. Any other flag
     * builds an empty list, set and map with a NetworkStateCallback bound to this object.
     */
    public PreferenceStore(int flag) {
        switch (flag) {
            case 2:
                dispatcher = Collections.emptyMap();
                method = "GET";
                cache = new Headers.Builder();
                break;
            case 3:
                url = null;
                method = null;
                cache = null;
                extra = new Object();
                dispatcher = new OpenIdConnection(this);
            break;
            default:
                method = new ArrayList();
                cache = new HashSet();
                url = new HashMap();
                dispatcher = new NetworkStateCallback(this);
            break;
        }
    }

    /**
     * Lazily fills method with the package name and cache with the signing-certificate hash, then
     * queries the OpenID binder service; url must already hold an OpenIdServiceProxy. A
     * RemoteException from the transaction propagates to the caller.
     */
    public String getOpenId(Context context) throws RemoteException {
        if (TextUtils.isEmpty((String) this.method)) {
            this.method = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.cache)) {
            String str = (String) this.method;
            Signature[] signatureArr = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES. If the package is not found, the trace
                // is printed and signatureArr stays null.
                signatureArr = context.getPackageManager().getPackageInfo(str, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String str2 = null;
            if (!(signatureArr == null || signatureArr.length <= 0)) {
                try {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(signatureArr[0].toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing with 256 forces a three-digit hex string, and substring(1,3)
                        // keeps a zero-padded two-digit byte: 0x0a becomes 0x10a, then "10a", then
                        // "0a". A 20-byte SHA-1 digest yields 40 lowercase hex characters.
                        sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                    }
                    str2 = sb.toString();
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
            }
            // With no signatures or no SHA1 provider, this stores null, so the hash lookup runs
            // again on the next call.
            this.cache = str2;
        }
        OpenIdService service = (OpenIdService) this.url;
        String str3 = (String) this.method;
        String str4 = (String) this.cache;
        OpenIdServiceProxy proxy = (OpenIdServiceProxy) service;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // Sends transaction code 1 carrying the interface token, package name, hash and the
            // literal "OUID". readException() rethrows any exception the service reported.
            obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
            obtain.writeString(str3);
            obtain.writeString(str4);
            obtain.writeString("OUID");
            proxy.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            String readString = obtain2.readString();
            // A null or empty reply becomes "", and both parcels are recycled in finally whether
            // or not the call threw.
            if (TextUtils.isEmpty(readString)) {
                readString = "";
            }
            return readString;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Follows the default preferences file naming, so package a.b gives "a.b_preferences".
     */
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Queues value under key in the editor's pending changes without committing. Only Integer,
     * String, Long, Float, Set and Boolean are written; anything else, including null, leaves the
     * editor unchanged.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
    }

    /**
     * Builds the single instance with the no-argument constructor and fills the preferences-role
     * fields. Using the application Context keeps the store from holding an Activity.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            PreferenceStore preferenceStore = new PreferenceStore();
            HandlerThread handlerThread = new HandlerThread("prefs_thread");
            preferenceStore.url = new HashMap();
            preferenceStore.method = new HashMap();
            preferenceStore.cache = new HashMap();
            preferenceStore.extra = applicationContext.getApplicationContext();
            // The thread must be started before getLooper(), which returns null for a thread that
            // is not alive.
            handlerThread.start();
            preferenceStore.dispatcher = new MessageHandler(handlerThread.getLooper());
            instance = preferenceStore;
            app.wallpaper3.AppUtils.preferenceStore = preferenceStore;
        }
        return instance;
    }

    /**
     * Assembles an OkHttp Request from url, the header builder, method and body (extra), then
     * copies each tag keyed by its Class. Throws IllegalStateException when no URL was set.
     */
    public Request build() {
        if (this.url != null) {
            Request.Builder builder = new Request.Builder().url((HttpUrl) url).headers(((Headers.Builder) cache).build())
                    .method((String) method, (RequestBody) extra);
            for (Map.Entry tag : ((Map<?, ?>) dispatcher).entrySet()) {
                builder.tag((Class) tag.getKey(), tag.getValue());
            }
            return builder.build();
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Commits the cached editor for prefsName. Off the main thread it commits synchronously; on
     * the main thread it posts a DelayedActivityTask with code 0 to the prefs thread instead. No
     * listeners are told.
     */
    public void commit(String prefsName) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            editor.commit();
        } else {
            ((MessageHandler) this.dispatcher).post(new DelayedActivityTask(editor, 0));
        }
    }

    /**
     * Reads through a SharedPreferences cached per file name and opened in mode 0 (MODE_PRIVATE)
     * on first use. Values queued on the editor but not yet committed are not visible here.
     */
    public boolean getBoolean(String prefsName, String key, boolean defValue) {
        HashMap hashMap = (HashMap) this.url;
        SharedPreferences sharedPreferences = (SharedPreferences) hashMap.get(prefsName);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.extra).getSharedPreferences(prefsName, 0);
            hashMap.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Returns the one Editor kept per file name, creating the SharedPreferences and Editor on
     * first use. Because the same Editor is reused, every put or remove made through it stays
     * queued until a later commit writes them all together.
     */
    public SharedPreferences.Editor getEditor(String prefsName) {
        HashMap hashMap = (HashMap) this.method;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) hashMap.get(prefsName);
        if (editor == null) {
            HashMap hashMap2 = (HashMap) this.url;
            SharedPreferences sharedPreferences = (SharedPreferences) hashMap2.get(prefsName);
            if (sharedPreferences == null) {
                sharedPreferences = ((Context) this.extra).getSharedPreferences(prefsName, 0);
                hashMap2.put(prefsName, sharedPreferences);
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            hashMap.put(prefsName, edit);
            return edit;
        }
        return editor;
    }

    /**
     * Same cached lookup as getBoolean, but with defValue as the first argument.
     */
    public int getInt(int defValue, String prefsName, String key) {
        HashMap hashMap = (HashMap) this.url;
        SharedPreferences sharedPreferences = (SharedPreferences) hashMap.get(prefsName);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.extra).getSharedPreferences(prefsName, 0);
            hashMap.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public String getString(String prefsName, String key, String defValue) {
        HashMap hashMap = (HashMap) this.url;
        SharedPreferences sharedPreferences = (SharedPreferences) hashMap.get(prefsName);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.extra).getSharedPreferences(prefsName, 0);
            hashMap.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Validation order: a null method throws NullPointerException and an empty one
     * IllegalArgumentException. A body is refused for methods that do not permit one, such as GET,
     * while POST, PUT, PATCH, PROPPATCH and REPORT require one. On success the body is stored in
     * extra for build().
     */
    public void setMethod(String method, RequestBody body) {
        if (method == null) {
            throw new NullPointerException("method == null");
        } else if (method.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        } else if (body != null && !HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException(android.support.v4.media.MathStringOutlines.k("method ", method, " must not have a request body."));
        } else if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException(android.support.v4.media.MathStringOutlines.k("method ", method, " must have a request body."));
        } else {
            this.method = method;
            this.extra = body;
        }
    }

    /**
     * Queues value with the same six-type dispatch as putValue, commits it, then tells every
     * listener on the main thread.
     */
    public void putValueAndCommit(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        // Iterates over a copy, so a listener may add or remove listeners from inside onChange.
        final Runnable notifyListeners = () -> {
            for (Object listener : new ArrayList(listeners)) {
                ((e5.WallpaperFileResolver) listener).onChange();
            }
        };
        // Off the main thread the commit runs here and blocks; any exception is dropped, and
        // listeners are still told. On the main thread the commit is moved to the prefs thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                editor.commit();
            } catch (Exception e) {
            }
            new Handler(Looper.getMainLooper()).post(notifyListeners);
        } else {
            ((MessageHandler) this.dispatcher).post(new DelayedTask(editor, 0));
            // Queued after the commit on the prefs thread, so listeners hear of it only once written.
            ((MessageHandler) this.dispatcher).post(() -> new Handler(Looper.getMainLooper()).post(notifyListeners));
        }
    }

    /**
     * Records prefsName in cache with value 0, then commits through the shared editor, so changes
     * queued earlier on the same file are committed along with this one.
     */
    public void putBooleanAndCommit(String prefsName, String key, boolean value) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        ((HashMap) this.cache).put(prefsName, 0);
        putValueAndCommit(editor, key, value);
    }

    /**
     * Only queues the value; nothing is written until a later commit on the same file.
     */
    public void putInt(int value, String prefsName, String key) {
        putValue(getEditor(prefsName), key, Integer.valueOf(value));
    }

    /**
     * Same flow as putBooleanAndCommit, with the int boxed to Integer for the type dispatch.
     */
    public void putIntAndCommit(int value, String prefsName, String key) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        ((HashMap) this.cache).put(prefsName, 0);
        putValueAndCommit(editor, key, value);
    }

    public void putLongAndCommit(long value, String prefsName, String key) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        ((HashMap) this.cache).put(prefsName, 0);
        putValueAndCommit(editor, key, value);
    }

    /**
     * Queues a string in one fixed preferences file without committing.
     */
    public void putParallax(String key, String value) {
        putValue(getEditor("com.welrovan.parallax_preferences"), key, value);
    }

    public void putStringAndCommit(String prefsName, String key, String value) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        ((HashMap) this.cache).put(prefsName, 0);
        putValueAndCommit(editor, key, value);
    }

    /**
     * A HashSet takes the Set branch and is written with putStringSet, so its elements must be
     * Strings.
     */
    public void putStringSetAndCommit(String prefsName, String key, HashSet value) {
        final SharedPreferences.Editor editor = getEditor(prefsName);
        ((HashMap) this.cache).put(prefsName, 0);
        putValueAndCommit(editor, key, value);
    }

    /**
     * Valid only when cache holds a Headers.Builder, as set by constructor flag 2.
     */
    public void cancel(String str) {
        ((Headers.Builder) this.cache).removeAll(str);
    }

    /**
     * Records str in cache and passes its editor with str2 to the prefs thread as an EditorAction
     * with code 1; no listeners are told here.
     */
    public void postString(String str, String str2) {
        final SharedPreferences.Editor editor = getEditor(str);
        ((HashMap) this.cache).put(str, 0);
        ((MessageHandler) this.dispatcher).post(new EditorAction(1, editor, str2));
    }

    /**
     * Only queues the removal; a later commit on the same file applies it.
     */
    public void remove2(String prefsName, String key) {
        getEditor(prefsName).remove(key);
    }

    /**
     * A null type throws, and a null value removes that tag. The initial Collections.emptyMap()
     * cannot be modified, so an empty map is swapped for a LinkedHashMap before insertion, which
     * also keeps tags in insertion order for build().
     */
    public void putTag(Class cls, Object obj) {
        if (cls == null) {
            throw new NullPointerException("type == null");
        } else if (obj == null) {
            ((Map) this.dispatcher).remove(cls);
        } else {
            if (((Map) this.dispatcher).isEmpty()) {
                this.dispatcher = new LinkedHashMap();
            }
            ((Map) this.dispatcher).put(cls, cls.cast(obj));
        }
    }

    /**
     * A null URL throws NullPointerException; build() requires this to have been called.
     */
    public void setUrl(HttpUrl url) {
        if (url != null) {
            this.url = url;
            return;
        }
        throw new NullPointerException("url == null");
    }

    public void setUrlFromString(String str) {
        String str2;
        if (str != null) {
            if (str.regionMatches(true, 0, "ws:", 0, 3)) {
                str2 = "http:" + str.substring(3);
            } else {
                if (str.regionMatches(true, 0, "wss:", 0, 4)) {
                    str = "https:" + str.substring(4);
                }
                setUrl(HttpUrl.get(str));
                return;
            }
            str = str2;
            setUrl(HttpUrl.get(str));
            return;
        }
        throw new NullPointerException("url == null");
    }

    /**
     * Leaves every field except listeners null; getInstance fills the preferences role afterwards.
     */
    public PreferenceStore() {
    }
}
