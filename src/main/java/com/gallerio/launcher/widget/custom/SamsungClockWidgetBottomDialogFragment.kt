/*
 * Shows a bottom sheet that fetches clock styles and lets the user pick one for the attached clock
 * view. The progress view is shown first, and a two-column grid is set up whose adapter and item
 * decoration both read one shared list. The style nodes are then requested. Each request callback
 * builds a filtered bean list and posts a Runnable to the root view, which refills the shared list
 * on the UI thread, hides the progress view and refreshes the adapter. samsungClockView must be
 * assigned before any row is bound.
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
import com.lib.request.Request
import com.gallerio.launcher.databinding.WidgetThemesItemLayoutBinding
import com.taboola.android.global_components.blison.TypeToken
import java.util.ArrayList

class SamsungClockWidgetBottomDialogFragment : BottomSheetDialogFragment() {
    lateinit var samsungClockView: SamsungClockView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv)!!
        val progressView = root.findViewById<View>(R.id.progress)!!
        progressView.visibility = View.VISIBLE
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // This list starts empty and is filled only by the posted Runnables. The adapter, the
        // decoration and those Runnables all hold this same instance, so it must be changed in
        // place, never replaced.
        val list = ArrayList<SamsungClockWidgetBean>()
        // The decoration is added only when this posted Runnable runs, after onCreateView has
        // returned.
        root.postDelayed({
            recyclerView.addItemDecoration(SamsungClockItemDecoration(list))
        }, 0)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = WidgetThemesItemLayoutBinding.inflate(LayoutInflater.from(context))
                return `ComposeClockWeatherReqUtil$Holder`(binding)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder as `ComposeClockWeatherReqUtil$Holder`
                val size = 120F
                // Fixes each cell at 120dp square, the item size SamsungClockItemDecoration
                // assumes; at density 3 that is 360 by 360 pixels.
                val layoutParams = FrameLayout.LayoutParams((size * Resources.getSystem().displayMetrics.density).toInt(), (size * Resources.getSystem().displayMetrics.density).toInt())
                holder.itemBinding.root.layoutParams = layoutParams
                val bean = list[position]
                // A bean with an empty name shows the bundled placeholder instead of requesting a
                // preview.
                if (bean.name.isEmpty()) {
                    holder.itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                } else {
                    Request.setPreview(
                        requireContext(),
                        holder.itemBinding.iv,
                        bean.preview_name,
                        bean.previewUrl
                    )
                }


                // Marks the cell whose name equals the view's current widgetType. This reads the
                // lateinit samsungClockView, so binding before it is set throws.
                holder.itemBinding.selected.visibility =
                    if (bean.name == samsungClockView.widgetType) View.VISIBLE else View.GONE

                holder.itemBinding.iv.setOnClickListener(
                    ClickHandler(
                        this@SamsungClockWidgetBottomDialogFragment,
                        bean,
                        progressView,
                        1
                    )
                )
            }

            override fun getItemCount(): Int {
                return list.size
            }
        }
        recyclerView.adapter = adapter
        Request.newRetrofitReqData(
            requireContext(),
            System.getProperty("clock.res_url", "https://res.example/clock/"),
            "parallax_clock",
            "oreo-parallax",
            object : Request.Callback<SamsungClockWidgetBean> {
                override fun onResult(nodes: ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                    val beans = ArrayList<SamsungClockWidgetBean>()
                    nodes.forEach {
                        val bean: SamsungClockWidgetBean = it.resources
                        // Only beans with version 1 or lower are kept. The node's name and preview
                        // replace the bean's own fields, and that name is what later becomes the
                        // widget type.
                        if (bean.version <= 1) {
                            bean.name = it.name;
                            bean.previewUrl = it.preview;
                            beans.add(bean)
                        }
                    }
                    val r = WidgetListUpdater(list, beans, recyclerView, progressView, 1)
                    // Posting to root makes the list swap and the adapter refresh run on the UI
                    // thread.
                    root.post(r)
                }

                override fun onUpgrade(nodes: ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                    val beans = ArrayList<SamsungClockWidgetBean>()
                    nodes.forEach {
                        val bean: SamsungClockWidgetBean = it.resources
                        if (bean.version <= 1) {
                            bean.name = it.name;
                            bean.previewUrl = it.preview;
                            beans.add(bean)
                        }
                    }
                    // Only a change in count triggers a refresh: a list of 6 that is upgraded to 6
                    // entries stays as it is, while 7 entries replace it.
                    if (beans.size != list.size) {
                        val r = SortedWidgetListRefresher(list, beans, recyclerView, progressView)
                        root.post(r)
                    }
                }

                override fun onFail(t: Throwable) {
                    // Failures are ignored.
                }
            },
            TypeToken<SamsungClockWidgetBean>(SamsungClockWidgetBean::class.java).a
        )

        return root
    }


}
