/*
 * Loads an icon-pack theme into memory and hands out the pieces a caller needs to theme each app
 * icon. The theme can come from XML resources or assets in the theme context, from a DOM fallback,
 * or from a theme folder read through AppUtils and WallpaperUtils. Loading fills a
 * component-to-drawable-name map, a calendar prefix map, lists of background, overlay and mask
 * drawables, a scale and an optional calendar config. The getters then choose drawables, either by
 * the first letter of a component or by the edge colour of an icon bitmap. A subclass must set
 * mSkinContext, mPackageName and mContext before any load method is called, because every lookup
 * goes through them. Static helpers wrap the default SharedPreferences for the theme name, the
 * like flags and counts, and post like or unlike votes.
 */
package com.welrovan.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.WorkerThread;

import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import net.NetUtils;

import com.welrovan.parallax.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import iconpack.IconCfgXmlHandler;

import model.ThemeItem;

public abstract class ThemeIconManager {
	/**
	 * Built once in the constructor and used only by the DOM fallback in initByAppfilter; it stays
	 * null if the factory cannot build a parser.
	 */
	private final DocumentBuilder mDocBuilder;
	/**
	 * Sets the key direction of mDrawableMap: component to drawable name when true, drawable name
	 * to component otherwise. The constructor sets it to true.
	 */
	protected final boolean mApplyTheme;

	protected String mPackageName;

	protected String mAppFilter;

	/**
	 * Filled by loadDrawableList with drawable names in document order; category titles are stored
	 * with a "<>" prefix so they can be told apart from names.
	 */
	protected ArrayList<String> mDrawableList;

	/**
	 * Context whose resources and assets hold the theme; resource ids are looked up in it together
	 * with mPackageName.
	 */
	protected Context mSkinContext;

	protected Context mContext;

	public static final int DEFAULT_VALUE = 0;

	protected String mCurrentPkg;

	/**
	 * When true, drawables are also loaded by name from the saved theme folder through
	 * AppUtils.loadThemeDrawable, and the all-white check on backgrounds runs.
	 */
	protected boolean mIsZipTheme;

	/**
	 * Read by waitThemeInitFinish to skip waiting.
	 */
	public boolean isThemeInitFinish;


	/**
	 * Component-to-drawable map, or the reverse, depending on mApplyTheme; cleared only by
	 * initByAppfilter.
	 */
	private final HashMap<String, String> mDrawableMap = new HashMap<String, String>();

	/**
	 * Maps a calendar component to its drawable prefix; getCalendarDrawableName appends today's
	 * day of month to the prefix.
	 */
	private final HashMap<String, String> mCalendarMap = new HashMap<String, String>();

	private static final Canvas sCanvas = new Canvas();


	/**
	 * Stays 1.0 unless a scale tag parses to a float.
	 */
	private float mScale = 1.0f;

	/**
	 * Only the first layer_iconback and layer_iconupon tags are read; after that the null checks
	 * block any reload.
	 */
	private Drawable mLayerBackDrawable;
	private Drawable mLayerUponDrawable;

	/**
	 * Created lazily and shared by the three random background and overlay pickers.
	 */
	private Random mRandom;
	private ArrayList<Drawable> mIconBg;
	/**
	 * A copy of mIconBg, made only for a zip theme whose every background has an opaque white
	 * dominant colour.
	 */
	private ArrayList<Drawable> mIconPureBg;
	/**
	 * Maps each iconbackcolor attribute value to its drawable; getIconBgColorType matches colour
	 * words inside these keys.
	 */
	protected HashMap<String, Drawable> mIconColorBg;
	/**
	 * Per-first-letter caches, so components that start with the same character get the same
	 * randomly chosen drawable.
	 */
	private HashMap<String, Drawable> mIconBgOrder;
	private HashMap<String, Drawable> mIconBgPureOrder;
	private HashMap<String, Drawable> mIconUponOrder;
	/**
	 * Hue anchors 0, 60, 120, 180, 240 and 320 mapped to coloured backgrounds; the index list
	 * holds the same keys and is re-sorted on each call.
	 */
	protected final SparseArray<Drawable> mIconColorBgHub = new SparseArray<Drawable>();
	protected final ArrayList<Integer> mIconColorBgIndex = new ArrayList<Integer>();
    /**
     * Same hue anchors and index list as above, but for the overlay drawables.
     */
    private final SparseArray<Drawable> mUponColorHub = new SparseArray<Drawable>();
    private final ArrayList<Integer> mUPonColorIndex = new ArrayList<Integer>();

	private ArrayList<Drawable> mUponImg;

	private HashMap<String, Drawable> mUponColorImg;

	private Drawable mMaskImg;

	/**
	 * Monitor that waitThemeInitFinish waits on for at most one second.
	 */
	private final Object lock = new Object();
	/**
	 * Last rendered calendar icon and the day of month it was drawn for; the empty start value
	 * forces the first call to render.
	 */
	private BitmapDrawable calendarCacheDrawable;
	private String lastmonthDay = "";



	public final boolean supportIconMask() {
		return mMaskImg != null;
	}

	/**
	 * Reuses the list so callers holding it see the refill. Any exception is swallowed, which
	 * keeps whatever entries were added before the failure.
	 */
	public final void initByDrawable() {
		if (mDrawableList == null) {
			mDrawableList = new ArrayList<String>();
		} else {
			mDrawableList.clear();
		}
		try {
			loadDrawableList();
		} catch (Exception ex) {
		}
	}


	/**
	 * Built lazily on the first colour lookup from the keys present at that time, then never
	 * rebuilt, so keys added later are not seen.
	 */
	private HashMap<String, String> mIconBackColorNameMap;
	private HashMap<String, String> mUponColorNameMap;

