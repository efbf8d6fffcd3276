/*
 * Multi-type adapter for bookstore modules, where the type of each BookStore item picks a layout
 * in init and a bind method in convert. Banner items load each image through Glide into a
 * BannerImageTarget and attach a lifecycle observer that stops and restarts the banner with the
 * activity. The other types fill a nested custom recycler view with the module's books and wire a
 * "view all" action that follows the item's uri when present. Every bind method skips items that
 * are null, lack module data or lack a module. Exposure of the books in the first row is reported
 * on an IO thread, and only by the adapter built with moduleIndex 0.
 */
package com.pelvavo.novel.faxian

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fold.recyclyerview.BaseMultiItemQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.bean.model.BookStore
import com.pelvavo.novel.R
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.novel.view.actvitity.CategoryGridActivity
import com.pelvavo.novel.view.widget.BannerView
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.ui.main.bookstore.ViewAllActivity
import com.pelvavo.ui.main.bookstore.sub.OneLineSmallRecyclerView
import com.pelvavo.ui.main.bookstore.sub.OneLineViewNumRecyclerView
import com.pelvavo.ui.main.bookstore.sub.RowNColumn1RecyclerView
import com.pelvavo.ui.main.bookstore.sub.ThreeLineRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.blankj.utilcode.util.CollectionUtils
import app.ui.LinkUtils
import intent.IntentUtils
import utils.BrowserUtils

/**
 * moduleIndex decides whether this adapter reports exposure at all; only 0 does.
 */
