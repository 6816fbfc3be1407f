/*
 * Runs one of two background jobs, chosen by the mode that each constructor fixes. Mode 0 gathers
 * icon bitmaps for a list item view. It reuses bitmaps still held in the view's weak cache,
 * decodes the rest from another package's resources, then puts each bitmap into the image view at
 * the same index. Any other mode unpacks the zip file in source into the directory in target,
 * reports the total size as progress, and returns the bytes written or -1. After unpacking it
 * replaces %20 in the target's name with spaces and sends broadcasts. The fields view, source and
 * target change type with the mode.
 */
package theme.install;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.parallax.R;
import com.umeng.analytics.MobclickAgent;

import app.util4.DisplayUtils;

import app.wallpaper2.WallpaperUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import app.wallpaper3.CountingOutputStream;

public final class ThemeInstallTask extends AsyncTask {
	/**
	 * Cast to IconSingleListItemView in mode 0 and to Activity otherwise, so it must match the
	 * chosen job.
	 */
	public KeyEvent.Callback view;
	public int flag;
	/**
	 * In mode 0 the list of icon names; otherwise the destination directory, which is also the
	 * file renamed after unpacking.
	 */
	public Serializable target;
	/**
	 * In mode 0 the list of weak references to image views, matched to target by index; otherwise
	 * the zip file to unpack.
	 */
	public Serializable source;
	/**
	 * 0 selects icon loading and any other value selects unpacking; only the constructors set it.
	 */
	public final int mode;

	/**
	 * Selects unpacking; the caller must set view to an Activity and source and target to Files
	 * before the task runs.
	 */
	public ThemeInstallTask() {
		super();
		this.mode = 1;
	}

	/**
	 * Lets code outside the task report progress, since AsyncTask's publishProgress is protected.
	 */
	public static void publish(ThemeInstallTask task, Object[] values) {
		task.publishProgress(values);
	}

