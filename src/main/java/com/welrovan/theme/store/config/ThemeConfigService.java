/*
 * Background service that refreshes the theme store's configuration when it receives
 * ACTION_GET_THEME_CONFIG. It first resolves the theme config URL, which is cached in preferences
 * for two days or else fetched from an endpoint that returns the theme, wallpaper and tab URLs. It
 * downloads the config zip into the cache directory, extracts the JSON text, and writes it to a
 * file under WallpaperUtils.currentName. It records the version and broadcasts when that version
 * is new. Afterwards it resolves the tab URL and downloads the label config, which is written only
 * when newer. The static helpers read and write those single-line files and unpack the zip.
 */
package com.welrovan.theme.store.config;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.wallpaper3.AppUtils;

import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ThemeConfigService extends IntentService{
	public static final int DEFAULT_INDEX= 0;
	/** config_version of the theme config this process last downloaded. */
	public static int configVersion;

	public ThemeConfigService() {
		super("ThemeConfigService");
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in finally, so the caller's FileOutputStream
	 * is closed on return. A read or write error is only printed, leaving whatever was written so
	 * far in the file.
	 */
	public static void copyStream(InputStream is, FileOutputStream fos) {  
		byte[] buffer = new byte[8 * 1024];  
		int length=0;  
		BufferedInputStream bis = new BufferedInputStream(is, 8 * 1024);  
		BufferedOutputStream bos = new BufferedOutputStream(fos, 8 * 1024);  
		try {  
			while ((length = bis.read(buffer, 0, 8 *1024)) != -1) {  
				bos.write(buffer, 0, length);  
			}  
			bos.flush();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}finally{
			try {
				bos.close();
				bis.close();
			}catch (Exception e){
				e.printStackTrace();
			}

		}

	}  
	/**
	 * Returns only the first line of the file. It throws if the file is missing and returns null
	 * for an empty file.
	 */
	public static String readThemeConfig() throws IOException {
		final String fileName = WallpaperUtils.currentName + "theme_config_new2";
		File file = new File(fileName);
		BufferedReader reader = null;     
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = reader.readLine();
			return tempString;
		}finally {
			if (reader != null) {
				WallpaperUtils.closeReader(reader);
			}
		}	
	}

	/**
	 * Same as readThemeConfig but for the label config file that downloadLabelConfig writes.
	 */
	public static String readThemeLabelConfig() throws IOException {
		final String fileName = WallpaperUtils.currentName + "theme_label_config";
		File file = new File(fileName);
		BufferedReader reader = null;     
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = reader.readLine();
			return tempString;
		}finally {
			if (reader != null) {
				WallpaperUtils.closeReader(reader);
			}
		}	
	}

	/**
	 * Sends empty gaid and country values. A missing key gives an empty string, while a network or
	 * JSON failure leaves all three entries null. Callers rely on the order theme, wallpaper, tab
	 * at indices 0, 1 and 2.
	 */
	public static String[] fetchConfigUrls() {
		String url = NetUtils.storeUrl("https://config.example/get_themecfg_zip.php");
		Bundle data = new Bundle();
		data.putString("gaid", "");
		data.putString("country", "");
		String wallpaperCfgUrl = null;
		String themeCfgUrl = null;
		String themeTabCfgUrl = null;
		try{
			JSONObject job = new JSONObject(WallpaperUtils.fetchText(url, data));
			themeCfgUrl = job.optString( "theme_cfg");
			wallpaperCfgUrl = job.optString("wallpaper_cfg");
			themeTabCfgUrl = job.optString("theme_tag_cfg");
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return new String[] {themeCfgUrl, wallpaperCfgUrl, themeTabCfgUrl};
	}

	public final void downloadLabelConfig(String url){
		String dataString = null;
		try {
			Bundle data = new Bundle();
			dataString = WallpaperUtils.fetchText(url,data);
			JSONObject root = new JSONObject(dataString);
			JSONObject dataJson = root.getJSONObject("data");
			// These lookups only validate the payload. If any of the four arrays is missing, a
			// JSONException skips the write and the broadcast.
			dataJson.getJSONArray("Style");
			dataJson.getJSONArray("Shape");
			dataJson.getJSONArray("Color");
			dataJson.getJSONArray("Life");
			final int configVersion = root.optInt("config_version");
			final String fileName = WallpaperUtils.currentName + "theme_label_config";
			File file = new File(fileName);
			boolean needWriteFolder = false;
			int localConfigVersion = 0;
			// On the first run the file is created empty, and needWriteFolder stays false so the
			// write below is forced.
			if(!file.exists()){
				file.getParentFile().mkdirs();
				file.createNewFile();
			}else{
				String localData = null;
				try{
					localData = readThemeLabelConfig();
				}catch(Exception e){
				}
				if(!TextUtils.isEmpty(localData)){
					try{
						localConfigVersion = new JSONObject(localData).optInt("config_version");
					}catch(Exception e){
					}
				}
				needWriteFolder = true;
			}
			// The write happens when there was no local file or the remote version is higher. For
			// example, local 3 and remote 4 writes; local 4 and remote 4 skips. An unreadable
			// local file counts as version 0.
			if (localConfigVersion < configVersion||!needWriteFolder) {
				writeFile(file, dataString);
				sendLabelDownloadBroadcast();
			}
		}catch (IOException | JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FileWriter is opened without append, so the file's previous content is replaced.
	 */
	public static void writeFile(File file, String dataString) throws IOException {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			writer.write(dataString);
			writer.flush();
		}finally {
			if (writer != null) {
				writer.close();
			}
		}

	}

	/**
	 * Returns the concatenated lines of the entry whose name ends with either config file name. If
	 * several match, the last one wins. It returns an empty string when nothing matches or any
	 * error occurs.
	 */
	public static String extractThemeConfig(File file) {
		ZipFile zipFile = null;
		String data = "";
		try {
			// 打开原始zip文件
			zipFile = new ZipFile(file);

			final String dstPath = file.getParentFile().getCanonicalPath();
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String zipEntryName = entry.getName();
				try {
					// Every non-directory entry is checked as the loop reaches it. A failure on a
					// later entry discards text already read from an earlier one.
					AppUtils.checkZipPath(new File(dstPath, zipEntryName), dstPath);
				}catch (Exception e){
					e.printStackTrace();
					// 条目路径校验失败时放弃整个压缩包
					return "";
				}
				if (zipEntryName.endsWith("Themes_cfg_foreign.txt")||zipEntryName.endsWith("Themes_cfg_cn.txt")) {
					InputStream inputStream = zipFile.getInputStream(entry);
					if (inputStream != null) {
						BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));// 创建一个缓冲字符读取器
						StringBuffer sb =new StringBuffer();
						String line = "";
						while ((line = mBufferedReader.readLine()) != null) 
							sb.append(line);
						data = sb.toString();
					}
				}
			}
		}catch (ZipException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	public final String getThemeCfgUrl() {
		SharedPreferences pres = getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		String themeUrl = pres.getString("theme_cfg_url", "");
		if(!TextUtils.isEmpty(themeUrl)){
			long lastRequ = pres.getLong("last_req_service_cfg", -1);
			// The window is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. A missing timestamp of -1
			// makes the difference huge, forcing a refetch.
			if(System.currentTimeMillis() - lastRequ  < 2 * 24 * 60 * 60 * 1000L){
				return themeUrl;
			}
			themeUrl = null;//超过2天重新获取
		}
		if(TextUtils.isEmpty(themeUrl)){
			String[] urls= ThemeConfigService.fetchConfigUrls();
			themeUrl = urls[0];
			String wallpaperUrl = urls[1]; 
			String tabUrl = urls[2];
			// The three URLs and the timestamp are stored synchronously, and only when the theme
			// URL is non-empty. A failed fetch therefore retries next time.
			if(!TextUtils.isEmpty(themeUrl)){
				pres.edit().putString("theme_cfg_url", themeUrl)
				.putString("wallpaper_cfg_url", wallpaperUrl)
				.putString("tab_cfg_url", tabUrl)
				.putLong("last_req_service_cfg", System.currentTimeMillis()).commit();
			}
		}
		return themeUrl;
	}

	public final String getTabCfgUrl() {
		SharedPreferences pres = getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		String tabUrl = pres.getString("tab_cfg_url", "");
		if(!TextUtils.isEmpty(tabUrl)){
			long lastRequ = pres.getLong("last_req_service_cfg", -1);
			if(System.currentTimeMillis() - lastRequ  < 2 * 24 * 60 * 60 * 1000L){
				return tabUrl;
			}
			tabUrl = null;//超过2天重新获取
		}
		if(TextUtils.isEmpty(tabUrl)){
			String[] urls= ThemeConfigService.fetchConfigUrls();
			tabUrl = urls[2]; 
			String wallpaperUrl = urls[1]; 
			String themeUrl = urls[0];
			// Unlike getThemeCfgUrl, this stores the values even when the tab URL is empty. It
			// writes asynchronously with apply, and it also refreshes the two-day window for the
			// theme URL.
			pres.edit().putString("theme_cfg_url", themeUrl)
			.putString("wallpaper_cfg_url", wallpaperUrl)
			.putString("tab_cfg_url", tabUrl)
			.putLong("last_req_service_cfg", System.currentTimeMillis()).apply();
		}
		return tabUrl;
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		if(intent == null){
			return;
		}
		if(!"com.welrovan.theme.ACTION_GET_THEME_CONFIG".equals(intent.getAction())){
			return;
		}
		try{ 
			String configUrl = getThemeCfgUrl();
			final String path = NetUtils.storeUrl("https://cdn.example/theme_wallpaper/Themes_cfg_foreign.zip");
			URL url;
			// Without a resolved config URL, the fixed CDN zip address is used.
			if(TextUtils.isEmpty(configUrl)){
				url = new URL(path);
			}else{
				url = new URL(configUrl);
			}
			URLConnection conn;
			String themeConfigData = "";
			try{
				conn = url.openConnection();
				File zipFile = new File(getCacheDir() + File.separator + "theme.zip");
				if(conn != null){
					// getContentLength returns -1 when the server reports no length.
					int filelength = conn.getContentLength();  
					boolean needDownload = true;
					if(!zipFile.exists()){
						zipFile.createNewFile();
					}
					// The cached zip is reused when its size, taken from available(), equals the
					// reported length. For example, a 20480-byte cache file and a reported length
					// of 20480 skips the download. A newly created empty file matches only a
					// reported length of 0.
					if(zipFile.exists()){
						long size = DEFAULT_INDEX;
						if(zipFile.exists()){
							FileInputStream fis;
							fis = new FileInputStream(zipFile);
							size = fis.available();  
							fis.close();
						}
						if(size == filelength){
							needDownload = false;
						}
					}
					if(needDownload){
						FileOutputStream fos = new FileOutputStream(zipFile);  
						InputStream is = conn.getInputStream(); 
						copyStream(is, fos);
						long bytesCopied = 0;
						if (bytesCopied != filelength && filelength != -1) {   
							Log.e("ThemeConfigService", "Download incomplete bytesCopied=" + bytesCopied + ", length" + filelength); 
						}  
						fos.close();
					}
				}
				// Extraction runs on whatever zip is in the cache, even when the download was
				// skipped or its exception was caught here.
				themeConfigData = ThemeConfigService.extractThemeConfig(zipFile);
			}catch(Exception e){
				e.printStackTrace();
			}
			// An empty string makes this constructor throw, and the outer catch then ends handling
			// before any file is written or the label config is fetched.
			JSONObject param = new JSONObject(themeConfigData);
			final int configVersion = param.optInt("config_version");
			// The static field is set from the downloaded version before it is compared with the
			// local file.
			ThemeConfigService.configVersion = configVersion;
			final String fileName = WallpaperUtils.currentName + "theme_config_new2";
			File file = new File(fileName);
			boolean needWriteFolder = false;
			int localConfigVersion = 0;
			if(!file.exists()){
				file.getParentFile().mkdirs();
				file.createNewFile();
			}else{
				String localData = null;
				try{
					localData = readThemeConfig();
				}catch(Exception e){
				}
				if(!TextUtils.isEmpty(localData)){
					try{
						localConfigVersion = new JSONObject(localData).optInt("config_version");
					}catch(Exception e){
					}
				}
				needWriteFolder = true;
			}
			SharedPreferences pres = getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			// The THEME_NEW flag and the config file are written whatever the version comparison
			// gives; only the broadcast below depends on it.
			pres.edit().putBoolean("THEME_NEW", true).commit();
			writeFile(file, themeConfigData);
			PreferenceManager.getDefaultSharedPreferences(this).edit().
			putInt("extra_theme_version", configVersion).commit();

			// 本地配置原先不存在或版本号较低时发送广播
			if (localConfigVersion < configVersion || !needWriteFolder) {
				Intent uninstall = new Intent("com.welrovan.themeaction_uninstalled_theme");
				uninstall.setPackage(getPackageName());
				getApplication().sendBroadcast(uninstall);
			}
			// The label config is fetched only after the theme config steps above complete without
			// throwing.
			String tabUrl = getTabCfgUrl();
			downloadLabelConfig(tabUrl);

		}catch(Exception u){
			u.printStackTrace();
		}
	}

	/**
	 * Sent only to this app's package, after downloadLabelConfig has written a new label file.
	 */
	public final void sendLabelDownloadBroadcast(){
		final Intent intent = new Intent();
		intent.setAction(".action_theme_download_label");
		intent.setPackage(getPackageName());
		getApplication().sendBroadcast(intent);
	}
}
