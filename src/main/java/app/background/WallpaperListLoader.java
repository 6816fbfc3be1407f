/*
 * Builds the wallpaper list on a background thread from three remote sources in turn, each inside
 * its own try block so a failure in one keeps whatever the others produced. The first two sources
 * each fetch a small JSON whose "data" field is the URL of the real list. The first takes each
 * entry's type from the JSON, while the second marks every entry as water ripple. The third reads
 * video entries. onPostExecute copies the result into the shared static wallpapers list under its
 * lock and hands that list to the listener.
 */
package app.background;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

public final class WallpaperListLoader extends AsyncTask<Void, Void, ArrayList<WallpaperEntry>> {

    /**
     * Shared across all loaders. onPostExecute replaces its contents while holding this list's
     * monitor.
     */
    public static final ArrayList<WallpaperEntry> wallpapers = new ArrayList<>();

    /**
     * Optional. When set before the task finishes, it is notified of the new list on the main
     * thread.
     */
    public WallpaperListListener wallpaperListListener = null;

    @Override
    public ArrayList<WallpaperEntry> doInBackground(Void[] voidArr) {
        BufferedReader bufferedReader;
        HttpURLConnection httpURLConnection;

        InputStream inputStream;
        // Entries from the first two sources go here in fetch order. videoList holds the third
        // source's entries until they are reversed and appended.
        ArrayList wallpaperList = new ArrayList();
        ArrayList videoList = new ArrayList();
        WallpaperEntry wallpaperEntry;
        String str;


        // The reply to this request is JSON whose "data" string is the URL of the actual list,
        // which is fetched next.
        String readCfgUrl = NetUtils.storeUrl("https://content.example/wp/livewpcfg.php?p=livewp");
        try {
            Bundle bundle = new Bundle();

            String GET_Result = WallpaperUtils.fetchText(readCfgUrl, bundle);

            JSONObject jSONObject = new JSONObject(GET_Result);
            String cfgUrl = jSONObject.getString("data");

            Bundle cfgBundle = new Bundle();

            String cfgResult = WallpaperUtils.fetchText(cfgUrl, cfgBundle);

            JSONObject root = new JSONObject(cfgResult);
            int config_version = root.getInt("config_version");
            JSONArray data = root.getJSONArray("data");
            // Entries parsed before a JSONException stay in the list, because parsing and adding
            // happen one entry at a time.
            for (int i = 0; i < data.length(); i++) {
                JSONObject cfg_ret_data = data.getJSONObject(i);
                String wallpaper_name = cfg_ret_data.getString("wallpaper_name");
                String wallpaper_type = cfg_ret_data.getString("wallpaper_type");
                wallpaperEntry = new WallpaperEntry(wallpaper_type, wallpaper_name);
                wallpaperEntry.downloadUrl = cfg_ret_data.getString("wallpaper_url");
                wallpaperEntry.imageUrl = cfg_ret_data.getString("wallpaper_preview");
                wallpaperList.add(wallpaperEntry);
            }

        }  catch (IOException|JSONException e) {
            e.printStackTrace();
        }

        // 1. 网络上的config
        try {
            String configUrl = NetUtils.storeUrl("https://content.example/wp/get_waterripple_wp.php");
            String dataUrl = null;

            httpURLConnection = null;
            try {
                // The inner catch disconnects on any throwable and rethrows it to the outer
                // handlers, so a failed config fetch skips the data fetch.
                httpURLConnection = (HttpURLConnection) new URL(configUrl).openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Timeouts are 8000 ms for each of the two requests in this stage.
                httpURLConnection.setReadTimeout(8000);
                httpURLConnection.setConnectTimeout(8000);
                inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        sb2.append(readLine);
                    } else {
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        // Reached only once readLine returns null. The connection is already
                        // closed before parsing, so a JSONException here leaves nothing open.
                        JSONObject jSONObject2 = new JSONObject(sb2.toString());
                        dataUrl = jSONObject2.getString("data");
                        break;
                    }
                }
            } catch (Throwable th) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw th;
            }
            // 2. 网络上的data
            HttpURLConnection dataHttpConnection = null;
            try {
                dataHttpConnection = (HttpURLConnection) new URL(dataUrl).openConnection();
                dataHttpConnection.setConnectTimeout(8000);
                dataHttpConnection.setReadTimeout(8000);
                dataHttpConnection.setRequestMethod("GET");
                InputStream inputStream2 = dataHttpConnection.getInputStream();
                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream2));
                StringBuilder sb3 = new StringBuilder();
                while (true) {
                    String readLine2 = bufferedReader2.readLine();
                    if (readLine2 != null) {
                        sb3.append(readLine2);
                    } else {
                        bufferedReader2.close();
                        inputStream2.close();
                        dataHttpConnection.disconnect();

                        // A JSONException here is not caught by the inner handlers. It passes
                        // through the finally block, which disconnects, and reaches the outer
                        // JSONException catch.
                        JSONObject cfg_json = new JSONObject(sb3.toString());
                        String cfg_version = cfg_json.getString("config_version");
                        JSONArray cfg_array = cfg_json.getJSONArray("data");
                        for (int i = 0; i < cfg_array.length(); i++) {
                            JSONObject cfg_ret_data = cfg_array.getJSONObject(i);
                            String wallpaper_name = cfg_ret_data.getString("wallpaper_name");
                            // The type is fixed for every entry of this source rather than read
                            // from the JSON.
                            String wallpaper_type = "type_water_ripple_wallpaper";
                            wallpaperEntry = new WallpaperEntry(wallpaper_type, wallpaper_name);
                            wallpaperEntry.downloadUrl = cfg_ret_data.getString("wallpaper_url");
                            wallpaperEntry.imageUrl = cfg_ret_data.getString("wallpaper_preview");
                            String wallpaper_size = cfg_ret_data.getString("wallpaper_size");
                            try {
                                // For example, a size of "3145728" gives 3145728 / 1024 / 1024 =
                                // 3.0, formatted as "3.00". A non-numeric size leaves the string
                                // unchanged.
                                double video_size_mb = Double.parseDouble(wallpaper_size) / 1024.0 / 1024.0;
                                wallpaper_size = String.format("%.2f", video_size_mb);
                            } catch (Exception e) {
                            }
                            wallpaperList.add(wallpaperEntry);
                        }
                        break;
                    }
                }
            } catch (MalformedURLException e2) {
                e2.printStackTrace();
            } catch (IOException e22) {
                e22.printStackTrace();
            } finally {
                if (dataHttpConnection != null) {
                    dataHttpConnection.disconnect();
                }
            }
        } catch (MalformedURLException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        } catch (JSONException e5) {
            e5.printStackTrace();
        }

        try {
            String videoCfgUrl = NetUtils.storeUrl("https://content.example/videowp/getcfg.txt");
            Bundle bundle = new Bundle();
            String GET_Result = WallpaperUtils.fetchText(videoCfgUrl, bundle);
            // Unlike the first two sources, this one is a single request, with the list stored
            // under "video_wallpapers".
            JSONArray jSONArray = new JSONObject(GET_Result).getJSONArray("video_wallpapers");
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                str = jSONObject3.getString("video_name");
                wallpaperEntry = new WallpaperEntry("type_video_wallpaper", str);
                // getInt makes video_views required, whereas optString turns missing URLs into
                // empty strings.
                wallpaperEntry.viewCount = jSONObject3.getInt("video_views");
                wallpaperEntry.imageUrl = jSONObject3.optString("thumbnail_url");
                wallpaperEntry.videoUrl = jSONObject3.optString("video_url");
                // Uri.encode escapes every character outside the allowed set, keeping ':', '/',
                // '?', '&', '=', '%' and the other listed characters. The URL structure survives,
                // while a character such as a space becomes %20.
                wallpaperEntry.imageUrl = Uri.encode(wallpaperEntry.imageUrl, "-![.:/,%?&=]");
                wallpaperEntry.videoUrl = Uri.encode(wallpaperEntry.videoUrl, "-![.:/,%?&=]");
                videoList.add(wallpaperEntry);
            }
            // Reversal happens only when the whole array parses. For example, names a, b, c are
            // appended as c, b, a. On an exception, the entries parsed so far are appended in
            // fetch order.
            Collections.reverse(videoList);
        } catch (JSONException e6) {
            e6.printStackTrace();
        } catch (IOException e62) {
            e62.printStackTrace();
        }
        // Videos always come after the entries from the first two sources.
        wallpaperList.addAll(videoList);
        return wallpaperList;
    }

    @Override
    public void onPostExecute(ArrayList<WallpaperEntry> arrayList) {
        super.onPostExecute(arrayList);
        // The listener receives the shared static list rather than the returned one, and it is
        // called while the lock is still held.
        synchronized (wallpapers) {
            wallpapers.clear();
            wallpapers.addAll(arrayList);
            if (this.wallpaperListListener != null) {
                this.wallpaperListListener.onListLoaded(wallpapers);
            }
        }
    }
}