	/**
	 * Copies in 8 KB chunks and returns the bytes written, e.g. 8192 + 8192 + 3616 = 20000 for a
	 * 20000-byte entry. Closing the buffered wrappers also closes the streams passed in, on every
	 * exit. An IOException mid-copy is printed and the partial count is returned, so the caller
	 * sees a number either way; other throwables are rethrown after closing.
	 */
	public static int copyStream(InputStream source, CountingOutputStream target) {
		byte[] buffer = new byte[8192];
		InputStream bufferedInputStream = new BufferedInputStream(source, 8192);
		OutputStream bufferedOutputStream = new BufferedOutputStream(target, 8192);
		int i = 0;
		while (true) {
			try {
				int read = bufferedInputStream.read(buffer, 0, 8192);
				if (read != -1) {
					bufferedOutputStream.write(buffer, 0, read);
					i += read;
				} else {
					bufferedOutputStream.flush();
					try {
						bufferedOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						bufferedInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return i;
				}
			} catch (IOException e) {
				e.printStackTrace();
				try {
					bufferedOutputStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				try {
					bufferedInputStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				return i;
			} catch (Throwable t) {
				try {
					bufferedOutputStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				try {
					bufferedInputStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				throw t;
			}
		}
	}

	/**
	 * Sums the uncompressed sizes and skips entries whose size is unknown (-1): sizes 100, -1 and
	 * 250 give 350.
	 */
	public static long totalZipSize(ZipFile zip) {
		Enumeration entries = zip.entries();
		long result = 0;
		while (entries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) entries.nextElement();
			if (zipEntry.getSize() >= 0) {
				result += zipEntry.getSize();
			}
		}
		return result;
	}



	private void init() {
	}

	@Override
	public void onProgressUpdate(Object[] values) {
		switch (this.mode) {
			case 1:
				return;
			default:
				super.onProgressUpdate(values);
				return;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (this.mode) {
			case 0:
				HashMap map = (HashMap) result;
				// A cancelled task drops its result, so no view is changed.
				if (isCancelled()) {
					map = null;
				}
				if (map != null && this.source != null) {
					// Views and names are paired by index: with 3 views and 2 names, the third
					// view gets no bitmap and is disabled, unclickable and cleared.
					for (int i = 0; i < ((ArrayList) this.source).size(); i++) {
						WeakReference weakReference = (WeakReference) ((ArrayList) this.source).get(i);
						if (weakReference != null && weakReference.get() != null) {
							Bitmap bitmap;
							ImageView iconView = (ImageView) weakReference.get();
							if (i < ((ArrayList) this.target).size()) {
								bitmap = (Bitmap) map.get((String) ((ArrayList) this.target).get(i));
							} else {
								bitmap = null;
							}
							if (iconView == null || bitmap == null) {
								iconView.setEnabled(false);
								iconView.setOnClickListener(null);
								iconView.setImageBitmap(null);
							} else {
								iconView.setImageBitmap(bitmap);
								iconView.setEnabled(true);
							}
						}
					}
				}
				super.onPostExecute(map);
				return;
			default:
				File file = (File) this.target;
				// Runs whether unpacking succeeded or not: a target named My%20Theme becomes My
				// Theme in the same parent, and the result of renameTo is not checked.
				if (file.getName().contains("%20")) {
					String filename = file.getName().replace("%20", " ");
					file.renameTo(new File(file.getParent(), filename));
				}
				// Both broadcasts are limited to this app's own package: the uninstalled one
				// first, then the installed one. A failed unpack (-1 bytes) sends neither.
				if (!isCancelled() && (Long) result >= 0) {
					Intent uninstallIntent = new Intent();
					uninstallIntent.setAction("com.welrovan.themeaction_uninstalled_theme");
					uninstallIntent.setPackage(((Activity) this.view).getPackageName());
					((Activity) this.view).sendBroadcast(uninstallIntent);
					Intent installIntent = new Intent();
					installIntent.setAction("com.welrovan.themeaction_installed_theme");
					installIntent.setPackage(((Activity) this.view).getPackageName());
					((Activity) this.view).sendBroadcast(installIntent);
				}
				return;
		}
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (this.mode) {
			case 0:
				HashMap hashMap;
				Bitmap iconBitmap;
				synchronized (((IconSingleListItemView) this.view).iconLock) {
					// only waits until the view has released its icon lock
				}
				// A null name list or a cancel before the loop gives null, which onPostExecute
				// treats as no result.
				if (!(((ArrayList) this.target) == null || isCancelled())) {
					hashMap = new HashMap<String, Bitmap>(((ArrayList) this.target).size());
					for (int id = 0; id < ((ArrayList) this.target).size(); id++) {
						String iconName = (String) ((ArrayList) this.target).get(id);
						// A cached bitmap is reused only while its weak reference still holds it
						// and it is not recycled; the assignment inside the condition leaves it in
						// iconBitmap for the else branch.
						if (((IconSingleListItemView) this.view).iconCache.get(iconName) == null || (iconBitmap = (Bitmap) ((WeakReference) ((IconSingleListItemView) this.view).iconCache.get(iconName)).get()) == null || iconBitmap.isRecycled()) {
							iconBitmap = null;
							IconSingleListItemView iconListView = (IconSingleListItemView) this.view;
							try {
								if (iconListView.appResources != null && iconName != null) {
									iconListView.context.getResources().getDimension(R.dimen.app_icon_size);
									// the icon name holds the drawable's resource id
									int resId = Integer.parseInt(iconName);
									// A non-numeric name makes parseInt throw and a zero id skips
									// the lookup; both leave iconBitmap null.
									if (resId != 0) {
										Drawable drawable = null;
										try {
											drawable = ResourcesCompat.getDrawableForDensity(iconListView.appResources, resId, iconListView.density, null);
										} catch (Resources.NotFoundException ignored) {
										}
										iconBitmap = DisplayUtils.drawableToBitmap(drawable, iconListView.context);
									}
								}
							} catch (Exception | Error e) {
								// an icon that fails to load counts as missing
							}
							// A miss is cached as an empty weak reference and the whole lookup
							// returns null, so onPostExecute changes none of the views, not even
							// those whose icons did load.
							if (iconBitmap == null || iconBitmap.isRecycled()) {
								((IconSingleListItemView) this.view).iconCache.put(iconName, new WeakReference(null));
								return null;
							} else {
								((IconSingleListItemView) this.view).iconCache.put(iconName, new WeakReference<>(iconBitmap));
								hashMap.put(iconName, iconBitmap);
							}
						} else {
							hashMap.put(iconName, (Bitmap) iconBitmap);
						}
					}
				} else {
					hashMap = null;
				}
				return hashMap;
			default:
				ZipFile zipFile = null;
				File sourceFile = (File) this.source;
				long extractedBytes = 0;
				try {
					long zipSize;
					zipFile = new ZipFile(sourceFile);
					// The first progress pair is 0 and the total uncompressed size, narrowed to
					// int.
					zipSize = totalZipSize(zipFile);
					publishProgress(new Integer[]{0, (int) zipSize});
					for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
						ZipEntry zipEntry = (ZipEntry) entries.nextElement();
						File targetDir = (File) this.target;
						File entryFile = new File(targetDir, zipEntry.getName());
						try {
							String canonicalPath = entryFile.getCanonicalPath();
							// The canonical path is compared with the target's canonical path.
							if (!canonicalPath.startsWith(targetDir.getCanonicalPath() + File.separator)) {
								throw new SecurityException(("Found Zip Path Traversal Vulnerability with " + canonicalPath));
							}
						} catch (SecurityException e) {
							// entries that would end up outside the target folder are skipped
							continue;
						}
						// Directory entries write nothing; their folders come from mkdirs when a
						// file inside them is written, so empty directories are not created.
						if (!zipEntry.isDirectory()) {
							if (!entryFile.getParentFile().exists()) {
								entryFile.getParentFile().mkdirs();
							}
							CountingOutputStream countingOutputStream = new CountingOutputStream(this, entryFile);
							// The total counts bytes actually copied, not the sizes in the zip
							// headers.
							extractedBytes += (long) copyStream(zipFile.getInputStream(zipEntry), countingOutputStream);
							countingOutputStream.close();
						}
					}
				} catch (ZipException e) {
					// ZipException is an IOException, and either one makes the whole result -1,
					// even if earlier entries were already written.
					e.printStackTrace();
					extractedBytes = -1;
				} catch (IOException e) {
					e.printStackTrace();
					extractedBytes = -1;
				} catch (IllegalArgumentException e) {
					extractedBytes = -1;
					// A malformed archive is reported and its source file is deleted.
					try {
						MobclickAgent.reportError((Activity) this.view, "zip格式转换有问题 " + sourceFile.getName());
						if (sourceFile.exists()) {
							WallpaperUtils.deleteFile(sourceFile.getAbsolutePath());
						}
					} catch (Exception reportError) {
						reportError.printStackTrace();
					}
					e.printStackTrace();
				} finally {
					if (zipFile != null) {
						try {
							zipFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return extractedBytes;
		}

	}

	@Override
	public void onPreExecute() {
		switch (this.mode) {
			case 1:
				return;
			default:
				super.onPreExecute();
				return;
		}
	}

	/**
	 * Selects icon loading: iconNames become target and iconViews become source. The package's
	 * resources are looked up once and kept on the view for later tasks. If pkg is not found they
	 * stay null, so every icon misses and the result is null.
	 */
	public ThemeInstallTask(IconSingleListItemView view, int flag, ArrayList iconNames, ArrayList iconViews, String pkg) {
		super();
		this.mode = 0;
		this.view = view;
		this.flag = flag;
		this.source = iconViews;
		this.target = iconNames;
		if (view.appResources == null) {
			PackageManager packageManager = (view).context.getPackageManager();
			try {
				view.appResources = packageManager.getResourcesForApplication(pkg);
			} catch (PackageManager.NameNotFoundException ignored) {
			}
		}
	}
}
