/*
 * Fetches the wallpaper catalogue configuration in the background when the theme-config action
 * arrives. It resolves a config URL, which is cached in preferences for up to 48 hours, and
 * downloads a zip into the cache directory unless the cached copy already matches the server's
 * announced length. It then extracts JSON text from the zip, saves its config_version to the
 * default preferences, writes the raw text under WallpaperUtils.basePath and sends a broadcast
 * limited to this package. Nothing is stored or broadcast when no config text can be extracted.
 */
package com.welrovan.theme.store.config;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.wallpaper3.AppUtils;

import app.wallpaper2.WallpaperUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.NetUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WpaperConfigService extends IntentService {
    /**
     * Version stored when the JSON has no readable integer config_version.
     */
    public static final int DEFAULT_INT = 0;

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    /**
     * Returns the text of the last non-directory entry whose name ends with either config file
     * name. It returns an empty string when no entry matches, when the archive cannot be opened or
     * read, or when any entry fails the path check. ZipException, IOException and
     * IllegalArgumentException are swallowed, and any other throwable closes the archive and is
     * rethrown.
     */
    public static String readConfigFromZip(File zipFile) {
        String jsonConfig = "";
        ZipFile zip = null;
        try {
            try {
                zip = new ZipFile(zipFile);
                Enumeration entries = zip.entries();
                while (true) {
                    if (!entries.hasMoreElements()) break;
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    if (!entry.isDirectory()) {
                        String name = entry.getName();
                        // Rejects entries whose path points outside the zip's directory
                        try {
                            String canonicalPath = zipFile.getParentFile().getCanonicalPath();
                            AppUtils.checkZipPath(new File(canonicalPath, name), canonicalPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                zip.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            return "";
                        }
                        // Each later matching entry overwrites jsonConfig, so the last match in
                        // archive order wins.
                        if (name.endsWith("Wallpapers_cfg_cn.txt") || name.endsWith("Wallpapers_cfg_foreign.txt")) {
                            InputStream in = zip.getInputStream(entry);
                            if (in != null) {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                                StringBuffer buffer = new StringBuffer();
                                String str;
                                // readLine drops line terminators, so the lines {"a": and 1} are
                                // joined as {"a":1}.
                                while ((str = reader.readLine()) != null) {
                                    buffer.append(str);
                                }
                                jsonConfig = buffer.toString();
                            }
                        }
                    }
                }
                try {
                    zip.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (ZipException e2) {
                e2.printStackTrace();
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (IOException e5) {
                e5.printStackTrace();
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // After one of the three caught exceptions, this returns whatever was assigned before
            // the failure, which is usually "".
            return jsonConfig;
        } catch (Throwable e) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            throw e;
        }
    }

    /**
     * Keeps the cached URL only while it contains "https" and was fetched less than 172800000 ms
     * (48 hours) ago. Otherwise it refetches all three config URLs from ThemeConfigService on the
     * calling thread and stores them with the fetch time.
     */
    public final String getWallpaperConfigUrl() {
        SharedPreferences prefs = getSharedPreferences("store_pref_file", 4);
        String wallpaperCfgUrl = prefs.getString("wallpaper_cfg_url", "");
        if (!TextUtils.isEmpty(wallpaperCfgUrl)) {
            // A missing timestamp reads as -1, which makes the age far exceed the limit and forces
            // a refetch.
            long reqTime = prefs.getLong("last_req_service_cfg", -1L);
            if (!wallpaperCfgUrl.contains("https") || System.currentTimeMillis() - reqTime >= 172800000) {
                wallpaperCfgUrl = null;
            }
        }
        if (TextUtils.isEmpty(wallpaperCfgUrl)) {
            getApplicationContext();
            // Indexes 0, 1 and 2 are stored as the theme, wallpaper and tab URLs, so the array
            // must hold at least three elements.
            String[] cfgUrls = ThemeConfigService.fetchConfigUrls();
            wallpaperCfgUrl = cfgUrls[1];
            prefs.edit().putString("theme_cfg_url", cfgUrls[0]).putString("wallpaper_cfg_url", wallpaperCfgUrl).putString("tab_cfg_url", cfgUrls[2]).putLong("last_req_service_cfg", System.currentTimeMillis()).commit();
        }
        return wallpaperCfgUrl;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            // Any other action is ignored.
            if ("com.kk.launcher.ACTION_GET_THEME_CONFIG".equals(action)) {
                intent.getIntExtra("new_wallpaper_version", 0);
                String wallpaperUrl = getWallpaperConfigUrl();
                if (TextUtils.isEmpty(wallpaperUrl)) {
                    wallpaperUrl = NetUtils.storeUrl("https://cdn.example/theme_wallpaper/Wallpapers_cfg_cn.zip");
                }
                String jsonConfig = "";
                // A malformed URL throws here, outside the inner try, and the outer catch ends
                // handling with nothing stored.
                URL url = new URL(wallpaperUrl);
                try {
                    URLConnection connection = url.openConnection();
                    // Every run writes the same cache file, replacing the previous download.
                    File wallpaperZip = new File(getCacheDir() + File.separator + "wallpaper.zip");
                    if (connection != null) {
                        int contentLen = connection.getContentLength();
                        // On a first run the new empty file measures 0 bytes, so any positive
                        // announced length forces a download.
                        if (!wallpaperZip.exists()) {
                            wallpaperZip.createNewFile();
                        }
                        // The download is skipped when the cached zip already has the announced size
                        boolean upToDate = false;
                        if (wallpaperZip.exists()) {
                            long alreadyDownloadSize = 0;
                            if (wallpaperZip.exists()) {
                                FileInputStream in = new FileInputStream(wallpaperZip);
                                alreadyDownloadSize = in.available();
                                in.close();
                            }
                            // available() on a file stream gives the bytes left to read, which
                            // here is the file size. For example, a cached 20480 bytes against an
                            // announced 20480 reuses the file. An unknown length of -1 never
                            // equals a size, so the zip is fetched again.
                            upToDate = alreadyDownloadSize == contentLen;
                        }
                        if (!upToDate) {
                            FileOutputStream out = new FileOutputStream(wallpaperZip);
                            ThemeConfigService.copyStream(connection.getInputStream(), out);
                            if (0L != contentLen && contentLen != -1) {
                                Log.e("WpaperConfigService", "Download incomplete bytesCopied=0, length" + contentLen);
                            }
                            out.close();
                        }
                    }
                    // This runs even if openConnection returned null, and then reads whatever zip
                    // is already cached.
                    jsonConfig = readConfigFromZip(wallpaperZip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty result means the download or extraction failed, so no preference, file
                // or broadcast is written.
                if (jsonConfig != null && jsonConfig.length() != 0) {
                    int version = DEFAULT_INT;
                    try {
                        // If parsing fails or the key is missing, version stays DEFAULT_INT, and
                        // that value is still stored.
                        version = new JSONObject(jsonConfig).getInt("config_version");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                    sp.edit().putInt("new_wallpaper_version", version).commit();
                    try {
                        String path = WallpaperUtils.basePath + "/" + "wallpaper_cfg_new";
                        FileOutputStream fout = new FileOutputStream(new File(path));
                        fout.write(jsonConfig.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
                    // Setting the package limits delivery to receivers inside this app.
                    intent1.setPackage(getPackageName());
                    getApplication().sendBroadcast(intent1);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the intent is dropped with no retry.
            e.printStackTrace();
        }
    }
}
