/*
 * Calendar card for the sidebar: it shows today's weekday and day of the month, and up to two
 * events from the device calendar. The constructor resolves which calendar app a click opens and
 * connects a RecyclerView to ScheduleAdapter. onWindowVisibilityChanged refreshes the date,
 * refills the events list each time the window becomes visible, then notifies the adapter.
 * onMeasure keeps the card square and derives scheduleHeight from the measured header texts.
 */
package com.welrovan.sidebar.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.slidingmenu.BaseContainer;
import com.welrovan.sidebar.SidebarActionClickListener;

import app.util4.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OSCalendarView extends BaseContainer {
    public final ViewGroup calendarParent;
    public final TextView dayText;
    public final ScheduleAdapter scheduleAdapter;
    public final RecyclerView scheduleView;
    /**
     * scheduleHeight is recomputed on every onMeasure, and any change notifies the adapter.
     */
    public int scheduleHeight;
    public final TextView weekText;
    public final Typeface typeface;
    public TextView permissionText;
    /**
     * Holds ScheduleItem entries. It is emptied and refilled on each visible refresh, holding at
     * most two events or one placeholder.
     */
    public final ArrayList events;

    public OSCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.events = new ArrayList();
        this.scheduleHeight = 0;
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_ios_calendar_layout, this);
        this.calendarParent = (ViewGroup) this.findViewById(R.id.calendar_parent);
        this.weekText = (TextView) this.findViewById(R.id.calendar_week);
        this.dayText = (TextView) this.findViewById(R.id.calendar_day);
        this.permissionText = (TextView) this.findViewById(R.id.schedule_permission);
        // The typeface is loaded from assets each time the view is constructed and is applied only
        // to the day number.
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Aileron-Bold.ttf");
        this.dayText.setTypeface(this.typeface);
        this.scheduleView = (RecyclerView) this.findViewById(R.id.calendar_schedule);
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity")};
        boolean found = false;
        ActivityInfo activityInfo = null;
        PackageManager packageManager = this.getContext().getPackageManager();
        try {
            // The stock calendar activity is looked up first. If its package is not found under
            // that name, the lookup is retried with the package's canonical name; if that also
            // fails, activityInfo stays null.
            activityInfo = packageManager.getActivityInfo(componentNames[0], 0);
            found = true;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            try {
                String[] canonicalNames = packageManager.currentToCanonicalPackageNames(new String[]{componentNames[0].getPackageName()});
                activityInfo = packageManager.getActivityInfo(new ComponentName(canonicalNames[0], componentNames[0].getClassName()), 0);
                found = true;
            } catch (PackageManager.NameNotFoundException canonicalNotFoundException) {
                activityInfo = null;
            }
        }
        Intent intent = null;
        // Without a resolved activity, the click asks for any app in the APP_CALENDAR category;
        // with one, it launches that exact component.
        if (!found) {
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_CALENDAR");
        } else if (activityInfo != null) {
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(270532608);
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        }
        this.calendarParent.setOnClickListener(new SidebarActionClickListener(1, this, intent));
        this.scheduleAdapter = new ScheduleAdapter(this);
        this.scheduleView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.scheduleView.setAdapter(this.scheduleAdapter);

    }

    @Override
    public final void onWindowVisibilityChanged(int visibilty) {
        // Visibility 0 is View.VISIBLE; any other change only reaches the superclass call at the
        // end.
        if (visibilty == 0) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if (this.dayText != null) {
                this.dayText.setText("" + day);
            }

            // Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday);
            // a Tuesday gives 3 and so TUESDAY.
            String[] obscuredWeekNames = new String[]{"", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

            if (week < 8) {
                this.weekText.setText(obscuredWeekNames[week]);
            }
            boolean loadEvents = true;
            // On this path, a nonzero result from d.a shows permissionText and skips the query. A
            // zero result removes permissionText from its parent and nulls the field, so later
            // refreshes skip that step.
            if (DisplayUtils.flagAndroidM) {
                if (com.google.android.gms.internal.ads.d.a(this.getContext()) != 0) {
                    if (this.permissionText != null) {
                        this.permissionText.setVisibility(0);
                    }
                    // The permission hint is shown instead of loading the events
                    loadEvents = false;
                } else if (this.permissionText != null) {
                    ViewGroup parent = (ViewGroup) this.permissionText.getParent();
                    if (parent != null) {
                        parent.removeView(this.permissionText);
                        this.permissionText = null;
                    }
                }
            }
            if (loadEvents) {
                try {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date());
                    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the
                    // window starts at 08:00:00.000 today and ends 86400000 ms, or 24 hours,
                    // later.
                    instance.set(11, 8);
                    instance.set(12, 0);
                    instance.set(13, 0);
                    instance.set(14, 0);
                    String[] arr = new String[]{"" + instance.getTimeInMillis(), "" + (instance.getTimeInMillis() + 86400000L)};
                    // Only events that both start and end inside that window match, ordered by
                    // start time. The bounds are passed as strings of epoch milliseconds.
                    Cursor cursor = this.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "calendar_color", "dtstart", "dtend"}, "dtstart >= ? and dtend <= ? ", arr, "dtstart");

                    // The list is cleared only after the query returns, so if the query throws,
                    // the previous events stay shown.
                    this.events.clear();

                    if (cursor != null) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                        String scheduleColor;
                        String scheduleName;

                        while (cursor.moveToNext()) {
                            scheduleName = cursor.getString(0);
                            scheduleColor = cursor.getString(1);
                            long startTime = cursor.getLong(2);
                            long endTime = cursor.getLong(3);
                            String timeRange = null;
                            // No time range is shown for events of zero length or of exactly 24
                            // hours. An event from 9:00 to 10:30 reads "9:00 AM - 10:30 AM", in
                            // English whatever the device locale.
                            if (startTime != endTime && endTime - startTime != 86400000L) {
                                timeRange = simpleDateFormat.format(new Date(startTime)) + " - " + simpleDateFormat.format(new Date(endTime));
                            }
                            this.events.add(new ScheduleItem(scheduleName, timeRange, scheduleColor));
                            // Reading stops after two events; the cursor is still closed below.
                            if (this.events.size() >= 2) {
                                break;
                            }
                        }
                        cursor.close();
                    }
                    // When no events match, a single placeholder is shown, with an empty time
                    // range and the color string FF0000.
                    if (this.events.size() == 0) {
                        this.events.add(new ScheduleItem(this.getResources().getString(R.string.calendar_no_events_today), "", "FF0000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is notified even when loading was skipped, so it rebinds with whatever
            // the list holds.
            if (this.scheduleAdapter != null) {
                this.scheduleAdapter.notifyDataSetChanged();
            }
        }
        super.onWindowVisibilityChanged(visibilty);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // The side is half of the shorter screen edge less three paddings: 1080 px with a 24 px
        // padding gives (1080 - 72) / 2 = 504.
        int size = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - this.getResources().getDimensionPixelSize(R.dimen.sidebar_container_padding) * 3) / 2;

        // The card and calendarParent are both measured at size on both axes, which keeps the card
        // square whatever specs the parent passed.
        this.setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(size, 1073741824));
        this.calendarParent.measure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(size, 1073741824));
        int previousHeight = this.scheduleHeight;

        // The schedule area gets half of what remains of 88% of the side after the week and day
        // texts. With size 504 and texts of 60 and 150 px, (443.52 - 210) / 2 truncates to 116.
        this.scheduleHeight = (int) ((size * 0.88 - this.weekText.getMeasuredHeight() - this.dayText.getMeasuredHeight()) / 2.0);

        // The adapter is notified only when the height changes, not on every measure pass.
        if (this.scheduleHeight != previousHeight && this.scheduleAdapter != null) {
            this.scheduleAdapter.notifyDataSetChanged();
        }
    }
}
