/*
 * Shows a launcher clock widget whose children are rebuilt from a clock key given to updateType.
 * The constructor inflates an analog layout and caches its child views. updateType either builds a
 * layered custom clock from a folder named after the key, using its cfg.json and image files, or
 * inflates a built-in digital or analog layout and themes its hands. Dials and hands go through
 * AnalogClock's public setters when Utilities.ATLEAST_S holds, and otherwise are written into its
 * private drawable fields by reflection. onMeasure forces the cached analog views into a square,
 * and a tap opens the clock intent or the alarm list.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.parallax.R;
import com.lib.request.PrefUtils;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.OsUtil;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.ParallaxLayout;

import app.wallpaper3.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Listens to its own clicks, so the whole widget surface opens the clock app; updateType and
 * updateAppWidgetSize override hooks declared by BasicWidget or its ancestors.
 */
public class SamsungClockView extends BasicWidget implements View.OnClickListener {

    /**
     * Cached children of an inflated analog layout. updateType's built-in branch nulls all of them
     * except analogForeground before inflating, and reassigns them only for analog keys.
     */
    private ImageView analogBackground;
    private ImageView analogForeground;
    private AnalogClock analogClock;
    /**
     * onMeasure treats this field as the sign that the analog views exist: when it is null, none
     * of them are measured.
     */
    private View analogClockContainer;
    private AnalogClock analogClockSecond;

    /**
     * Resolved once, at construction; when it is null, onClick falls back to the system alarm
     * list.
     */
    private final Intent mClockIntent;

    /**
     * Last key passed to updateType, stored even when empty; it also names the folder under
     * parallax_clock_cfg that holds a custom clock.
     */
    public String widgetType = "";


