/*
 * Bottom sheet that lists compose clock widget styles in a two-column grid. onCreateView shows the
 * progress view, schedules WidgetModelLoadTask on a shared list and binds an adapter that reads
 * that same list. It then requests remote data, and the callbacks turn NodeBean results into
 * ComposeWidgetBean entries. Those entries are applied by posting WidgetListUpdater or
 * WidgetListRefresher to the view. composeWidgetView must be assigned before items bind, because
 * binding compares each bean's name with its widgetType.
 */
package com.gallerio.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.parallax.R
import com.lib.request.NodeBean
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.gallerio.launcher.WidgetModelLoadTask
import com.gallerio.launcher.databinding.WidgetThemesItemLayoutBinding
import com.taboola.android.global_components.blison.TypeToken

class ComposeClockWeatherBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Declared lateinit and read in onBindViewHolder; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var composeWidgetView: ComposeClockWeatherWidgetView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)

        val rv = view.findViewById<RecyclerView>(R.id.rv)!!

        val progress = view.findViewById<View>(R.id.progress)!!
        progress.visibility = View.VISIBLE

        rv.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

        // Single backing list: the load task, the adapter and both result runnables all hold this
        // one instance.
        val list = ArrayList<ComposeWidgetBean>()

        // Posting with a zero delay runs the task later on the UI thread rather than inside this
        // call.
        view.postDelayed(
            WidgetModelLoadTask(2, rv, list), 0
        )

        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): RecyclerView.ViewHolder {
                return `ComposeClockWeatherReqUtil$Holder`(
                    WidgetThemesItemLayoutBinding.inflate(LayoutInflater.from(context), null, false)
                )
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val h = holder as `ComposeClockWeatherReqUtil$Holder`
                val v = h.itemBinding.root

                // Tiles are 120dp square, converted with the system display density; for example,
                // density 3.0 gives 360px.
                val width = (120 * Resources.getSystem().displayMetrics.density).toInt()
                val layout = FrameLayout.LayoutParams(
                    width, (120 * Resources.getSystem().displayMetrics.density).toInt()
                )

                v.layoutParams = layout

                val wBean = list[position]
                // Entries with an empty name get the fixed empty-widget drawable; the rest load
                // their preview through Request.setPreview.
                if (wBean.name.isEmpty()) {
                    h.itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                } else {
                    Request.setPreview(
                        requireContext(),
                        h.itemBinding.iv,
                        wBean.preview_name,
                        wBean.previewUrl
                    )
                }

                // The selection marker shows only on the bean whose name equals the hosted
                // widget's current type.
                h.itemBinding.selected.visibility =
                    if (wBean.name == composeWidgetView.widgetType) View.VISIBLE else View.GONE
                holder.itemBinding.iv.setOnClickListener(ClickHandler(2, wBean, this@ComposeClockWeatherBottomDialogFragment))
            }

            override fun getItemCount(): Int {
                return list.size
            }
        }
        rv.adapter = adapter

        val callback = object : Request.Callback<ComposeWidgetBean> {
            override fun onResult(result: ArrayList<NodeBean<ComposeWidgetBean>>) {

                // Copies each node's name and preview URL onto its resources bean, changing that
                // bean in place.
                val bb = ArrayList<ComposeWidgetBean>()
                for (c in result) {
                    val b = c.resources
                    b.name = c.name
                    b.previewUrl = c.preview
                    bb.add(b)
                }
                view.post(
                    WidgetListUpdater(
                        list, bb, rv, progress, 0
                    )
                )
            }

            override fun onUpgrade(result: ArrayList<NodeBean<ComposeWidgetBean>>) {

                val bb = ArrayList<ComposeWidgetBean>()
                for (c in result) {
                    val b = c.resources
                    b.name = c.name
                    b.previewUrl = c.preview
                    bb.add(b)
                }
                // Only a change in item count posts a refresh; an upgrade with the same count but
                // different content is ignored.
                if (bb.size != list.size) {
                    view.post(
                        WidgetListRefresher(
                            list, bb, rv, progress
                        )
                    )
                }
            }

            override fun onFail(tr: Throwable) {
                val ddd = PrefUtils.getInstance()
                // On failure only the spinner is hidden, so the list keeps whatever it already
                // holds.
                view.post { progress.visibility = View.GONE }
            }

        }

        val type =
            TypeToken<ComposeWidgetBean>(ComposeWidgetBean::class.java).a!!
        // The base URL comes from the clock.res_url system property and falls back to the given
        // default.
        Request.newRetrofitReqData(
            requireContext(),
            System.getProperty("clock.res_url", "https://res.widgets.example/clock/"),
            "compose_clock",
            "compose-clock",
            callback,
            type
        )

        return view
    }

}