	/**
	 * Picks the coloured background whose colour family best fits the icon. It reads the border
	 * colour, or the dominant colour when the border colour equals the one fixed value checked
	 * below. It then maps the colour to dark, light or a hue, and looks up the matching entry from
	 * mIconColorBg.
	 */
	public final Drawable getIconBgColorType(Bitmap img) {

		int borderColor = WallpaperUtils.borderColor(img);

		// The OR forces full alpha, so a transparent border still yields a usable RGB value for
		// the HSV step.
		int colorInt = 0xff000000 | (borderColor == 0xFF123456 ? WallpaperUtils.dominantColor(img) : borderColor);
		Drawable drawable = null;
		int bgColorType = 0;
		float hsv[] = new float[3];
		// Examples: a pale grey with S 0.1 and V 0.9 gives -2. Any colour with V 0.25 or less
		// gives -1, because the light case is tested first. An orange with hue 30, S 0.8 and V 0.9
		// gives 30.
		Color.colorToHSV(colorInt, hsv);
		// -1: dark, -2: light and unsaturated, otherwise the hue
		int h = (hsv[1] < 0.2 && hsv[2] > 0.75) ? -2 : (hsv[2] <= 0.25 ? -1 : (int) hsv[0]);

		// Requires mIconColorBg to be non-null, which is true only after an iconbackcolor tag has
		// loaded. A key containing several colour words counts only for the first word in the
		// order white, black, red, yellow, green, cyan, blue, purple. When two keys share a word,
		// the later one iterated wins.
		if (mIconBackColorNameMap == null) {
			mIconBackColorNameMap = new HashMap<String, String>();
			Set<String> keys = mIconColorBg.keySet();
			if (keys.size() > 0) {
				for (String keyBg : keys) {
					if (keyBg == null) {
						continue;
					}
					if (keyBg.contains("white")) {
						mIconBackColorNameMap.put("white", keyBg);
					} else if (keyBg.contains("black")) {
						mIconBackColorNameMap.put("black", keyBg);
					} else if (keyBg.contains("red")) {
						mIconBackColorNameMap.put("red", keyBg);
					} else if (keyBg.contains("yellow")) {
						mIconBackColorNameMap.put("yellow", keyBg);
					} else if (keyBg.contains("green")) {
						mIconBackColorNameMap.put("green", keyBg);
					} else if (keyBg.contains("cyan")) {
						mIconBackColorNameMap.put("cyan", keyBg);
					} else if (keyBg.contains("blue")) {
						mIconBackColorNameMap.put("blue", keyBg);
					} else if (keyBg.contains("purple")) {
						mIconBackColorNameMap.put("purple", keyBg);
					}
				}
			}
		}

		switch (h) {
			case -1:
				drawable = mIconColorBg.get(mIconBackColorNameMap.get("black"));
				break;
			case -2:
				drawable = mIconColorBg.get(mIconBackColorNameMap.get("white"));
				break;
			default:
				bgColorType = h;
				int size = mIconColorBgHub.size();
				// The hub is filled only while it is empty, so later calls reuse it. Colours the
				// theme lacks are stored as null and skipped by the search below.
				if (size == 0) {//初始化和缓存
					mIconColorBgHub.put(0, mIconColorBg.get(mIconBackColorNameMap.get("red")));
					mIconColorBgHub.put(60, mIconColorBg.get(mIconBackColorNameMap.get("yellow")));
					mIconColorBgHub.put(120, mIconColorBg.get(mIconBackColorNameMap.get("green")));
					mIconColorBgHub.put(180, mIconColorBg.get(mIconBackColorNameMap.get("cyan")));
					mIconColorBgHub.put(240, mIconColorBg.get(mIconBackColorNameMap.get("blue")));
					mIconColorBgHub.put(320, mIconColorBg.get(mIconBackColorNameMap.get("purple")));

					mIconColorBgIndex.add(0);
					mIconColorBgIndex.add(60);
					mIconColorBgIndex.add(120);
					mIconColorBgIndex.add(180);
					mIconColorBgIndex.add(240);
					mIconColorBgIndex.add(320);
				}
				// Sorting happens in place on every call with a comparator built from h. The first
				// anchor in that order whose drawable is non-null is used, so a missing colour
				// falls through to the next anchor.
				Collections.sort(mIconColorBgIndex, new HueDistanceComparator(bgColorType));
				for (int i = 0; i < mIconColorBgIndex.size(); i++) {
					drawable = mIconColorBgHub.get(mIconColorBgIndex.get(i));
					if (drawable != null) break;
				}
		}

		// Fallback chain: white, then black, then the random background cached under the default
		// letter 'a', because a null component maps to 'a'.
		if (drawable == null) {
			drawable = mIconColorBg.get(mIconBackColorNameMap.get("white"));
		}
		if (drawable == null) {
			drawable = mIconColorBg.get(mIconBackColorNameMap.get("black"));
		}
		if (drawable == null) {
			drawable = getIconBackgroundDrawable(null);
		}
		return drawable;
	}

    /**
     * Same selection as getIconBgColorType, but over the iconuponcolor overlays and their own hub
     * and index list. At the end it falls back to getUponDrawable.
     */
    public final Drawable getIconUponColorType(Bitmap img) {

        int borderColor = WallpaperUtils.borderColor(img);

        int colorInt = 0xff000000 | (borderColor == 0xFF123456 ? WallpaperUtils.dominantColor(img) : borderColor);
        Drawable drawable = null;
        int bgColorType = 0;
        float hsv[] = new float[3];
        Color.colorToHSV(colorInt, hsv);
        // -1: dark, -2: light and unsaturated, otherwise the hue
        int h = (hsv[1] < 0.2 && hsv[2] > 0.75) ? -2 : (hsv[2] <= 0.25 ? -1 : (int) hsv[0]);

        if (mUponColorNameMap == null) {
            mUponColorNameMap = new HashMap<String, String>();
			// Unlike the background version, a missing overlay map is replaced by an empty one, so
			// every lookup returns null and the chain ends at getUponDrawable(null).
			if (mUponColorImg == null) {
				mUponColorImg = new HashMap<>();
			}

            Set<String> keys = mUponColorImg.keySet();
            if (keys.size() > 0) {
                for (String keyBg : keys) {
                    if (keyBg == null) {
                        continue;
                    }
                    if (keyBg.contains("white")) {
                        mUponColorNameMap.put("white", keyBg);
                    } else if (keyBg.contains("black")) {
                        mUponColorNameMap.put("black", keyBg);
                    } else if (keyBg.contains("red")) {
                        mUponColorNameMap.put("red", keyBg);
                    } else if (keyBg.contains("yellow")) {
                        mUponColorNameMap.put("yellow", keyBg);
                    } else if (keyBg.contains("green")) {
                        mUponColorNameMap.put("green", keyBg);
                    } else if (keyBg.contains("cyan")) {
                        mUponColorNameMap.put("cyan", keyBg);
                    } else if (keyBg.contains("blue")) {
                        mUponColorNameMap.put("blue", keyBg);
                    } else if (keyBg.contains("purple")) {
                        mUponColorNameMap.put("purple", keyBg);
                    }
                }
            }
        }

        switch (h) {
            case -1:
                drawable = mUponColorImg.get(mUponColorNameMap.get("black"));
                break;
            case -2:
                drawable = mUponColorImg.get(mUponColorNameMap.get("white"));
                break;
            default:
                bgColorType = h;
                int size = mUponColorHub.size();
                if (size == 0) {//初始化和缓存
                    mUponColorHub.put(0, mUponColorImg.get(mUponColorNameMap.get("red")));
                    mUponColorHub.put(60, mUponColorImg.get(mUponColorNameMap.get("yellow")));
                    mUponColorHub.put(120, mUponColorImg.get(mUponColorNameMap.get("green")));
                    mUponColorHub.put(180, mUponColorImg.get(mUponColorNameMap.get("cyan")));
                    mUponColorHub.put(240, mUponColorImg.get(mUponColorNameMap.get("blue")));
                    mUponColorHub.put(320, mUponColorImg.get(mUponColorNameMap.get("purple")));

                    mUPonColorIndex.add(0);
                    mUPonColorIndex.add(60);
                    mUPonColorIndex.add(120);
                    mUPonColorIndex.add(180);
                    mUPonColorIndex.add(240);
                    mUPonColorIndex.add(320);
                }
                Collections.sort(mUPonColorIndex, new HueDistanceComparator(bgColorType));
                for (int i = 0; i < mUPonColorIndex.size(); i++) {
                    drawable = mUponColorHub.get(mUPonColorIndex.get(i));
                    if (drawable != null) break;
                }
        }

        if (drawable == null) {
            drawable = mUponColorImg.get(mUponColorNameMap.get("white"));
        }
        if (drawable == null) {
            drawable = mUponColorImg.get(mUponColorNameMap.get("black"));
        }
        if (drawable == null) {
            drawable = getUponDrawable(null);
        }
        return drawable;
    }


