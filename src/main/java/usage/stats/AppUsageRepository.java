/*
 * Turns the system's foreground/background usage events for one day into per-package foreground
 * totals and session counts. load(date) fills the shared fields in a fixed order: events and stats
 * first, then filterForegroundEvents, buildSessions(0), computeSummaries and publishResult, each
 * reading the list the step before it stored. buildSessions cuts the event list into runs of
 * consecutive events from one package and turns each run into a UsageSession. computeSummaries
 * then sums those sessions for every package found in stats. When a day has no events, an object
 * is posted to WallpaperUtils.imageLoader instead and no sessions are built.
 */
package usage.stats;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;

import core.ParallaxWidgetInfo;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.material.color.utilities.MostUsedFirstComparator;

import app.image.ImageLoader;

import app.util2.DisplayUtils;

import app.wallpaper2.WallpaperUtils;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class AppUsageRepository {

    /**
     * Created on the first getInstance call and returned by every later call, so the lists below
     * persist between loads.
     */
    public static AppUsageRepository instance;

    public Context context;
    /**
     * Raw result of queryEvents for the last loaded day; it already holds only foreground and
     * background events.
     */
    public ArrayList<UsageEvents.Event> events;
    public ArrayList<UsageEvents.Event> foregroundEvents;
    public ArrayList<UsageStats> stats;
    /**
     * One entry per run of same-package events, rebuilt whenever buildSessions starts at index 0.
     */
    public ArrayList<UsageSession> sessions;
    public ArrayList<AppUsageEntry> summaries;

    /**
     * Only the context from the first call is kept; later context arguments are ignored. sessions
     * and summaries are created here because buildSessions and computeSummaries clear and refill
     * them rather than replacing them.
     */
    public static AppUsageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageRepository();
            instance.sessions = new ArrayList<>();
            instance.summaries = new ArrayList<>();
            instance.context = context;
        }
        return instance;
    }

    /**
     * Removes a stray event from the front of the list and
     * recurses; a foreground/background pair of the same class is skipped
     */
    public static void dedupeEvents(ArrayList<UsageEvents.Event> events) {
        // Pairs at i and i+1 with the same class name, foreground then background, are kept and
        // skipped two at a time. Any other pair, including two events whose class names differ,
        // reaches the removal below, which drops index i and rescans from index 0. Example: [FG B,
        // BG A, FG A, BG A] loses FG B and then BG A, leaving [FG A, BG A]. On return the list is
        // such pairs, with at most one unpaired event at the end.
        int i = 0;
        while ( i < events.size() - 1) {
            if  (events.get(i).getClassName().equals(events.get(i + 1).getClassName())) {
                UsageEvents.Event duplicate;
                if (events.get(i).getEventType() != MOVE_TO_FOREGROUND) {
                    events.get(i).getPackageName();
                    duplicate = events.get(i);
                }
                else if (events.get(i+1).getEventType() == MOVE_TO_BACKGROUND) {
                    i += 2;
                    continue;
                }
                else {
                    // same type of event fired consecutively 2 times
                    events.get(i + 1).getPackageName();
                    duplicate = events.get(i + 1);
                }

            CharSequence time = DateUtils.formatSameDayTime(duplicate.getTimeStamp(), System.currentTimeMillis(),
                    DateFormat.MEDIUM, DateFormat.MEDIUM);

                time.toString();
            }

            // Each removal starts a fresh scan through a recursive call, and break stops this
            // scan, so the recursion depth equals the number of removals.
            events.remove(i);
            dedupeEvents(events);
            break;
        }
    }

    /**
     * Query the raw foreground and background usage events
     * of the given day (0 is today, counted back from there)
     */
    public ArrayList<UsageEvents.Event> queryEvents(int date) {

        // Day windows are whole multiples of 86,400,000 ms since the epoch, so they begin at UTC
        // midnight. For example, with now = 216,000,000: date 0 gives 172,800,000 up to now, and
        // date 1 gives 86,400,000 to 172,799,999. A larger date moves the window back one further
        // day for each step.
        long beginTime, endTime;

        if (date == 0) {
            endTime = System.currentTimeMillis();
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            beginTime = endTime - endTime % (1000L * 60 * 60 * 24);
        }
        else {
            long dayTime = System.currentTimeMillis() - ( (date - 1) * 1000L * 60 * 60 * 24);
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            beginTime = dayTime - dayTime % (1000L * 60 * 60 * 24);
            endTime = beginTime - 1;
            beginTime = beginTime - 1000L * 60 * 60 * 24;
        }

        Format timeFormat = app.util2.DateUtils.dateTimeFormat;
        String startTime = timeFormat.format(beginTime);
        String endTime2 = timeFormat.format(endTime);

        ArrayList<UsageEvents.Event> queryEvents = new ArrayList<>();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents uEvents = mUsageStatsManager.queryEvents(beginTime, endTime);
        while (uEvents.hasNextEvent()) {
            // A new Event is needed on every pass because getNextEvent fills the object it is
            // given; reusing one object would make every list entry the same event.
            UsageEvents.Event e = new UsageEvents.Event();
            uEvents.getNextEvent(e);

            if (e.getEventType() == MOVE_TO_FOREGROUND ||  e.getEventType() == MOVE_TO_BACKGROUND) {
                long ts = e.getTimeStamp();
                String event = e.getClassName();
                int type = e.getEventType();
                queryEvents.add(e);
            }
        }
        return queryEvents;

    }

    /**
     * Keep the MOVE_TO_FOREGROUND and MOVE_TO_BACKGROUND
     * events of the queried events
     */
    public ArrayList<UsageEvents.Event> filterForegroundEvents() {

        // queryEvents already keeps only these two event types, so this copy holds the same events
        // as the events list.
        ArrayList<UsageEvents.Event> foregroundEvents = new ArrayList<>();

        for (int i = 0; i < events.size(); i++)
            if (events.get(i).getEventType() == MOVE_TO_BACKGROUND ||
                    events.get(i).getEventType() == MOVE_TO_FOREGROUND)
                foregroundEvents.add(events.get(i));

        return foregroundEvents;
    }

    /**
     * Aggregates the same window per package and keeps only packages with foreground time above
     * zero. These packages are the only ones computeSummaries creates entries for.
     */
    public ArrayList<UsageStats> queryUsageStats(int date) {
        long beginTime, endTime;

        if (date == 0) {
            endTime = System.currentTimeMillis();
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            beginTime = endTime - endTime % (1000L * 60 * 60 * 24);
        }
        else {
            // Same window arithmetic as queryEvents, so stats and events cover the same day.
            long dayTime = System.currentTimeMillis() - ( (date - 1) * 1000L * 60 * 60 * 24);
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            beginTime = dayTime - dayTime % (1000L * 60 * 60 * 24);
            endTime = beginTime - 1;
            beginTime = beginTime - 1000L * 60 * 60 * 24;
        }
        Format timeFormat = app.util2.DateUtils.dateTimeFormat;
        String startTime = timeFormat.format(beginTime);
        String endTime2 = timeFormat.format(endTime);

        // Give me stats since startTime to endTime
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> lUsageStatsMap = mUsageStatsManager.queryAndAggregateUsageStats(beginTime, endTime);


        ArrayList<UsageStats> r = new ArrayList<>();
        for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {
            UsageStats u = entry.getValue();

            if (u.getTotalTimeInForeground() > 0) {
                r.add(u);
                u.getPackageName();
                u.getTotalTimeInForeground();
            }

        }
        return r;

    }

    /**
     * Sorts the shared summaries list in place with a MostUsedFirstComparator built with 3, and
     * returns that same list rather than a copy.
     */
    public ArrayList<AppUsageEntry> getSummaries() {

        ArrayList<AppUsageEntry> entries = summaries;

        entries.size();

            Collections.sort(entries, new MostUsedFirstComparator(3));

            entries.size();

        return entries;

    }

    /**
     * Build app usage sessions and compute summaries,
     * then deliver the result
     */
    public void load(int date) {

        // Both queries must finish before the checks below, because the empty-result branch looks
        // at events and stats together.
        this.events = queryEvents(date);
        this.stats = queryUsageStats(date);

        // With no events, a ParallaxWidgetInfo(8) is posted and the method returns, leaving
        // sessions and summaries from any earlier load untouched. If stats is also empty, a second
        // one is posted.
        if (events == null || events.size() == 0) {
            // The shared loader is created here if no earlier caller created it.
            if (WallpaperUtils.imageLoader == null) WallpaperUtils.imageLoader = new ImageLoader();

            WallpaperUtils.imageLoader.post(new ParallaxWidgetInfo(8));

            if (stats == null || stats.size() == 0) {
                if (WallpaperUtils.imageLoader == null) WallpaperUtils.imageLoader = new ImageLoader();
                WallpaperUtils.imageLoader.post(new ParallaxWidgetInfo(8));
            }
            return;
        }

        // The order matters: buildSessions reads foregroundEvents, computeSummaries reads the
        // sessions it builds, and publishResult follows both.
        foregroundEvents = filterForegroundEvents();
        buildSessions(0);
        computeSummaries();
        publishResult();

    }

    /**
     * Handles one run of consecutive events with the same package, starting at index, and then
     * recurses for the next run. Only the call with index 0 clears sessions, so recursive calls
     * append. Example: packages [A, A, B, B, A] give three sessions: A, B, A.
     */
    public void buildSessions(int index) {

        if (index == 0) {
            if (sessions != null)
                sessions.clear();
        }

        ArrayList<UsageEvents.Event> events = new ArrayList<>();
        String lastEventClass = null;
        int nextIndex = foregroundEvents.size();
        for (int i = index; i < foregroundEvents.size(); i++) {
            // Gives continuous usage sessions
            if (i == index) {
                foregroundEvents.get(i).getEventType();
                lastEventClass = foregroundEvents.get(i).getPackageName();
                events.add(foregroundEvents.get(i));
                continue;
            }

            if (lastEventClass != null) {
                if (!lastEventClass.equals(foregroundEvents.get(i).getPackageName())) {
                    // nextIndex marks the first event of the next package. When the run reaches
                    // the end, it marks the list size instead, which stops recursion.
                    nextIndex = i;
                    break;
                } else {
                    events.add(foregroundEvents.get(i));
                    if (i == foregroundEvents.size() - 1)
                        nextIndex = foregroundEvents.size();
                }
            }

        }

        events.size();
        dedupeEvents(events);
        events.size();

        UsageSession session;
        long totalElapsedTime = 0;

        // After dedupeEvents the run holds foreground/background pairs at even and odd positions,
        // so only odd indices are read. Example: FG 1000, BG 4000, FG 5000, BG 5500 gives 3000 +
        // 500 = 3500 ms. A trailing unpaired event adds nothing.
        for (int i = 1; i < events.size(); i += 2) {

            if (events.get(i).getEventType() == MOVE_TO_BACKGROUND) {
                // Completed sessions between pairs that we have.
                if (events.get(i - 1).getEventType() == MOVE_TO_FOREGROUND) {
                    totalElapsedTime += events.get(i).getTimeStamp() - events.get(i - 1).getTimeStamp();
                }
            }
        }

        // A session is added for every run, even when its total is 0; lastEventClass holds the
        // run's package name.
        session = new UsageSession();
        session.packageName = lastEventClass;
        session.foregroundTime = totalElapsedTime;
        sessions.add(session);

        // Recurse until all sessions are computed
        if (nextIndex < foregroundEvents.size())
            buildSessions(nextIndex);
    }

    /**
     * Compute AppUsageEntry summaries: total foreground time
     * and session count of each package
     */
    public void computeSummaries() {

        // Summaries are rebuilt only when stats has entries. If stats is empty, the previous
        // entries stay and the counting loop below adds to their existing counts.
        ArrayList<UsageStats> statsList = stats;
        ArrayList<UsageSession> sessions = this.sessions;
        ArrayList<AppUsageEntry> summaries = this.summaries;

        if (statsList != null && !statsList.isEmpty()) {

            summaries.clear();

            // Each total is the sum of session times for that package, not the UsageStats
            // foreground time. Sessions for packages missing from stats contribute nothing.
            for (int i = 0; i < stats.size(); i++) {
                String packageName = stats.get(i).getPackageName();
                long totalTime = 0;
                for (int j = 0; j < sessions.size(); j++) {
                    if (sessions.get(j).packageName.equals(packageName))
                        totalTime += sessions.get(j).foregroundTime;
                }
                summaries.add(new AppUsageEntry(0,
                        totalTime,
                        stats.get(i).getPackageName()));
            }
        }

        // count is the number of runs for the package. In the A, B, A example, A gets count 2;
        // TextUtils.equals also matches two null names.
        for (int i = 0; i < summaries.size(); i++) {
            String packageName = summaries.get(i).packageName;
            for (int j = 0; j < sessions.size(); j++) {
                if (TextUtils.equals(packageName, sessions.get(j).packageName))
                    summaries.get(i).count++;
            }
        }
    }

    public void publishResult() {

        // Delivery is a post of a new UsageResultLogger to the shared WallpaperUtils.imageLoader;
        // no list is passed with it.
        com.bumptech.glide.UsageResultLogger callback = new com.bumptech.glide.UsageResultLogger();
        // Reads the timestamps of the first and last event
    if (foregroundEvents != null && foregroundEvents.size() > 0){
      foregroundEvents.get(0).getTimeStamp();
      foregroundEvents.get(foregroundEvents.size() - 1).getTimeStamp();
    }

    if (WallpaperUtils.imageLoader == null) WallpaperUtils.imageLoader = new ImageLoader();

    WallpaperUtils.imageLoader.post(callback);

    }
}