    /**
     * Chooses between two layouts by the build flags, then caches the analog views; any id missing
     * from the chosen layout leaves its field null.
     */
    public SamsungClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Utilities.IS_RR_LAUNCHER || Utilities.IS_PARALLAX_LAUNCHER) {
            LayoutInflater.from(context).inflate(R.layout.parallax_clock_layout_21, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        }

        analogBackground = findViewById(R.id.analog_clock_background);
        analogForeground = findViewById(R.id.analog_clock_foreground);
        analogClock = findViewById(R.id.analog_clock);
        analogClockSecond = findViewById(R.id.analog_clock2_second);
        analogClockContainer = findViewById(R.id.analog_clock_container);

        mClockIntent = LiuDigtalClock.getClockIntent(context);
        setOnClickListener(this);
    }

    /**
     * Sets the dial from a drawable resource id. On the reflection path any failure, such as the
     * field not existing in the platform's AnalogClock or the resource not existing, is printed
     * and the previous dial stays.
     */
    private void setAnalogClockDail(AnalogClock analogClock, int clockTheme) {
        if (Utilities.ATLEAST_S) {
            Icon dial = Icon.createWithResource(getContext(), clockTheme);
            analogClock.setDial(dial);
        } else {
            try {
                // Older path: the drawable is written straight into AnalogClock's private mDial
                // field, loaded through the theme-less getDrawable.
                Field mDial = AnalogClock.class.getDeclaredField("mDial");
                mDial.setAccessible(true);
                mDial.set(analogClock, getResources().getDrawable(clockTheme));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as the dial setter, aimed at the hour hand and the private mHourHand field.
     */
    private void setAnalogClockHour(AnalogClock analogClock, int clockTheme) {
        if (Utilities.ATLEAST_S) {
            Icon dial = Icon.createWithResource(getContext(), clockTheme);
            analogClock.setHourHand(dial);
        } else {
            try {
                Field mHourHand = AnalogClock.class.getDeclaredField("mHourHand");
                mHourHand.setAccessible(true);
                mHourHand.set(analogClock, getResources().getDrawable(clockTheme));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the minute hand; on the reflection path the drawable's bounds are also set
     * from the clock's current size before it is stored.
     */
    private void setAnalogClockMinute(AnalogClock analogClock, int clockTheme) {
        if (Utilities.ATLEAST_S) {
            Icon dial = Icon.createWithResource(getContext(), clockTheme);
            analogClock.setMinuteHand(dial);
        } else {
            try {
                Field mMinuteHand = AnalogClock.class.getDeclaredField("mMinuteHand");
                mMinuteHand.setAccessible(true);
                Drawable minuteDrawable = getResources().getDrawable(clockTheme);
                minuteDrawable.setBounds(new Rect(0, analogClock.getWidth(), analogClock.getHeight(), 0));
                mMinuteHand.set(analogClock, minuteDrawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On the newer path, resource id 0 hides the second hand through AnalogClockUtils instead of
     * loading an Icon. On the older path, id 0 or any other unknown id becomes a null drawable
     * written to the field.
     */
    private void setAnalogClockSecond(AnalogClock analogClock, int clockTheme) {
        if (Utilities.ATLEAST_S) {
            if (clockTheme == 0) {
                AnalogClockUtils.hideSecondHand(analogClock);
            } else {
                Icon dial = Icon.createWithResource(getContext(), clockTheme);
                analogClock.setSecondHand(dial);
            }
        } else {
            try {
                Field mSecondHand = AnalogClock.class.getDeclaredField("mSecondHand");
                mSecondHand.setAccessible(true);
                // A missing resource is turned into null here rather than escaping to the outer
                // catch, so mSecondHand is still overwritten, with null.
                Drawable drawable = null;
                try {
                    drawable = getResources().getDrawable(clockTheme);
                } catch (Resources.NotFoundException e) {
                    drawable = null;
                }
                mSecondHand.set(analogClock, drawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * All size arguments are ignored; a size change only schedules a redraw, and layout sizing is
     * left to onMeasure.
     */
    @Override
    public final void updateAppWidgetSize(Object a, int w, int h, int ow, int oh) {
        invalidate();
    }

    @Override
    public final void onClick(View v) {
        // Starting the activity can throw, for example when no app handles ACTION_SHOW_ALARMS; the
        // exception is swallowed, so the tap then does nothing.
        Intent i = mClockIntent;
        if (i == null) {
            i = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        }
        try {
            getContext().startActivity(i);
        } catch (Exception ignored) {
        }
    }

    /**
     * Measures this view normally, then forces each analog view into an exact square whose side is
     * the smaller inner dimension. Example: a 400 by 300 spec with 10 px padding on every side
     * gives 380 by 280 inside, so each child is measured at 280 by 280.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int w = Math.min(width, height);
        // Null after updateType has inflated the clock_theme_key_10 layout, because that branch
        // never looks the analog views up again.
        if (analogClockContainer != null) {
            analogClockContainer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));

            analogClock.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));

            analogClockSecond.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));

            analogBackground.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Rebuilds the children for a clock key. An empty key is stored but changes nothing. If a
     * folder with the key's name exists under parallax_clock_cfg, a parallax clock is assembled
     * from its cfg.json. Otherwise the key picks a built-in layout, and any key other than
     * clock_theme_key_10 gets the analog one.
     */
    @Override
    public final void updateType(String clockName) {
        widgetType = clockName;

        if (TextUtils.isEmpty(widgetType)) {
            return;
        }

        // The key is used directly as a file name, so a custom folder takes priority over a
        // built-in key of the same name.
        File clockDirFile = new File(PrefUtils.Companion.getDir(getContext(), "parallax_clock_cfg"), clockName);
        if (clockDirFile.exists()) {
            // Children from the constructor or an earlier call are dropped first, so repeated
            // calls do not stack layouts.
            removeAllViews();

            LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_custom_view, this);
            ParallaxLayout parallaxView = findViewById(R.id.parallax_view);

            File clockConfig = new File(clockDirFile, "cfg.json");
            // Starts empty, so a missing or unreadable cfg.json still inflates the custom frame
            // but adds no layers to it.
            ArrayList<ParallaxItemInfo> parallaxItems = new ArrayList<>();
            if (clockConfig.exists()) {
                String json = "";
                InputStream inputStream = null;
                Reader reader = null;
                try {
                    // readLine strips line breaks, so the lines are joined without them. Gson
                    // accepts this because breaks between JSON tokens are only whitespace. A read
                    // error leaves json empty.
                    inputStream = new FileInputStream(clockConfig);
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = ((BufferedReader) reader).readLine()) != null) {
                        buffer.append(line);
                    }
                    json = buffer.toString();
                } catch (Exception e) {
                } finally {
                    // The stream and the reader wrapping it are both closed; an IOException from
                    // the reader's close is ignored.
                    AppUtils.closeQuietly(inputStream);
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                if (!TextUtils.isEmpty(json)) {
                    // The anonymous TypeToken subclass captures the generic list type, so Gson
                    // builds ParallaxItemInfo objects rather than maps.
                    Type type = new TypeToken<ArrayList<ParallaxItemInfo>>() {
                    }.getType();

                    // Malformed JSON is ignored and leaves the list empty. The literal null yields
                    // a null list, and that null is passed on to AppUtils.isNotEmpty.
                    try {
                        parallaxItems = new Gson().fromJson(json, type);
                    } catch (Exception ignored) {
                    }
                }
            }

            // Each item adds at most one child, chosen by its type string; a type matching no case
            // adds nothing.
            if (AppUtils.isNotEmpty(parallaxItems)) {
                // These live across the loop. The first dial, hour, minute or second item creates
                // dialForegroundView, and later items of those types restyle that same clock.
                // dial_heart items share dialBackgroundView.
                AnalogClock dialForegroundView = null;
                AnalogClock dialBackgroundView = null;

                for (ParallaxItemInfo parallaxItemInfo : parallaxItems) {
                    // Fresh params for each item: setupChildViewInfo fills size and margins, and
                    // the translation is added below, just before addView.
                    ParallaxLayout.ParallaxLayoutParams params = new ParallaxLayout.ParallaxLayoutParams();

                    // Stays null when an item only restyles a clock created by an earlier item, so
                    // no second copy is added.
                    View view = null;
                    switch (parallaxItemInfo.getType()) {
                        case "img": {
                            ImageView imageView = new ImageView(getContext());
                            try {
                                // decodeFile returns null for a missing or undecodable file, which
                                // leaves the ImageView blank rather than failing.
                                imageView.setImageBitmap(BitmapFactory.decodeFile(new File(clockDirFile, parallaxItemInfo.getRes_name()).getAbsolutePath()));
                            } catch (Exception ignored) {
                            }
                            // The base box is 150 dp in pixels, which setupChildViewInfo scales by
                            // the item's relative size; at density 2.0 that is 300 px.
                            setupChildViewInfo((int) (150 * Resources.getSystem().getDisplayMetrics().density),
                                    (int) (150 * Resources.getSystem().getDisplayMetrics().density), parallaxItemInfo, imageView, clockDirFile, params);
                            view = imageView;
                            break;
                        }
                        case "tv_clock":
                            // Its time pattern, color, font and size all come from the item's
                            // view_info in setupChildViewInfo.
                            TextClock tvClock = new TextClock(getContext());
                            setupChildViewInfo((int) (150 * Resources.getSystem().getDisplayMetrics().density),
                                    (int) (150 * Resources.getSystem().getDisplayMetrics().density), parallaxItemInfo, tvClock, clockDirFile, params);
                            view = tvClock;
                            break;

                        case "dial":
                            if (dialForegroundView == null) {
                                // A new clock starts with ic_empty_dial for every part, so parts
                                // not named in cfg.json draw that image instead of AnalogClock's
                                // default images.
                                dialForegroundView = new AnalogClock(getContext());
                                setAnalogClockDail(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockHour(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockMinute(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockSecond(dialForegroundView, R.drawable.ic_empty_dial);

                                setupChildViewInfo((int) (150 * Resources.getSystem().getDisplayMetrics().density),
                                        (int) (150 * Resources.getSystem().getDisplayMetrics().density), parallaxItemInfo, dialForegroundView, clockDirFile, params);
                                view = dialForegroundView;
                            }
                            // Runs for every dial item, so a later dial item replaces the image
                            // but the clock keeps the layout of the first item that created it.
                            setAnalogClockDialFile(dialForegroundView, new File(clockDirFile, parallaxItemInfo.getRes_name()));
                            break;
                        case "hour":
                            if (dialForegroundView == null) {
                                dialForegroundView = new AnalogClock(getContext());
                                setAnalogClockDail(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockHour(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockMinute(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockSecond(dialForegroundView, R.drawable.ic_empty_dial);
                                setupChildViewInfo((int) (150 * Resources.getSystem().getDisplayMetrics().density),
                                        (int) (150 * Resources.getSystem().getDisplayMetrics().density), parallaxItemInfo, dialForegroundView, clockDirFile, params);
                                view = dialForegroundView;
                            }

                            File hourFile = new File(clockDirFile, parallaxItemInfo.getRes_name());
                            // A missing or undecodable hand file keeps the ic_empty_dial hand set
                            // when the clock was created.
                            if (hourFile.exists()) {
                                Bitmap drawable = BitmapFactory.decodeFile(hourFile.getAbsolutePath(), null);
                                if (drawable != null) {
                                    // Same version split as the resource setters, but built from
                                    // the decoded bitmap.
                                    if (Utilities.ATLEAST_S) {
                                        Icon dial = Icon.createWithBitmap(drawable);
                                        dialForegroundView.setHourHand(dial);
                                    } else {
                                        try {
                                            Field mDialDrawable = AnalogClock.class.getDeclaredField("mHourHand");
                                            mDialDrawable.setAccessible(true);
                                            mDialDrawable.set(dialForegroundView, new BitmapDrawable(drawable));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                        case "minute":
                            if (dialForegroundView == null) {
                                dialForegroundView = new AnalogClock(getContext());
                                setAnalogClockDail(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockHour(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockMinute(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockSecond(dialForegroundView, R.drawable.ic_empty_dial);
                                view = dialForegroundView;
                            }

                            // Same file lookup and version split as the hour case, applied to the
                            // minute hand.
                            File minuteFile = new File(clockDirFile, parallaxItemInfo.getRes_name());
                            if (minuteFile.exists()) {
                                Bitmap drawable = BitmapFactory.decodeFile(minuteFile.getAbsolutePath(), null);
                                if (drawable != null) {
                                    if (Utilities.ATLEAST_S) {
                                        Icon dial = Icon.createWithBitmap(drawable);
                                        dialForegroundView.setMinuteHand(dial);
                                    } else {
                                        try {
                                            Field mDialDrawable = AnalogClock.class.getDeclaredField("mMinuteHand");
                                            mDialDrawable.setAccessible(true);
                                            mDialDrawable.set(dialForegroundView, new BitmapDrawable(drawable));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                        case "second":
                            if (dialForegroundView == null) {
                                dialForegroundView = new AnalogClock(getContext());
                                setAnalogClockDail(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockHour(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockMinute(dialForegroundView, R.drawable.ic_empty_dial);
                                setAnalogClockSecond(dialForegroundView, R.drawable.ic_empty_dial);
                                view = dialForegroundView;
                            }
                            // Same lookup again, for the second hand and the private mSecondHand
                            // field.
                            File secondFile = new File(clockDirFile, parallaxItemInfo.getRes_name());
                            if (secondFile.exists()) {
                                Bitmap drawable = BitmapFactory.decodeFile(secondFile.getAbsolutePath(), null);
                                if (drawable != null) {
                                    if (Utilities.ATLEAST_S) {
                                        Icon dial = Icon.createWithBitmap(drawable);
                                        dialForegroundView.setSecondHand(dial);
                                    } else {
                                        try {
                                            Field mDialDrawable = AnalogClock.class.getDeclaredField("mSecondHand");
                                            mDialDrawable.setAccessible(true);
                                            mDialDrawable.set(dialForegroundView, new BitmapDrawable(drawable));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }

                            break;
                        // dial_heart builds a separate clock used as its own layer; only its dial
                        // image is replaced, so its hands always keep ic_empty_dial.
                        case "dial_heart":
                            if (dialBackgroundView == null) {
                                dialBackgroundView = new AnalogClock(getContext());
                                setAnalogClockDail(dialBackgroundView, R.drawable.ic_empty_dial);
                                setAnalogClockHour(dialBackgroundView, R.drawable.ic_empty_dial);
                                setAnalogClockMinute(dialBackgroundView, R.drawable.ic_empty_dial);
                                setAnalogClockSecond(dialBackgroundView, R.drawable.ic_empty_dial);

                                setupChildViewInfo((int) (150 * Resources.getSystem().getDisplayMetrics().density),
                                        (int) (150 * Resources.getSystem().getDisplayMetrics().density), parallaxItemInfo, dialBackgroundView, clockDirFile, params);
                                view = dialBackgroundView;
                            }
                            setAnalogClockDialFile(dialBackgroundView, new File(clockDirFile, parallaxItemInfo.getRes_name()));
                            break;
                    }

                    if (view != null) {
                        // tran_x and tran_y are scaled by density and truncated to whole pixels;
                        // for example, 10 at density 2.75 gives 27.5, stored as 27.
                        params.translationX = (int) (parallaxItemInfo.getTran_x() * Resources.getSystem().getDisplayMetrics().density);
                        params.translationY = (int) (parallaxItemInfo.getTran_y() * Resources.getSystem().getDisplayMetrics().density);
                        // Children are added in cfg.json order.
                        parallaxView.addView(view, params);
                    }
                }
            }
            // Requests a new layout pass so onMeasure runs against the rebuilt children.
            requestLayout();
        } else {
            // Clears the children and the cached analog references before choosing a layout.
            // analogForeground is not cleared here; it is only reassigned in the analog branch.
            removeAllViews();
            analogClockContainer = null;
            analogClock = null;
            analogClockSecond = null;
            analogBackground = null;

            if (TextUtils.equals(clockName, "clock_theme_key_10")) {
                LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_2, this);
                TextView digitalClockCalendar = findViewById(R.id.digital_clock_calendar);
                if (digitalClockCalendar != null) {
                    // A result of -1 is treated as no override; any other value is used as the
                    // text color as it is.
                    int textColorIntDark = OsUtil.getDarkModeColor(getContext(), 1);
                    if (textColorIntDark == -1) {
                        // Falls back to the stored dark-mode text color preference, defaulting to
                        // the workspace icon text color resource.
                        textColorIntDark = LauncherPrefs.getIntCustomDefault(getContext(), ContextCompat.getColor(getContext(), R.color.workspace_icon_text_color), "ui_desktop_text_color_dark");

                        // Only with color mode off and wallpaper auto-fit on (its default) is the
                        // color taken from the launcher's extracted wallpaper colors, slot 3, with
                        // the preference color passed as the fallback.
                        if (!LauncherPrefs.getBooleanCustomDefault(getContext(), "pref_enable_color_mode", false) && LauncherPrefs.getBooleanCustomDefault(getContext(), "pref_theme_desktop_auto_fit_wallpaper", true)) {
                            Context context = getContext();
                            // Applies only when the widget's context is the Launcher activity
                            // itself.
                            if (context instanceof Launcher) {
                                Launcher launcher = (Launcher) context;
                                if (launcher.mExtractedColors != null) {
                                    textColorIntDark = launcher.mExtractedColors.getColor(3, textColorIntDark);
                                }
                            }
                        }

                    }

                    // The same color goes to the calendar text, the temperature text and the
                    // weather icon tint; the last two are styled only when the calendar view
                    // exists.
                    digitalClockCalendar.setTextColor(textColorIntDark);
                    TextView textView = findViewById(R.id.digital_clock_temperature);
                    if (textView != null) {
                        textView.setTextColor(textColorIntDark);
                    }
                    ImageView imageView = findViewById(R.id.digital_clock_weather);
                    if (imageView != null) {
                        imageView.setColorFilter(textColorIntDark);
                    }
                }
            } else {
                // Any key other than clock_theme_key_10 ends up here, including keys matching
                // neither branch below.
                LayoutInflater.from(getContext()).inflate(R.layout.clock_widget, this);

                analogBackground = findViewById(R.id.analog_clock_background);
                analogForeground = findViewById(R.id.analog_clock_foreground);
                analogClock = findViewById(R.id.analog_clock);
                analogClockSecond = findViewById(R.id.analog_clock2_second);
                analogClockContainer = findViewById(R.id.analog_clock_container);

                // The separate second-hand clock view is hidden; the second hand drawn by
                // analogClock itself is set just below.
                analogClockSecond.setVisibility(INVISIBLE);
                analogBackground.setVisibility(VISIBLE);


                // Theme 1 hands are applied first as the default. An unmatched key such as
                // clock_theme_key_5 keeps them, with a transparent background and no background
                // image set by this code.
                setAnalogClockDail(analogClock, R.drawable.clock_theme_dial_num_1);
                setAnalogClockHour(analogClock, R.drawable.clock_theme_hour_1_green);
                setAnalogClockMinute(analogClock, R.drawable.clock_theme_minute_1_green);
                setAnalogClockSecond(analogClock, R.drawable.clock_theme_second_1);

                analogBackground.setBackgroundColor(Color.TRANSPARENT);
                if (analogForeground != null) {
                    analogForeground.setVisibility(GONE);
                }

                // key_1 sets the same hands again and adds the default background image.
                if (TextUtils.equals(clockName, "clock_theme_key_1")) {
                    analogBackground.setVisibility(VISIBLE);
                    analogBackground.setImageResource(R.drawable.clock_theme_background_def);

                    setAnalogClockDail(analogClock, R.drawable.clock_theme_dial_num_1);
                    setAnalogClockHour(analogClock, R.drawable.clock_theme_hour_1_green);
                    setAnalogClockMinute(analogClock, R.drawable.clock_theme_minute_1_green);
                    setAnalogClockSecond(analogClock, R.drawable.clock_theme_second_1);
                } else if (TextUtils.equals(clockName, "clock_theme_key_13")) {

                    // key_13 shows both a background image and, when that view exists, a
                    // foreground image that reuses the theme 13 dial drawable, and then sets its
                    // own hands.
                    analogBackground.setVisibility(VISIBLE);
                    analogBackground.setBackgroundColor(Color.TRANSPARENT);
                    analogBackground.setImageResource(R.drawable.clock_theme_13_bg);
                    if (analogForeground != null) {
                        analogForeground.setVisibility(VISIBLE);
                        analogForeground.setImageResource(R.drawable.clock_theme_dial_num_13);
                    }
                    setAnalogClockDail(analogClock, R.drawable.clock_theme_dial_num_13);
                    setAnalogClockHour(analogClock, R.drawable.clock_theme_hour_13);
                    setAnalogClockMinute(analogClock, R.drawable.clock_theme_minute_13);
                    setAnalogClockSecond(analogClock, R.drawable.clock_theme_second_13);
                }
            }
        }
    }

    /**
     * Applies an item's view_info to a new child: its box size and margins, then, for
     * TextView-based children, font, color, size and text. Without view_info or its position, it
     * returns before doing any of this, leaving the params untouched and the view without layout
     * params of its own.
     */
    private static void setupChildViewInfo(int baseWidth, int baseHeight, ParallaxItemInfo parallaxItemInfo,
                                           View view, File clockDir,
                                           ParallaxLayout.ParallaxLayoutParams parallaxLayoutParams) {

        ViewInfo view_info = parallaxItemInfo.getView_info();
        Objects.toString(view_info);

        if (view_info == null || view_info.getPosition() == null) {
            return;
        }

        ViewPosition position = view_info.getPosition();
        // The position values act as fractions: width and height scale the base box, and x and y
        // place the child within the space left over. Example: base 300, width 0.5 and x 1.0 give
        // a width of 150 and a leftMargin of 150, so the child sits against the right edge.
        parallaxLayoutParams.width = (int) (baseWidth * position.getWidth());
        parallaxLayoutParams.height = (int) (baseHeight * position.getHeight());
        parallaxLayoutParams.topMargin = (int) ((baseHeight - parallaxLayoutParams.height) * position.getY());
        parallaxLayoutParams.leftMargin = (int) ((baseWidth - parallaxLayoutParams.width) * position.getX());
        view.setLayoutParams(parallaxLayoutParams);

        TextView textViewProp = null;
        // TextClock passes this check because it extends TextView; image and analog children skip
        // all text styling.
        if (view instanceof TextView) {
            textViewProp = (TextView) view;
            textViewProp.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(view_info.getText_font())) {
            try {
                // The font path is relative to the clock folder; if the file is missing or is not
                // a valid font, the exception is caught and the default typeface stays.
                Typeface font = Typeface.createFromFile(new File(clockDir, view_info.getText_font()));
                if (font != null && textViewProp != null) {
                    textViewProp.setTypeface(font);
                }
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(view_info.getText_color()) && textViewProp != null) {
            // 分割text color
            String[] split = view_info.getText_color().split(" ");
            // two colors: the first is used when selected, the second otherwise
            if (split.length > 1) {
                // If either token fails to parse, both states become opaque white. The split is on
                // a single space, so a double space yields an empty second token that fails to
                // parse.
                int def_color = 0xFFFFFFFF;
                int[] int_colors;
                try {
                    int_colors = new int[]{Color.parseColor(split[0]), Color.parseColor(split[1])};
                } catch (Exception ignored) {
                    int_colors = new int[]{def_color, def_color};
                }

                // A state list matches the first entry whose states are all present; the empty set
                // matches any state, so it has to stay last.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_selected},  // selected
                                new int[]{}  // unselected
                        },
                        int_colors
                );
                textViewProp.setTextColor(colorStateList);
            } else {
                try {
                    // A single token such as #80FFFFFF. parseColor accepts #RRGGBB, #AARRGGBB and
                    // some color names, and an unparsable value keeps the view's current color.
                    int color = Color.parseColor(view_info.getText_color());
                    textViewProp.setTextColor(color);
                } catch (Exception e) {
                }
            }
        }

        if (textViewProp != null) {
            // text_size is scaled by density and truncated before being set in pixels; 14 at
            // density 2.625 gives 36.75, so 36 px.
            textViewProp.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (view_info.getText_size() * Resources.getSystem().getDisplayMetrics().density));
            if (!TextUtils.isEmpty(view_info.getText())) {
                // For a TextClock the text is a date and time pattern set for both 12 and 24 hour
                // modes, so the display follows it whatever the system hour setting is.
                if (textViewProp instanceof TextClock) {
                    TextClock textClock = (TextClock) textViewProp;
                    textClock.setFormat12Hour(view_info.getText());
                    textClock.setFormat24Hour(view_info.getText());
                } else {
                    textViewProp.setText(view_info.getText());
                }
            }
        }

    }

    /**
     * Replaces a clock's dial with an image file from the custom clock folder. A missing or
     * undecodable file leaves the current dial, and on the reflection path a failure is only
     * printed.
     */
    private static void setAnalogClockDialFile(AnalogClock analogClock, File file) {
        if (file.exists()) {
            Bitmap drawable = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
            if (drawable != null) {
                if (Utilities.ATLEAST_S) {
                    Icon dial = Icon.createWithBitmap(drawable);
                    analogClock.setDial(dial);
                } else {
                    try {
                        Field mDialDrawable = AnalogClock.class.getDeclaredField("mDial");
                        mDialDrawable.setAccessible(true);
                        mDialDrawable.set(analogClock, new BitmapDrawable(drawable));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