    /**
     * Returns null when the id does not resolve, including id 0 from a failed getIdentifier, so
     * callers only need a null check.
     */
    public static Drawable getDrawableFromId(Resources res, int id) {
		Drawable drawable = null;
		try {
			drawable = res.getDrawable(id);
		} catch (Resources.NotFoundException e) {
		}
		return drawable;
	}

	/**
	 * The default depends on the host package name; a stored preference overrides it. A stored
	 * value of the wrong type is removed and the default is returned.
	 */
	public static String getSavedThemePackageName(Context context) {
		String result = "com.oro.launcher.o";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		if (TextUtils.equals("com.welrovan.s20.galaxys.launcher", context.getPackageName()) || TextUtils.equals("launcher.launcher.note", context.getPackageName())) {
			result = "com.oro.launcher.o.s8";
		} else if (TextUtils.equals("com.welrovan.plauncher", context.getPackageName())) {
			result = "com.oro.launcher.o";
		}

		try {
			result = sp.getString("pref_theme_package_name", result);
		} catch (ClassCastException ignored) {
			sp.edit().remove("pref_theme_package_name").commit();
		}
		return result;
	}

	/**
	 * The catch only repeats the same write, so a ClassCastException is retried once.
	 */
	public static void setThemePackageName(Context context, String packageName) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			sp.edit().putString("pref_theme_package_name", packageName).commit();
		} catch (ClassCastException e) {
			sp.edit().putString("pref_theme_package_name", packageName).commit();
		}
	}


	/**
	 * Pull-parses the named XML from the theme resources and fills the maps and drawable lists.
	 * The theme folder name always comes from getThemeFileName, because name starts empty; that
	 * folder is used for zip loads. The fileName argument only picks the XML resource.
	 */
	public final void loadThemeXml(String fileName) {
        String name = "";
        if (TextUtils.isEmpty(name)) {
            name = ThemeIconManager.getThemeFileName(mContext);
        }
		Resources res = mSkinContext.getResources();
		int resId = res.getIdentifier(fileName, "xml", mPackageName);
		XmlPullParser parser = null;

		// Falls back to assets only for "appfilter" and only when no such XML resource exists.
		if (resId == 0 && TextUtils.equals(fileName, "appfilter")) {

			try {
				InputStream is = res.getAssets().open("appfilter.xml");
				parser = Xml.newPullParser();
				parser.setInput(is, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// With resId 0, getXml throws Resources.NotFoundException. This leaves the method, and
		// initByAppfilter catches it and takes the DOM path.
		if (parser == null) {

			parser = mSkinContext.getResources().getXml(resId);
		}
		int eventType = 0;
		try {
			// The first next() moves past START_DOCUMENT so the loop starts on the first real
			// event.
			parser.next();
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// An exception while handling a tag skips that event by calling next() again; a second
		// failure in a row ends parsing and keeps everything loaded so far.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				String tag = parser.getName();
				if (eventType != XmlPullParser.START_TAG || tag == null) {

				} else if (tag.equals("item")) {
					String component = parser
							.getAttributeValue(null, "component");
					String drawable = parser.getAttributeValue(null, "drawable");

					if (drawable.contains(" ")) {

					}

					// The same item call fills the map in either direction, chosen by mApplyTheme.
					if (mApplyTheme) {
						mDrawableMap.put(component, drawable);
					} else {
						mDrawableMap.put(drawable, component);
					}
				} else if (tag.equals("iconback")) {
					// Only the first iconback tag is used, and each of its attribute values names
					// a drawable. For zip themes the folder copy is tried first and the resource
					// is the fallback; names that resolve to nothing are dropped.
					if (mIconBg == null) {
						int total = parser.getAttributeCount();
						mIconBg = new ArrayList<Drawable>(total);
						for (int i = 0; i < total; i++) {
							String name22 = parser.getAttributeValue(i);
							int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
                            Drawable drawable = null;
                            if (mIsZipTheme) {
                                drawable = AppUtils.loadThemeDrawable(name22, name);
                            }
                            if (resourceId > 0  && drawable == null) {
								drawable = getDrawableFromId(res, resourceId);
							}
							if (drawable != null) {
								mIconBg.add(drawable);
							}
						}

						// Counts the leading backgrounds whose dominant colour is opaque white.
						// Example: three white backgrounds give index 3, so the pure list is made;
						// if the second is not white, index stops at 1 and no pure list is made.
						// An empty mIconBg gives an empty copy.
						if (mIsZipTheme) {
							int index = 0;
							int total2 = mIconBg.size();
							while (index < total2) {
								if (WallpaperUtils.dominantColor(((BitmapDrawable) mIconBg.get(index)).getBitmap()) == 0xFFFFFFFF) {
									index++;
								} else {
									break;
								}
							}
							// only when every background is plain white
							if (index >= total2) {
								mIconPureBg = new ArrayList<Drawable>(mIconBg);
							}
						}
					}
				} else if (tag.equals("iconbackcolor")) {
					// Here the resource is tried first, and the zip folder only when no resource
					// id exists. This is the reverse of the iconback order. Entries are keyed by
					// attribute value so the colour words can be matched later.
					if (mIconColorBg == null) {
						int total = parser.getAttributeCount();
						mIconColorBg = new HashMap<String, Drawable>();
						for (int i = 0; i < total; i++) {
							Drawable drawable = null;
							String name22 = parser.getAttributeValue(i);
							int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
							if (resourceId == 0 && mIsZipTheme) {
								drawable = AppUtils.loadThemeDrawable(name22, name);
							} else {
								drawable = getDrawableFromId(res, resourceId);
							}


							if (drawable != null) {
								mIconColorBg.put(name22, drawable);
							}
						}
					}
				} else if (tag.equals("iconupon")) {
					// Overlay images; the same first-tag-only rule and the same resource-then-zip
					// order as iconbackcolor.
					if (mUponImg == null) {
						int total = parser.getAttributeCount();
						mUponImg = new ArrayList<Drawable>(total);
						for (int i = 0; i < total; i++) {
							Drawable drawable = null;
							String name22 = parser.getAttributeValue(i);
							int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
							if (resourceId == 0 && mIsZipTheme) {
								drawable = AppUtils.loadThemeDrawable(name22, name);
							} else {
								drawable = getDrawableFromId(res, resourceId);
							}
							if (drawable != null) {
								mUponImg.add(drawable);
							}
						}
					}
				} else if (tag.equals("iconuponcolor")) {
                    // Coloured overlays keyed by attribute value, which getIconUponColorType
                    // matches by colour word.
                    if (mUponColorImg == null) {
                        int total = parser.getAttributeCount();
                        mUponColorImg = new HashMap<String, Drawable>();
                        for (int i = 0; i < total; i++) {
                            Drawable drawable = null;
                            String name22 = parser.getAttributeValue(i);
                            int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
                            if (resourceId == 0 && mIsZipTheme) {
                                drawable = AppUtils.loadThemeDrawable(name22, name);
                            } else {
                                drawable = getDrawableFromId(res, resourceId);
                            }
                            if (drawable != null) {
                                mUponColorImg.put(name22, drawable);
                            }
                        }
                    }
                }  else if (tag.equals("iconmask")) {
					// Only the first attribute of the first iconmask tag is read. The zip copy
					// wins, and the resource is used only when the zip lookup gives null and the
					// id exists.
					if (mMaskImg == null) {
						String name22 = parser.getAttributeValue(0);

						if (mIsZipTheme) {
							mMaskImg = AppUtils.loadThemeDrawable(name22, name);
						}


						int resourceId = res.getIdentifier(name22, "drawable", mPackageName);

						if (mMaskImg == null && resourceId > 0) {
							mMaskImg = getDrawableFromId(res, resourceId);
						}

					}
				} else if (tag.equals("layer_iconback")) {
					// Single-drawable layer tags read only their first attribute and may store
					// null when nothing resolves.
					if (mLayerBackDrawable == null) {
						String name22 = parser.getAttributeValue(0);

						int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
						Drawable drawable = null;
						if (resourceId == 0 && mIsZipTheme) {
							drawable = AppUtils.loadThemeDrawable(name22, name);
						} else {
							drawable = getDrawableFromId(res, resourceId);
						}
						mLayerBackDrawable = drawable;
					}
				} else if (tag.equals("layer_iconupon")) {
					if (mLayerUponDrawable == null) {
						String name22 = parser.getAttributeValue(0);

						int resourceId = res.getIdentifier(name22, "drawable", mPackageName);
						Drawable drawable = null;
						if (resourceId == 0 && mIsZipTheme) {
							drawable = AppUtils.loadThemeDrawable(name22, name);
						} else {
							drawable = getDrawableFromId(res, resourceId);
						}
						mLayerUponDrawable = drawable;
					}
				} else if (tag.equals("scale")) {
					// An unparsable value leaves the previous scale in place.
					String scale = parser.getAttributeValue(0);
					try {
						mScale = Float.parseFloat(scale);
					} catch (Exception ignored) {
					}
				} else if (tag.equals("calendar")) {
					// Every calendar tag is handled. With mApplyTheme true the component is
					// written 31 times, so it ends up mapped to prefix + "31". Otherwise each of
					// prefix1 to prefix31 maps back to the component; for example, prefix "cal_"
					// gives keys "cal_1" to "cal_31".
					String component = parser.getAttributeValue(null, "component");
					String prefix = parser.getAttributeValue(null, "prefix");

					mCalendarMap.put(component, prefix);

					for (int i = 1; i <= 31; i++) {
						if (mApplyTheme) {
							mDrawableMap.put(component, prefix + i);
						} else {
							mDrawableMap.put(prefix + i, component);
						}
					}
				}
				


				// Advances only after the current tag has been handled; the catch below advances
				// on its own.
				eventType = parser.next();
			} catch (Exception e) {
				try {
					eventType = parser.next();
				} catch (Exception e2) {
					break;
				}
			}
		}
	}


	/**
	 * Reads the "drawable" XML resource of the theme into mDrawableList, adding item names and
	 * "<>"-prefixed category titles in document order. It expects initByDrawable to have created
	 * the list.
	 */
	public final void loadDrawableList() {
		String drawable = "drawable";
		Resources res = mSkinContext.getResources();
		int resId = res.getIdentifier(drawable, "xml", mPackageName);

		XmlPullParser parser = mSkinContext.getResources().getXml(resId);
		int eventType = 0;
		try {
			parser.next();
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				String tag = parser.getName();

				if (eventType != XmlPullParser.START_TAG || tag == null) {

				} else if (tag.equals("item")) {
					String drawable2 = parser.getAttributeValue(null, "drawable");
					mDrawableList.add(drawable2);
				} else if (tag.equals("category")) {
					String title = parser.getAttributeValue(null, "title");
					mDrawableList.add("<>" + title);
				}

				eventType = parser.next();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uri.encode leaves the listed characters unescaped. For example, a space becomes %20, while
	 * ':', '/', '?', '&' and '=' stay as they are.
	 */
	public static String encodeUrl(String urlstr) {
		return Uri.encode(urlstr, "-![.:/,%?&=]");
	}


	/**
	 * Clears both maps, then tries the pull parser. Any exception switches to a DOM parse of
	 * appfilter.xml from assets, or from a raw resource. The calendar JSON config is loaded last
	 * on both paths.
	 */
	public final void initByAppfilter(String drawable)
			throws PackageManager.NameNotFoundException, IOException, SAXException {

		mDrawableMap.clear();
		mCalendarMap.clear();

		try {
			loadThemeXml(drawable);
		} catch (Exception ex) {
			InputStream is = null;
			// An IOException leaves the stream null; only other exception types try the raw
			// resource instead.
			try {
				is = mSkinContext.getAssets().open("appfilter.xml");
			} catch (IOException e) {

			} catch (Exception e) {
				try {
					int resId = mSkinContext.getResources().getIdentifier(
							"appfilter.xml", "raw", mPackageName);
					is = mSkinContext.getResources().openRawResource(resId);
				} catch (Exception e2) {
				}
			}

			Element root = mDocBuilder.parse(is).getDocumentElement();

			NodeList items = root.getElementsByTagName("item");

			// Every item element is read; the key direction again follows mApplyTheme.
			int i = 0;
			while (i < items.getLength()) {
				Element item = (Element) items.item(i);
				String component = item.getAttribute("component");
				String drawableKey = item.getAttribute("drawable");

				if (mApplyTheme) {
					mDrawableMap.put(component, drawableKey);
				} else {
					mDrawableMap.put(drawableKey, component);
				}
				i++;
			}

			// Unlike the pull path, the DOM path reads only the first calendar element.
			NodeList calendars = root.getElementsByTagName("calendar");
			if (calendars.getLength() > 0) {
				Element item = (Element) calendars.item(0);
				String component = item.getAttribute("component");
				String prefix = item.getAttribute("prefix");

				mCalendarMap.put(component, prefix);

				for (int i2 = 1; i2 <= 31; i2++) {
					if (mApplyTheme) {
						mDrawableMap.put(component, prefix + i2);
					} else {
						mDrawableMap.put(prefix + i2, component);
					}
				}
			}

			NodeList iconBackNodes = root.getElementsByTagName("iconback");
			// getElementsByTagName does not return null. This block runs when mIconBg is unset
			// and at least one iconback tag exists.
			if (iconBackNodes != null && iconBackNodes.getLength() > 0 && mIconBg == null) {
				mIconBg = new ArrayList<Drawable>(4);
				PackageManager pm = mSkinContext.getPackageManager();
				Resources res = null;
				try {
					res = pm.getResourcesForApplication(mPackageName);
				} catch (PackageManager.NameNotFoundException e4) {

				}

				Element item = (Element) iconBackNodes.item(0);
				NamedNodeMap attrs = item.getAttributes();
				int index =0;
				while (index < attrs.getLength()) {
					String backName = item.getAttribute(attrs.item(index).getNodeName());
					int backResid2 = res.getIdentifier(backName, "drawable", mPackageName);
					Drawable iconBack = getDrawableFromId(res, backResid2);
					if (iconBack != null) {
						mIconBg.add(iconBack);
					}
					index++;
				}
			}

			// Loads every attribute of the first iconupon element as an overlay, using the same
			// resource lookup as iconback.
			NodeList iconUponNodes = root.getElementsByTagName("iconupon");
			if (iconUponNodes != null && mUponImg == null) {
				mUponImg = new ArrayList<Drawable>(4);
				PackageManager pm = mSkinContext.getPackageManager();
				Resources res = null;
				try {
					res = pm.getResourcesForApplication(mPackageName);
				} catch (PackageManager.NameNotFoundException e3) {
				}

				Element item = (Element) iconUponNodes.item(0);

				NamedNodeMap attrs = item.getAttributes();
				for (int i3 = 0; i3 < attrs.getLength(); i3++) {
					String uponName = item.getAttribute(attrs.item(i3).getNodeName());
					int backResid2 = res.getIdentifier(uponName, "drawable", mPackageName);
					Drawable iconUpon = getDrawableFromId(res, backResid2);
					if (iconUpon != null) {
						mUponImg.add(iconUpon);
					}
				}
			}

			// Loads the mask from the first attribute of the first iconmask element.
			NodeList iconMaskNodes = root.getElementsByTagName("iconmask");
			if (iconMaskNodes != null && mMaskImg == null) {
				PackageManager pm = mSkinContext.getPackageManager();
				Resources res = null;
				try {
					res = pm.getResourcesForApplication(mPackageName);
				} catch (PackageManager.NameNotFoundException e3) {
				}

				Element item = (Element) iconMaskNodes.item(0);

				NamedNodeMap attrs = item.getAttributes();

				String maskName = item.getAttribute(attrs.item(0).getNodeName());
				int maskResid2 = res.getIdentifier(maskName, "drawable", mPackageName);
				mMaskImg = getDrawableFromId(res, maskResid2);
			}

			// Any failure, including a missing scale element or attribute, is caught and keeps the
			// previous scale.
			NodeList scaleNodes = root.getElementsByTagName("scale");
			if (scaleNodes != null) {
				try {
					Element item = (Element) scaleNodes.item(0);
					NamedNodeMap attrs = item.getAttributes();
					String scale = item.getAttribute(attrs.item(0).getNodeName());
					mScale = Float.parseFloat(scale);
				} catch (Exception ex3) {
				}
			}
		}
		// Runs after either parsing path; a failure is only printed, so icon loading still counts
		// as done.
		try {
			loadCalendarCfg();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Applies only to zip themes. It builds WallpaperUtils.currentName + theme name +
	 * "/icon_pack_cfg.xml" and SAX-parses the file only when WallpaperUtils.isLockedPackage
	 * accepts the path. The handler receives this manager, and parse errors propagate to the
	 * caller.
	 */
	public final void parseIconCfgFromXML() throws Exception {
		if (mIsZipTheme) {
            String name = TextUtils.isEmpty(null) ? ThemeIconManager.getThemeFileName(mContext) : null;

			String iconCfgPath = WallpaperUtils.currentName + name + File.separator + "icon_pack_cfg" +
					".xml";
			boolean pass = WallpaperUtils.isLockedPackage(iconCfgPath);
			if (pass) {
				final File iconCfgPath2 = new File(iconCfgPath);


				FileInputStream fis = new FileInputStream(iconCfgPath2);
				final SAXParserFactory spf = SAXParserFactory.newInstance();
				final SAXParser sp = spf.newSAXParser();
				sp.parse(fis, new IconCfgXmlHandler(this));

			}
		}

	}

    /**
     * Reads calendar_cfg.json from the theme folder into calendarCfg. It returns early when no
     * theme name is saved, and skips the file when isLockedPackage rejects the path. The "day" and
     * "week" objects each give a text size (default 18), colour, font file name, centring flags,
     * and x and y fractions.
     */
    public final void loadCalendarCfg() {
        String name = "";
        if (TextUtils.isEmpty(name)) {
            name = ThemeIconManager.getThemeFileName(mContext);
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
		String iconCfgPath = WallpaperUtils.currentName + name + File.separator + "calendar_cfg" +
				".json";
		boolean pass = WallpaperUtils.isLockedPackage(iconCfgPath);
		if (pass) {
			try {
				File iconCfgPath2 = new File(iconCfgPath);


				FileReader reader = new FileReader(iconCfgPath2);
				char[] buffer = new char[1024];
				int length;
				StringBuilder sb = new StringBuilder();

				while (0 < (length = reader.read(buffer, 0, buffer.length))) {
					sb.append(buffer);
				}
				String result = sb.toString();
				JSONObject object = new JSONObject(result);
				// calendarCfg is replaced before the sections are parsed, so a failure part-way
				// leaves only the sections set before it.
				calendarCfg = new CalendarCfg();
				{
					JSONObject dayCfgObject = object.optJSONObject("day");
					if (dayCfgObject != null) {
						int textSize = dayCfgObject.optInt("text_size", 18);
						int textColor = 0xFFFFFFFF;
						try {
							// Color.parseColor needs a leading '#' or a colour name. The fallback
							// string has no '#', so when text_color is missing it throws and white
							// is kept.
							textColor = Color.parseColor(dayCfgObject.optString("text_color", "0xFFFFFFFF"));
						} catch (Exception ignored) {

						}
						// optDouble with no fallback returns NaN when the key is missing. In
						// generateCalendar, NaN times the free space cast to int gives 0, which
						// places the text at the left or top.
						double x = dayCfgObject.optDouble("x");
						double y = dayCfgObject.optDouble("y");
						boolean centerX = dayCfgObject.optBoolean("center_x", false);
						boolean centerY = dayCfgObject.optBoolean("center_y", false);
						String textFont = dayCfgObject.optString("text_font");
						calendarCfg.setDay(new CalendarCfg.Cfg(textSize, textColor, textFont, centerX,
								centerY, (float) x, (float) y));
					}
				}
				{
					JSONObject weekCfgObject = object.optJSONObject("week");
					if (weekCfgObject != null) {
						int textSize = weekCfgObject.optInt("text_size", 18);
						int textColor;
						// Unlike the day block, a bad week colour is not caught here; the outer
						// catch ends parsing with day set and week unset.
						textColor = Color.parseColor(weekCfgObject.optString("text_color", "#FFFFFFFF"));
						String textFont = weekCfgObject.optString("text_font");
						double x = weekCfgObject.optDouble("x");
						double y = weekCfgObject.optDouble("y");
						boolean centerX = weekCfgObject.optBoolean("center_x", false);
						boolean centerY = weekCfgObject.optBoolean("center_y", false);
						calendarCfg.setWeek(new CalendarCfg.Cfg(textSize, textColor, textFont, centerX,
								centerY, (float) x, (float) y));
					}
				}


			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	/**
	 * Renders today's calendar icon from the theme's l_theme_calendar_bg drawable and an inflated
	 * layout, and caches the bitmap until the day of month changes. It returns null when the theme
	 * has no calendar background.
	 */
	public final Drawable generateCalendar(final Context context, int maxWidth) {
		Calendar calendar = Calendar.getInstance();
		String currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		if (calendarCacheDrawable != null && TextUtils.equals(currentDay, lastmonthDay)) {
			return calendarCacheDrawable;
		}
		// Recorded before the background check, but a null cache still forces a full render on the
		// next call.
		lastmonthDay = currentDay;
        String name = "";
        if (TextUtils.isEmpty(name)) {
            name = ThemeIconManager.getThemeFileName(mContext);
        }

		Drawable calendarBg = AppUtils.loadThemeDrawable("l_theme_calendar_bg", name);
		if (calendarBg == null) {
			return null;
		}
		FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.theme_calendar_icon_layout, null);
		ImageView calendarBgView = layout.findViewById(R.id.calendar_bg);
		TextView tvDay = layout.findViewById(R.id.tv_day);
		TextView tvWeek = layout.findViewById(R.id.tv_week);

		tvDay.setText(currentDay);

		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the cases
		// below.
		String currentWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        switch (currentWeek) {
            case "1":
                    currentWeek = "Sunday";
                break;
            case "2":
                    currentWeek = "Mon";
                break;
            case "3":
                    currentWeek = "Tues";
                break;
            case "4":
                    currentWeek = "Wed";
                break;
            case "5":
                    currentWeek = "Thur";
                break;
            case "6":
                    currentWeek = "Fri";
                break;
            case "7":
                    currentWeek = "Sat";
                break;
        }
		tvWeek.setText(currentWeek);
		calendarBgView.setImageDrawable(calendarBg);

		// Enforces a minimum of 64 dp in system density; at density 3 the floor is 192 px, so a
		// requested 150 becomes 192.
		maxWidth = Math.max(maxWidth, (int) (64 * Resources.getSystem().getDisplayMetrics().density));
		int iconWidthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);

		// The same EXACTLY spec is used for width and height, so the icon is a square of side
		// maxWidth.
		layout.measure(iconWidthSpec, iconWidthSpec);
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());


		if (calendarCfg != null && calendarCfg.getDay() != null) {
			CalendarCfg.Cfg dayCfg = calendarCfg.getDay();
			tvDay.setTextColor(dayCfg.getTextColor());
			tvDay.setTextSize(dayCfg.getTextSize());
			if (!TextUtils.isEmpty(dayCfg.getTextFont())) {
				try {
                    File file = new File(WallpaperUtils.currentName + name + "/" + dayCfg.getTextFont());
                    if (file.exists()) {
                        tvDay.setTypeface(Typeface.createFromFile(file));
                    }
                } catch (Exception ignored) {

				}

			}
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvDay.getLayoutParams();
			// Re-measures after the text size and font change so that the measured text size used
			// for the margins is current.
			layout.measure(iconWidthSpec, iconWidthSpec);

			if (dayCfg.getCenterX()) {
				params.gravity = Gravity.CENTER_HORIZONTAL;
			} else {
				// x is a fraction of the free horizontal space. For example, maxWidth 192, text
				// width 40 and x 0.5 give a left margin of (int)(0.5 × 152) = 76.
				params.leftMargin = (int) (dayCfg.getX() * (maxWidth - tvDay.getMeasuredWidth()));
			}
			if (dayCfg.getCenterY()) {
				// OR keeps any horizontal centring set just above. The top margin below also uses
				// maxWidth because the icon is square.
				params.gravity |= Gravity.CENTER_VERTICAL;
			} else {
				params.topMargin = (int) (dayCfg.getY() * (maxWidth - tvDay.getMeasuredHeight()));
			}
		}

		if (calendarCfg != null && calendarCfg.getWeek() != null) {
			CalendarCfg.Cfg weekCfg = calendarCfg.getWeek();
			tvWeek.setTextColor(weekCfg.getTextColor());
			tvWeek.setTextSize(weekCfg.getTextSize());
			if (!TextUtils.isEmpty(weekCfg.getTextFont())) {
				try {
                    File file = new File(WallpaperUtils.currentName + name + "/" + weekCfg.getTextFont());
					if (file.exists()) {
						tvWeek.setTypeface(Typeface.createFromFile(file));
					}
				} catch (Exception ignored) {

				}

			}
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvWeek.getLayoutParams();
			layout.measure(iconWidthSpec, iconWidthSpec);

			if (weekCfg.getCenterX()) {
				params.gravity = Gravity.CENTER_HORIZONTAL;
			} else {
				params.leftMargin = (int) (weekCfg.getX() * (maxWidth - tvWeek.getMeasuredWidth()));
			}
			if (weekCfg.getCenterY()) {
				params.gravity |= Gravity.CENTER_VERTICAL;
			} else {
				params.topMargin = (int) (weekCfg.getY() * (maxWidth - tvWeek.getMeasuredHeight()));
			}
		} else {
			// The week label is hidden unless the theme configures it.
			tvWeek.setVisibility(View.GONE);
		}

		// A final measure and layout apply the new margins and gravity before the drawing cache is
		// captured into the cached BitmapDrawable.
		layout.measure(iconWidthSpec, iconWidthSpec);
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		layout.buildDrawingCache();
		calendarCacheDrawable = new BitmapDrawable(context.getResources(), layout.getDrawingCache());

		return calendarCacheDrawable;
	}


    /**
     * Returns the value for a component or a drawable name, depending on mApplyTheme; returns null
     * when the key is absent.
     */
    public final String getDrawableName(String component) {
        if (mDrawableMap == null) {
            return null;
        } else {
            if (mDrawableMap.containsKey(component)) {
                String s = mDrawableMap.get(component);
                return s;
            }

            return null;
        }
    }

    /**
     * Set by loadCalendarCfg and read by generateCalendar; null means default text styling and a
     * hidden week label.
     */
    public CalendarCfg calendarCfg;


	/**
	 * Builds prefix + today's day of month and returns it only if that drawable exists in the
	 * theme package. For example, prefix "cal_" on the 7th gives "cal_7"; otherwise the method
	 * returns null.
	 */
	public final String getCalendarDrawableName(String component) {
		if (mCalendarMap != null) {
			String prefix = mCalendarMap.get(component);

			if (prefix != null) {
				int dayOfMonth = 31;
				try {
					dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				} catch (Exception ignored) {

				}

				String drawable = prefix + dayOfMonth;
				int id = mSkinContext.getResources().getIdentifier(drawable, "drawable", mPackageName);
				if (id > 0) {
					return drawable;
				}
			}
		}
		return null;
	}

	/**
	 * Picks a background by the first character of the component, with 'a' for null or empty. A
	 * single background is returned directly without caching. With several, one is chosen at
	 * random and cached under that character, so "com.a" and "com.b" share the same choice because
	 * both start with 'c'.
	 */
	public final Drawable getIconBackgroundDrawable(String component) {
		char ch = 'a';
		if (!TextUtils.isEmpty(component)) {
			ch = component.charAt(0);
		}

		if (mIconBgOrder == null) {
			mIconBgOrder = new HashMap<String, Drawable>();
		}

		Drawable order = mIconBgOrder.get(String.valueOf(ch));
		if (order != null) {
			return order;
		}


		if (mIconBg == null) {
			return null;
		}

		int size = mIconBg.size();
		if (size == 0) {
			return null;
		}
		if (size == 1) {
			return mIconBg.get(0);
		}
		if (mRandom == null) {
			mRandom = new Random();
		}
		int index = mRandom.nextInt(size);
		Drawable value = mIconBg.get(index);
		mIconBgOrder.put(String.valueOf(ch), value);
		return value;
	}

	/**
	 * Same first-letter random choice as above, but over the pure-white list and its own cache, so
	 * the same letter may get a different background than it gets from getIconBackgroundDrawable.
	 */
	public final Drawable getIconBackgroundPureDrawable(String component) {
		char ch = 'a';
		if (!TextUtils.isEmpty(component)) {
			ch = component.charAt(0);
		}

		if (mIconBgPureOrder == null) {
			mIconBgPureOrder = new HashMap<String, Drawable>();
		}

		Drawable order = mIconBgPureOrder.get(String.valueOf(ch));
		if (order != null) {
			return order;
		}


		if (mIconPureBg == null) {
			return null;
		}

		int size = mIconPureBg.size();
		if (size == 0) {
			return null;
		}
		if (size == 1) {
			return mIconPureBg.get(0);
		}
		if (mRandom == null) {
			mRandom = new Random();
		}
		int index = mRandom.nextInt(size);
		Drawable value = mIconPureBg.get(index);
		mIconBgPureOrder.put(String.valueOf(ch), value);
		return value;
	}

	/**
	 * Same first-letter random choice over the overlay images, with a separate cache.
	 */
	public final Drawable getUponDrawable(String component) {
		char ch = 'a';
		if (!TextUtils.isEmpty(component)) {
			ch = component.charAt(0);
		}

		if (mIconUponOrder == null) {
			mIconUponOrder = new HashMap<String, Drawable>();
		}

		Drawable order = mIconUponOrder.get(String.valueOf(ch));
		if (order != null) {
			return order;
		}

		if (mUponImg == null) {
			return null;
		}
		int size = mUponImg.size();
		if (size == 0) {
			return null;
		}
		if (size == 1) {
			return mUponImg.get(0);
		}
		if (mRandom == null) {
			mRandom = new Random();
		}
		int index = mRandom.nextInt(size);
		Drawable value = mUponImg.get(index);
		mIconUponOrder.put(String.valueOf(ch), value);
		return value;
	}

	public final float getScale() {
		return mScale;
	}

	public final Drawable getMaskDrawable() {
		return mMaskImg;
	}

	/**
	 * Returns the live field rather than a copy, so a caller that changes it changes the colour
	 * lookup too.
	 */
	public final HashMap<String, Drawable> getIconBgColorMulti() {
		return mIconColorBg;
	}

	public final HashMap<String, Drawable> getUponColorMulti() {
		return mUponColorImg;
	}

	public final String getThemePackageName() {
		return mPackageName;
	}


	public final HashMap<String, String> getmDrawableMap() {
		return mDrawableMap;
	}


	/**
	 * The flag is stored under the theme name + "_is_like" and defaults to false.
	 */
	public static boolean getThemeIsLike(Context context, String name) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name + "_is_like", false);
	}

	public static void setThemeIsLike(Context context, String name, boolean isLike) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name + "_is_like", isLike).commit();
	}

	public static String getDefaultDockCN(Context context, String tag) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(tag, "");
	}


	/**
	 * Stores ComponentName.toString() under the given tag; getDefaultDockCN returns that string,
	 * or "" when nothing is stored.
	 */
	public static void saveDefaultDockCN(Context context, String tag, ComponentName cn) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString(tag, cn.toString()).commit();
	}


	/**
	 * Name of the theme folder under WallpaperUtils.currentName, or "" when unset. A value of the
	 * wrong type is removed.
	 */
	public static String getThemeFileName(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			return sp.getString("theme_file_name", "");
		} catch (ClassCastException e) {
			sp.edit().remove("theme_file_name").commit();
			return "";
		}
	}


	/**
	 * The count is stored under the package name + "_like_num".
	 */
	public static int getThemeLikeNum(Context context, int def, String themePackageName) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt(themePackageName + "_like_num", def);
	}

	public static void setThemeLikeNum(Context context, int value, String packageName) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putInt(packageName + "_like_num", value).commit();
	}

	/**
	 * Posts a +1 vote. The class field is "third_party_themes" when the item has no package name
	 * and "theme" otherwise; the theme name is sent in both cases.
	 */
	public static void setLikeNumAdd(final ThemeItem mThemeInfo) {
		Bundle params = new Bundle();
		String packageName = mThemeInfo.packageName;
		params.putString("product", "Themes");
		params.putString("gaid", "");
		if (packageName == null) {
			params.putString("class", "third_party_themes");
			params.putString("name", mThemeInfo.name);
		} else {
			params.putString("class", "theme");
			params.putString("name", mThemeInfo.name);
		}
		params.putString("vote", "1");
		NetUtils.post("https://service.example/vote.php", params, null);
	}

	/**
	 * Posts a -1 vote with the same class rule; the gaid field is sent only in the branch with a
	 * package name.
	 */
	public static void setLikeNumMin(final ThemeItem mThemeInfo) {
		Bundle params = new Bundle();
		String packageName = mThemeInfo.packageName;
		params.putString("product", "Themes");
		if (packageName == null) {
			params.putString("class", "third_party_themes");
			params.putString("name", mThemeInfo.name);
		} else {
			params.putString("gaid", "");
			params.putString("class", "theme");
			params.putString("name", mThemeInfo.name);
		}
		params.putString("vote", "-1");
		NetUtils.post("https://service.example/vote.php", params, null);
	}

	/**
	 * If the plain write throws, the key is removed and written again in the same edit.
	 */
	public static void setPrefHadChangeTheme(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            sp.edit().putBoolean("pref_had_change_theme", true).commit();
        } catch (Exception ignored) {
			sp.edit().remove("pref_had_change_theme").putBoolean("pref_had_change_theme", true).commit();
        }

	}

	public final String getAppFilter() {
		return mAppFilter;
	}

	/**
	 * Uses the special key ":LAUNCHER_ACTION_APP_DRAWER" in mDrawableMap. This gives a drawable
	 * name only when mApplyTheme maps components to drawables, and the icon is returned only if
	 * that resource exists.
	 */
	public final Drawable getThemeAllAppsIcon() {
		if (mDrawableMap != null) {
			if (mDrawableMap.get(":LAUNCHER_ACTION_APP_DRAWER") != null) {
				final Resources resources = mSkinContext.getResources();
				String dr = mDrawableMap.get(":LAUNCHER_ACTION_APP_DRAWER");
				final int resId = resources.getIdentifier(dr, "drawable", mPackageName);
				if (resId > 0) {
					return ThemeIconManager.getDrawableFromId(resources, resId);
				}
			}
		}
		return null;
	}

	public final Context getSkinContext() {
		return mSkinContext;
	}

	/**
	 * Returns at once on the main thread so the UI is never blocked, and also returns when
	 * isThemeInitFinish is already set. Otherwise it waits at most 1000 ms on lock, and returns
	 * earlier only if another thread notifies lock.
	 */
	@WorkerThread
	public final void waitThemeInitFinish() {
		if (Looper.myLooper() ==
				Looper.getMainLooper()) {
			return;
		}
		if (isThemeInitFinish) {
			return;
		}
		synchronized (lock) {
			try {
				lock.wait(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fixes mApplyTheme to true. If the parser configuration fails, mDocBuilder stays null and
	 * only the DOM fallback depends on it.
	 */
	public ThemeIconManager() {

		DocumentBuilder builder = null;
		try {
			builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			builder = null;
		}
		mDocBuilder = builder;
		mApplyTheme = true;
	}
}