class BookStoreSubAdapter(
    data: List<BookStore>, private val mActivity: FragmentActivity,
    private val moduleIndex: Int
) :
    BaseMultiItemQuickAdapter<BookStore, BaseViewHolder>(data) {
    /**
     * Notified after a banner link has been opened; while it is null the safe call skips it.
     */
    private var bannerClickListener: OnBannerItemClickListener? = null
    private var moduleListener: OnModuleChangeListener? = null
    private var trackEnabled = false

    init {
        // Types 5, 20, 81, 7, 12 and 18 share one layout and differ only in the type passed to
        // their nested list.
        addItemType(1, R.layout.item_store_banner)
        addItemType(15, R.layout.item_store_three_line)
        addItemType(4, R.layout.item_store_one_line_small)
        addItemType(5, R.layout.item_store_one_line_view_num)
        addItemType(20, R.layout.item_store_one_line_view_num)
        addItemType(81, R.layout.item_store_one_line_view_num)
        addItemType(7, R.layout.item_store_one_line_view_num)
        addItemType(12, R.layout.item_store_one_line_view_num)
        addItemType(18, R.layout.item_store_one_line_view_num)
        addItemType(21, R.layout.item_store_row)
    }

    override fun convert(helper: BaseViewHolder, item: BookStore) {
        // Each view-num type passes its own id to the nested list, type 15 passes 3 to the
        // three-line list, and types not listed here are left unbound.
        when (helper.itemViewType) {
            1 -> bindBannerModule(helper, item)
            4 -> bindOneLineSmallModule(helper, item)
            5 -> bindOneLineViewNumModule(helper, item, 5)

            20 -> bindOneLineViewNumModule(helper, item, 20)

            81 -> bindOneLineViewNumModule(helper, item, 81)

            15 -> bindThreeLineModule(helper, item, 3)

            12 -> bindOneLineViewNumModule(helper, item, 12)

            7 -> bindOneLineViewNumModule(helper, item, 7)

            18 -> bindOneLineViewNumModule(helper, item, 18)

            21 -> bindRowModule(helper, item)
        }
    }

    private fun bindBannerModule(helper: BaseViewHolder, item: BookStore?) {
        if (item != null && !CollectionUtils.isEmpty(item.moduleData) && item.module != null) {
            val bannerView = helper.getView<BannerView>(R.id.banner_store)
            val data = item.moduleData
            val images: MutableList<String> = ArrayList()
            // Every moduleData entry is cast to BookStore.DataBean; the same cast is repeated on
            // click.
            for (i in data.indices) {
                images.add((data[i] as BookStore.DataBean).img)
            }
            // The count is set from the whole list before any image loads; each later
            // BannerImageTarget carries an index from 0 up to that count minus one.
            bannerView.setCount(images.size)
            bannerView.setOnBannerClickListener(object : BannerView.OnBannerClickListener {
                override fun onPageChanged(position: Int) {}
                // Opens the entry's link first and then notifies the listener, using the data
                // captured by this bind.
                override fun onBannerClick(position: Int) {
                    LinkUtils.openUrl(
                        mActivity,
                        (data[position] as BookStore.DataBean).link
                    )
                    bannerClickListener?.onBannerItemClick(
                        data[position] as BookStore.DataBean,
                        helper.getView(R.id.banner_store)
                    )
                }
            })
            // One request per image through the application context, so requests are not tied to
            // the activity; each target asks for a 320 by 180 dp bitmap converted to pixels.
            for (i in images.indices) {
                Glide.with(BrowserUtils.getAppContext())
                    .asBitmap()
                    .load(images[i])
                    .apply(RequestOptions().centerCrop().placeholder(R.drawable.default_banner)
                        .error(R.drawable.default_banner)).dontAnimate()
                    .into(
                        BannerImageTarget(
                            bannerView, i, BrowserUtils.dp2px(320f),
                            BrowserUtils.dp2px(180f)
                        )
                    )
            }

            (bannerView.getTag(R.id.banner_store) as? GenericLifecycleObserver)?.let {
                // The observer stored on the banner's tag by the previous bind is removed first,
                // so rebinding a recycled holder leaves only one observer on the activity.
                mActivity.lifecycle.removeObserver(it)
            }
            // Event names are compared: ON_START restarts the banner, ON_STOP stops it, and other
            // events are ignored.
            val bannerObserver = GenericLifecycleObserver { _, event ->
                if (Lifecycle.Event.ON_START.name == event.name) {
                    bannerView.setStop(false)
                } else if (Lifecycle.Event.ON_STOP.name == event.name) {
                    bannerView.setStop(true)
                }
            }
            // Keyed by the banner's own id so the next bind of this view can find and remove this
            // observer.
            bannerView.setTag(R.id.banner_store, bannerObserver)
            mActivity.lifecycle.addObserver(bannerObserver)
        }
    }

    private fun bindOneLineSmallModule(
        helper: BaseViewHolder,
        item: BookStore?
    ) {
        if (item != null && !CollectionUtils.isEmpty(item.moduleData) && item.module != null) {
            val ll = helper.getView<ViewGroup>(R.id.ll_title_one_line_small)
            val tv = ll.findViewById<TextView>(R.id.tv_module_name_one_line_small)
            val viewAll = ll.findViewById<TextView>(R.id.cl_module_view_all_one_line_small)
            val oneLineRecyclerView =
                ll.findViewById<OneLineSmallRecyclerView>(R.id.ry_one_line_small_single)
            tv.text = item.module.name
            oneLineRecyclerView.setData(item.moduleData)
            // With a uri it opens the scheme link and slides in; without one it opens the category
            // grid and reports a view_all click.
            viewAll.setOnClickListener {
                if (!TextUtils.isEmpty(item.uri)) {
                    IntentUtils.open(mContext, IntentUtils.SCHEME_PREFIX + item.uri)
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_anim_null)
                } else {
                    CategoryGridActivity.open(mActivity)
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_anim_null)
                    SensorsConfig.trackButtonClick(
                        SensorsConfig.getPageName(), "view_all",
                        "12",
                        ""
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // adapterPosition is passed as is; a holder with no position gets past no check in
            // trackExposure except position == 0, so it reports nothing.
            trackExposure(helper.adapterPosition, item)
        }
    }

    private fun bindThreeLineModule(
        helper: BaseViewHolder,
        item: BookStore?,
        type: Int
    ) {
        if (item != null && !CollectionUtils.isEmpty(item.moduleData) && item.module != null) {
            val cl = helper.getView<ViewGroup>(R.id.cl_inner_three_line)
            val tv = cl.findViewById<TextView>(R.id.tv_module_name_three_line)
            val viewAll = cl.findViewById<TextView>(R.id.cl_module_view_all_three_line)
            var threeLineRecyclerView =
                cl.findViewById<ThreeLineRecyclerView>(R.id.ry_three_line)
            // init runs on every bind, before setData, with the layout type this adapter passes (3
            // for type 15).
            threeLineRecyclerView.init(threeLineRecyclerView.context, type)
            tv.text = item.module.name
            threeLineRecyclerView.setData(item.moduleData, item.module)
            viewAll.setOnClickListener {
                openViewAll(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            trackExposure(helper.adapterPosition, item)
        }
    }

    private fun bindOneLineViewNumModule(
        helper: BaseViewHolder,
        item: BookStore?,
        type: Int
    ) {
        if (item != null && !CollectionUtils.isEmpty(item.moduleData) && item.module != null) {
            val cl = helper.getView<ViewGroup>(R.id.cl_module_one_line_view_num)
            val tv = cl.findViewById<TextView>(R.id.tv_module_one_line_view_num)
            val viewAll = cl.findViewById<TextView>(R.id.cl_module_view_all_one_line_view_num)
            var oneLineRecyclerView =
                cl.findViewById<OneLineViewNumRecyclerView>(R.id.ry_one_line_view_num)
            // init runs on every bind, before setData, with the item's view type, so each
            // shared-layout type configures the list its own way.
            oneLineRecyclerView.init(oneLineRecyclerView.context, type)
            tv.text = item.module.name
            oneLineRecyclerView.setData(item.moduleData, type, item.module)
            viewAll.setOnClickListener {
                if (item.module != null) {
                    // A non-empty uri opens the scheme link; otherwise the ViewAll screen opens
                    // and a click is reported.
                    if (!TextUtils.isEmpty(item.uri)) {
                        IntentUtils.open(mContext, IntentUtils.SCHEME_PREFIX + item.uri)
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_anim_null)
                    } else {
                        openViewAll(item)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            trackExposure(helper.adapterPosition, item)
        }
    }

    private fun bindRowModule(helper: BaseViewHolder, item: BookStore?) {
        if (item != null && !CollectionUtils.isEmpty(item.moduleData) && item.module != null) {
            val cl = helper.getView<ViewGroup>(R.id.cl_module_row)
            val tv = cl.findViewById<TextView>(R.id.tv_module_row)
            val viewAll = cl.findViewById<TextView>(R.id.tv_module_view_all_row)
            var rowNColumn1RecyclerView =
                cl.findViewById<RowNColumn1RecyclerView>(R.id.ry_row_1_column)
            // Nested scrolling is switched off so the outer list handles the scroll gestures.
            rowNColumn1RecyclerView.isNestedScrollingEnabled = false
            rowNColumn1RecyclerView.init(rowNColumn1RecyclerView.context)
            tv.text = item.module.name
            rowNColumn1RecyclerView.setData(item.moduleData, item.module)
            viewAll.setOnClickListener {
                if (item.module != null) {
                    if (!TextUtils.isEmpty(item.uri)) {
                        IntentUtils.open(mContext, IntentUtils.SCHEME_PREFIX + item.uri)
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_anim_null)
                    } else {
                        // Passes the item itself along with the module's name and id as a string
                        // and the current page name.
                        ViewAllActivity.start(
                            mActivity, item, item.module.name,
                            item.module.module_id.toString(),
                            SensorsConfig.getPageName()
                        )
                        SensorsConfig.trackButtonClick(
                            SensorsConfig.getPageName(), "view_all",
                            "12",
                            ""
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            trackExposure(helper.adapterPosition, item)
        }
    }

    private fun openViewAll(item: BookStore) {
        // Without a module, nothing opens and no click is reported.
        if (item != null && item.module != null) {
            ViewAllActivity.start(
                mActivity, item, item.module.name,
                item.module.module_id.toString(),
                SensorsConfig.getPageName()
            )
            SensorsConfig.trackButtonClick(
                SensorsConfig.getPageName(), "view_all",
                "12",
                ""
            )
        }
    }

    /**
     * Reports only for moduleIndex 0 and adapter position 0; position 2, for example, sends
     * nothing.
     */
    private fun trackExposure(position: Int?, dataBean: BookStore?) {
        if (moduleIndex == 0) {
            if (position != null && dataBean != null && position == 0) {
                // Runs off the main thread, and every rebind of position 0 sends the events again.
                AppExecutors.getInstance().io().executor().execute { reportItemsExposure(dataBean) }
            }
        }
    }

    // Reports the first four books, or only the first one when the module has fewer than four.
    private fun reportItemsExposure(dataBean: BookStore) {
        // Six books report four, three books report one, and an empty list reports none.
        val list = if (dataBean.moduleData.size >= 4) {
            dataBean.moduleData.subList(0, 4)
        } else if (dataBean.moduleData.size >= 1) {
            dataBean.moduleData.subList(0, 1)
        } else {
            // Reached only for an empty list, giving an empty sublist, so the loop sends nothing;
            // the bind methods already skip empty modules before this point.
            dataBean.moduleData.subList(0, dataBean.moduleData.size)
        }
        for (bean in list) {
            // One event per book, tagged with the module's name and its id as a string.
            SensorsConfig.trackModuleBookExposure(
                dataBean.module.name, dataBean.module.module_id.toString(),
                bean.com_book_id, bean.title
            )
        }
    }

    /**
     * Only stores the flag; no method in this class reads it.
     */
    fun setTrackEnabled(trackEnabled: Boolean) {
        this.trackEnabled = trackEnabled
    }

    fun setModuleListener(moduleListener: OnModuleChangeListener?) {
        this.moduleListener = moduleListener
    }

    /**
     * Receives the clicked banner entry and the banner view after its link has been opened.
     */
    interface OnBannerItemClickListener {
        fun onBannerItemClick(
            dataBean: BookStore.DataBean,
            view: View
        )
    }

    interface OnModuleChangeListener {
    }


}
