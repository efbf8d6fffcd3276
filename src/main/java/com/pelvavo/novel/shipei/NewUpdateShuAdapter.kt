/*
 * Binds book cards for one store module and opens the reader when a card is tapped. Each card
 * shows the cover, title, intro, category, a formatted view count and a marketing badge. The
 * module set through setModuleBean supplies the name and id sent with each click's analytics
 * events, so it needs to be set before items can be clicked.
 */
package com.pelvavo.novel.shipei

import android.content.Context
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.novel.databinding.ItemNewUpdateBookBinding
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import image.CoverImageLoader
import utils.BrowserUtils

class NewUpdateShuAdapter(layoutId: Int, context: Context, data: List<BookStore.DataBean>) :
    RecyclerViewBaseAdapter<BookStore.DataBean>(layoutId, context, data) {

    private var moduleBean: BookStore.ModuleBean? = null

    fun setModuleBean(moduleBean: BookStore.ModuleBean?) {
        this.moduleBean = moduleBean
    }

    override fun bindData(holder: MyViewHolder, position: Int, bean: BookStore.DataBean?) {
        super.bindData(holder, position, bean)
        val itemBinding = holder.binding as ItemNewUpdateBookBinding
        // A null item binds nothing, so the row keeps whatever a recycled holder last showed,
        // including its click listener.
        if (bean != null) {
            CoverImageLoader.load(itemBinding.coverImage, bean.cover)
            itemBinding.titleText.text = bean.getTitle()
            itemBinding.countText.text = bean.intro
            itemBinding.statusText.text = bean.book_category
            // The formatted view count goes into authorText.
            itemBinding.authorText.text = BrowserUtils.formatCount(bean.views_count)

            // 类型标签
            itemBinding.coverView.bind(bean.marketing_type, bean.discount)

            // 点击跳转阅读页
            holder.itemView.setOnClickListener {
                ReadActivity.launchFromStore(mContext, bean)
                trackItemClick(bean,position)
            }
        }
    }

    /**
     * 埋点统计
     */
    private fun trackItemClick(bean: BookStore.DataBean, position: Int) {
        SensorsConfig.trackBookClick(
            bean.com_book_id, SensorsConfig.getCurrentPage(),
            moduleBean?.name, moduleBean?.module_id.toString(), position
        )
        SensorsConfig.trackModuleClick(
            moduleBean?.name ?: "",
            moduleBean?.module_id?.toString() ?: "",
            position,
            SensorsConfig.getCurrentPage()
        )
    }

}
