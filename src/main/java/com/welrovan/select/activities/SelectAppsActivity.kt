/*
 * Shows app entries as a paged grid of checkable icons, starting from the components passed in the
 * launching intent. onCreate reads the intent extras and copies the shared cached entries into the
 * static allApps. It then removes filtered packages, flags each entry whose component is already
 * selected, sorts, and calls rebuildList. If the list is empty, it starts a LoadAppsTask instead,
 * which holds the activity only through a weak reference. rebuildList builds the letter index for
 * the scrubber, sizes and creates the pages, and fills the first one.
 */
package com.welrovan.select.activities

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.applist.AppCheckListener
import app.applist.LoadAppsTask
import app.applist.PageLayoutRefresher
import app.model.index.AppEntry
import app.model.index.IndexerRegistry
import app.select.AppListAdapter
import callbacks.ItemSelectListener
import com.welrovan.parallax.R
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.welrovan.sidebar.AppSortComparator
import com.gallerio.launcher.locker.LayoutHelper
import com.weather.widget.XiaomiPermissionDismissListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import app.corner.ui.DispatchClickListener
import paging.ScrubberPageCallback
import tasks.ResetRunnable
import app.util4.DisplayUtils

open class SelectAppsActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by every instance and outlives the activity; onCreate replaces it only when it is
         * null or shorter than AppEntry.cachedItems, so a longer earlier copy is kept.
         */
        @JvmField
        var allApps: ArrayList<AppEntry>? = null
    }

    @JvmField var filteredApps: ArrayList<AppEntry?>? = null
    /**
     * Components chosen before this screen opened, taken from extra_selected, or an empty list
     * when that extra is absent.
     */
    var selectedIds: ArrayList<Any?>? = null
    var recyclerView: RecyclerView? = null
    lateinit var adapter: AppListAdapter
    lateinit var confirmContainer: View
    lateinit var cancelButton: TextView
    lateinit var okButton: TextView
    lateinit var scrubber: BaseRecyclerViewScrubber
    lateinit var pagedView: PagedView
    lateinit var progressView: View
    var dataReady = false
    var darkMode = false
    /**
     * Fixed at true, so both onCreate and rebuildList take the paged-grid branch and hide the
     * RecyclerView.
     */
    val usePagedLayout = true
    var titleText: String? = ""
    lateinit var titleView: TextView
    @JvmField var titleAction: ItemSelectListener? = null
    @JvmField var maxCount = Int.MAX_VALUE
    /**
     * onCreate adjusts the grid size for tall phones, landscape phones and tablets before
     * rebuildList runs, and rebuildList may lower columns further to fit the screen height.
     */
    @JvmField var columns = 5
    @JvmField var rows = 4
    /**
     * Needs the views and adapter bound by onCreate, because it reads lateinit fields; it returns
     * at once when allApps is null.
     */
    fun rebuildList() {
        val usedLetters = ArrayList<String>()
        val letterIndexes = HashMap<String, Int>()
        var letter: String
        var firstChar: Char
        if (allApps == null) {
            return
        }
        // Records each section label in first-seen order with the index of its first entry.
        // Flagged entries all go under "#". For entries titled Camera, 2048 and Clock in that
        // order, the sections are C at 0 and # at 1, and Clock adds nothing.
        for (i in allApps!!.indices) {
            val entry = allApps!![i]
            if (entry.flagged) {
                if (!usedLetters.contains("#")) {
                    usedLetters.add("#")
                    letterIndexes["#"] = i
                }
            } else {
                letter = IndexerRegistry.getInstance().getIndexedLabel(entry.title).uppercase(Locale.getDefault())
                // An empty label skips the range test and is recorded as its own empty section.
                if (!TextUtils.isEmpty(letter)) {
                    firstChar = letter[0]
                    if (firstChar < 'A' || firstChar > 'Z') {
                        // Labels whose first character is not an ASCII letter are grouped under
                        // "#"; the lowercase test lets through characters that uppercase() left in
                        // a-z.
                        if (firstChar < 'a' || firstChar > 'z') {
                            if (!usedLetters.contains("#")) {
                                usedLetters.add("#")
                                letterIndexes["#"] = i
                            }
                            continue
                        }
                    }
                }
                if (!usedLetters.contains(letter)) {
                    usedLetters.add(letter)
                    letterIndexes[letter] = i
                }
            }
        }
        val uniqueLetters = usedLetters.toTypedArray<String>()
        if (usePagedLayout) {
            val pageSize = columns * rows
            scrubber.pagedView = pagedView
            scrubber.itemsPerPage = pageSize
            pagedView.pageCallback = ScrubberPageCallback(scrubber, pageSize)
        } else {
            scrubber.recyclerView = recyclerView
        }
        scrubber.sections = uniqueLetters
        scrubber.sectionIndexes = letterIndexes
        scrubber.updateSections()
        adapter.notifyDataSetChanged()
        dataReady = true
        if (usePagedLayout) {
            pagedView.removeAllViews()
            val metrics = getResources().displayMetrics
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels
            val gap = 16.0f
            // Worked case: on a 1080x2340 portrait screen with columns 6, rows 4 and dpToPx(16)
            // giving 48, dispWidth is 984. That gives sidePadding 36, a usable width of 912 and
            // cellHeight 228.
            var dispWidth = Math.min(screenWidth, screenHeight)
            dispWidth -= 2 * DisplayUtils.dpToPx(gap, metrics)
            // side padding is 1/27 of the usable width
            val sidePadding = dispWidth / 27
            pagedView.setPadding(sidePadding, 0, sidePadding, 0)
            dispWidth -= sidePadding * 2
            var cellHeight = dispWidth / rows

            // Continuing the example, the page height is 228 × 1.2 × 6 = 1641. At density 3 the
            // limit is 2340 − 258 = 2082, so no shrinking is needed.
            var pageHeight = (cellHeight * 1.2f * columns).toInt()
            val navbarHeight = (86 * Resources.getSystem().displayMetrics.density).toInt()
            // shrink the grid until the page fits the screen
            while (pageHeight > screenHeight - navbarHeight) {
                columns = Math.max(1, columns - 1)
                pageHeight = (cellHeight * 1.0f * columns).toInt()
            }

            cellHeight = dispWidth / rows
            // In the example this is 1641 / 6 = 273.
            val cellWidth = pageHeight / columns
            // The page count is rounded up: 50 apps at 24 per page give 2 full pages plus 1 for
            // the remaining 2, so 3 pages.
            val extraPage = if (allApps!!.size % (columns * rows) > 0) 1 else 0
            val pageCount = allApps!!.size / (columns * rows) + extraPage
            var pageX = 0
            while (pageX < pageCount) {
                val pageLayout = PageLayout(this)
                pageLayout.cellWidth = 200
                pageLayout.cellHeight = 250
                val pageRows = rows
                val pageColumns = columns
                pageLayout.columns = pageRows
                pageLayout.rows = pageColumns
                // The 200 and 250 defaults are kept only when a computed size is zero or negative.
                if (cellHeight > 0) pageLayout.cellWidth = cellHeight
                if (cellWidth > 0) pageLayout.cellHeight = cellWidth
                pageLayout.requestLayout()
                pagedView.addView(pageLayout)
                ++pageX
            }

            val metrics1 = getResources().displayMetrics
            // Each item is a square a quarter of the shorter screen side, for example 270 on a
            // 1080-wide screen.
            val itemSize = Math.min(metrics1.widthPixels, metrics1.heightPixels) / 4
            val firstPage = pagedView.getChildAt(0) as PageLayout?
            if (firstPage != null) {
                var index = 0
                var appIndex = 0
                // Only the first page is filled here, with the first columns*rows entries,
                // stopping early when there are fewer apps.
                while (index < columns * rows && appIndex < allApps!!.size) {
                    val entry = allApps!![appIndex]
                    val item = LayoutInflater.from(this).inflate(
                        R.layout.app_select_apps_item,
                        firstPage,
                        false
                    )
                    val check = item.findViewById<ImageView>(R.id.app_select_item_check)!!
                    val icon = item.findViewById<ImageView>(R.id.app_select_item_iv)!!
                    val label = item.findViewById<TextView>(R.id.app_select_item_tv)!!
                    // Position is derived from rows: with rows 4, index 5 goes to cellX 1, cellY
                    // 1.
                    val cellX = index % rows
                    val cellY = index / rows
                    val layoutParams = PageLayout.LayoutParams(cellX, cellY)
                    layoutParams.height = itemSize
                    layoutParams.width = itemSize
                    // The item is measured at the exact square size before it is added, so it has
                    // a size even before the page's layout pass.
                    item.measure(
                        View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY)
                    )
                    item.tag = entry
                    // The check icon reflects the entry's current flag, which onCreate set from
                    // selectedIds.
                    check.setImageResource(if (entry.flagged) R.drawable.app_check else R.drawable.app_uncheck)
                    icon.setImageBitmap(entry.icon)
                    label.text = entry.title
                    item.setOnClickListener(AppCheckListener(this, entry, check))
                    firstPage.addView(item, layoutParams)
                    ++index
                    ++appIndex
                }
            }
            // A ResetRunnable is posted after 500 ms, and only when more than one page exists.
            if (pagedView.getChildCount() > 1) {
                pagedView.postDelayed(ResetRunnable(this, 7), 500L)
            }

            // PageLayoutRefresher receives the page count and both computed cell sizes, and runs
            // after the current layout pass.
            pagedView.post(PageLayoutRefresher(this, pageCount, cellHeight, cellWidth))
            val parent = pagedView.getParent() as View
            val anchorId = pagedView.anchorViewId
            // An anchorViewId of -1 or less means no anchor; otherwise the anchor is looked up in
            // the parent, and !! throws if it is missing there.
            if (anchorId > -1) {
                val anchor = parent.findViewById<View>(anchorId)
                pagedView.anchorView = anchor
                LayoutHelper.s(anchor!!)
            }
        }

        // The count is shown as selected over total, for example "Apps (3/50)".
        if (!TextUtils.isEmpty(titleText)) {
            titleView.text =
                titleText + " (" + selectedIds!!.size + "/" + allApps!!.size + ")"
        }
        progressView.visibility = View.GONE
        confirmContainer.visibility = View.VISIBLE
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    final override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = getIntent()
        // setTheme has to run before setContentView, or the dark style would not apply to the
        // inflated views.
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(R.style.App_Select_Style_Dark)
        }
        setContentView(R.layout.activity_select_apps_layout)
        titleText = intent.getStringExtra("extra_title")
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        titleView = findViewById<TextView>(R.id.app_select_title)!!
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText)
            titleView.setVisibility(View.VISIBLE)
            // titleAction is only created when a title is given; otherwise the adapter's listener
            // stays null.
            titleAction = ItemSelectListener(this, 11)
        }

        progressView = findViewById<View>(R.id.progress)!!
        recyclerView = findViewById(R.id.select_app_rv)
        pagedView = findViewById<PagedView>(R.id.select_app_pv)!!
        okButton = findViewById<TextView>(R.id.app_select_ok)!!
        cancelButton = findViewById<TextView>(R.id.app_select_cancel)!!
        confirmContainer = findViewById<View>(R.id.app_select_confirm_container)!!
        scrubber = findViewById<BaseRecyclerViewScrubber>(R.id.base_scrubber)!!
        val indicatorView = findViewById<TextView>(R.id.scrubberIndicator)!!
        indicatorView.background =
            VectorDrawableCompat.create(
                getResources(),
                R.drawable.app_select_letter_indicator,
                getTheme()
            )
        scrubber.scrubberIndicator = indicatorView
        // The intent must carry extras, or the !! throws; a missing extra_selected list falls back
        // to an empty list.
        selectedIds =
            intent.getExtras()!!.getParcelableArrayList<Parcelable>("extra_selected") as ArrayList<Any?>?
                ?: ArrayList<Any?>()
        filteredApps = ArrayList<AppEntry?>()
        if (allApps == null || allApps!!.size < AppEntry.cachedItems.size) {
            val entries = AppEntry.cachedItems as ArrayList<AppEntry>
            // The copy is made while holding the cached list's lock, so it is consistent with any
            // writer that locks the same list.
            synchronized(entries) {
                allApps = ArrayList<AppEntry>(entries)
                allApps!!.size
                entries.size
            }
        }

        // Packages are matched as semicolon-terminated substrings: "com.a;com.b;" removes entries
        // from com.a and com.b. Because the test is contains, "xcom.b;" would also remove com.b.
        val filterPkgs = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(filterPkgs)) {
            val matched: MutableList<AppEntry> = ArrayList<AppEntry>()
            val entryIterator = allApps!!.iterator()
            while (true) {
                if (!entryIterator.hasNext()) {
                    // Matches are removed only after the loop ends, which avoids changing allApps
                    // while the iterator walks it.
                    allApps!!.removeAll(matched)
                    break
                }

                val entry = entryIterator.next()
                // Entries without an intent are kept; an entry with an intent but no component
                // makes the !! throw.
                if (entry.intent != null) {
                    val launchIntent: Intent = entry.intent!!
                    val component: ComponentName = launchIntent.component!!
                    if (filterPkgs!!.contains(component.packageName + ";")) {
                        component.packageName
                        matched.add(entry)
                    }
                }
            }
        }

        val listAdapter = AppListAdapter()
        listAdapter.inflater = LayoutInflater.from(this)
        listAdapter.items = allApps
        listAdapter.recyclerView = recyclerView
        adapter = listAdapter
        if (usePagedLayout) {
            recyclerView!!.setVisibility(View.GONE)
            pagedView.setVisibility(View.VISIBLE)
            val metrics = getResources().displayMetrics
            // Portrait screens taller than 1920 px get 6 columns instead of 5.
            if (metrics.heightPixels > 1920 && metrics.heightPixels > metrics.widthPixels) {
                columns = 6
            }

            // Configuration orientation 2 is landscape; in landscape, phones switch to 6 rows and
            // 3 columns.
            if (getResources().getConfiguration().orientation == 2 &&
                !this.getResources().getBoolean(R.bool.is_tablet)
            ) {
                rows = 6
                columns = 3
            }

            // Tablets always get 6 rows and keep whatever column count was set above.
            if (this.getResources().getBoolean(R.bool.is_tablet)) {
                rows = 6
            }
        } else {
            recyclerView!!.setVisibility(View.VISIBLE)
            pagedView.setVisibility(View.GONE)
            recyclerView!!.setAdapter(adapter)
            val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            recyclerView!!.setLayoutManager(layoutManager)
        }

        adapter.listener = titleAction
        // An empty list is loaded in the background on the serial executor; otherwise the existing
        // entries are prepared and shown at once.
        if (allApps!!.size == 0) {
            val loadTask = LoadAppsTask()
            loadTask.activityRef = WeakReference(this)
            loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            var index = 0

            while (index < allApps!!.size) {
                val mi = allApps!![index]
                // Flags are reset on every entry each time, because the static list may still
                // carry flags from an earlier instance.
                if (selectedIds!!.contains(mi.component)) {
                    mi.flagged = true
                } else {
                    mi.flagged = false
                }
                ++index
            }

            // The sort has to run before rebuildList, since the section indexes record positions
            // in the sorted list.
            Collections.sort(allApps, AppSortComparator(2))
            progressView.setVisibility(View.GONE)
            dataReady = true
            rebuildList()
        }

        cancelButton.setOnClickListener(DispatchClickListener(this, 5))
        okButton.setOnClickListener(XiaomiPermissionDismissListener(this, 2))
        if (darkMode) {
            cancelButton.background = getResources().getDrawable(R.drawable.app_select_btn_dark)
            okButton.background = getResources().getDrawable(R.drawable.app_select_btn_dark)
        }
    }
}
