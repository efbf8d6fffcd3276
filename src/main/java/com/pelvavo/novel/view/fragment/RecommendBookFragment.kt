/*
 * Shows a bottom dialog of recommended books built from arguments packed by newInstance.
 * readArguments reads them and then calls initView. With exactly one book, initView shows a single
 * cover and title. With more than one, it shows a focus-style cover strip and dot indicators. In
 * both cases it fills a ViewPager with per-book info pages. The strip and the pager drive each
 * other, and the shared `touching` flag decides which one leads. currentPosition tracks the
 * selected page for the read button and for title updates. Dismissal reports listId to an optional
 * listener.
 */
package com.pelvavo.novel.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.bean.database.table.BookInfo
import com.github.bean.operation.ActivityDataBean
import com.google.android.material.appbar.AppBarLayout
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.baselibrary.base.fragment.BaseDialogCustomFragment
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.dp
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.common.FocusLayoutManager
import com.pelvavo.novel.databinding.FragmentRecommendBookBinding
import com.pelvavo.novel.databinding.ItemRecommendBookCoverBinding
import com.pelvavo.novel.view.adapter.RecommendBookDotAdapter
import com.pelvavo.novel.view.adapter.RecommendBookInfoAdapter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import image.CoverImageLoader

import kotlin.math.abs

class RecommendBookFragment(activity: CustomFragmentActivity? = null) :
    BaseDialogCustomFragment<FragmentRecommendBookBinding, EmptyPresenter>(activity) {

    /**
     * Stays null until readArguments runs, and is indexed by currentPosition.
     */
    private var bookList: List<ActivityDataBean.ActivityBookBean>? = null
    private var dotAdapter: RecommendBookDotAdapter? = null
    /**
     * Set when the user touches the cover strip and cleared on every page selection. It makes only
     * user-driven strip scrolls move the pager, and stops the pager from scrolling the strip back.
     */
    private var touching = false
    /**
     * Index of the selected pager page, which the read button and onBookChanged use.
     */
    private var currentPosition = 0
    private var dismissListener: OnDismissListener? = null
    /**
     * Left empty when no id argument is given, and then handleDismiss notifies nobody.
     */
    private var listId = ""
    private var description = ""


    companion object {
        /**
         * Lives in the companion object, so every instance shares it and it outlives a single
         * dialog.
         */
        private var headerVisible = true

        /**
         * A null desc is stored as is and read back as an empty string in readArguments.
         */
        fun newInstance(
            activity: CustomFragmentActivity,
            id: String,
            desc: String?,
            list: ArrayList<ActivityDataBean.ActivityBookBean>,
        ): RecommendBookFragment {
            val fragment = RecommendBookFragment(activity)
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("desc", desc)
            bundle.putParcelableArrayList("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun isHeaderVisible() = headerVisible

    override fun getLayoutId() = R.layout.fragment_recommend_book

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setThemeRes(R.style.AppDialogAlpha)
        // The dialog fills the screen except the status bar and a 60dp gap. For example, a 2400px
        // screen with an 80px status bar at density 3 gives 2400 - 80 - 180 = 2140px.
        setHeight(DensityUtil.getScreenHeight(mActivity) - DensityUtil.getStatusBarHeight(mActivity) - DensityUtil.dp2px(mActivity,60f))
        setGravity(Gravity.BOTTOM)
        setOnDismissListener {
            handleDismiss(it)
        }
    }

    override fun readArguments() {
        arguments?.let {
            listId = it.getString("id") ?: ""
            description = it.getString("desc") ?: ""
            bookList = it.getParcelableArrayList<ActivityDataBean.ActivityBookBean>("list")
        }
        // Views are built here rather than in initData because they need the arguments that have
        // just been read.
        initView()
    }

    override fun bindListeners() {
        binding.ivClose.setOnClickListener {
            handleCloseClick(it)
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(layout, verticalOffset)
        })

        binding.rvBook.setOnRecyclerViewTouchListener {
            onRecyclerTouch()
        }

        // Once a user-driven strip scroll settles, the pager jumps to the focused cover. The
        // childCount check comes before the adapter lookup, so a strip with no adapter (the
        // single-book case) skips this branch. The count check keeps focusedPosition inside the
        // list.
        binding.rvBook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.childCount > 0) {
                        val layoutManager = recyclerView.layoutManager as FocusLayoutManager
                        val focusedPosition = layoutManager.focusedPosition
                        val count = binding.rvBook.adapter!!.itemCount
                        if (count > focusedPosition) {
                            if (touching) {
                                binding.viewPager.setCurrentItem(focusedPosition, false)
                            }
                        }
                    }
                }
            }
        })
        binding.tvRead.setOnClickListener {
            handleReadClick(it)
        }
    }

    /**
     * A count of 0 or 1 hides the strip and the dots and shows the single cover and title. A count
     * of 3 shows the strip and three dots instead.
     */
    private fun initView() {
        binding.tvDesc.text = description
        val count = bookList?.size ?: 0
        val multipleBook = count > 1
        binding.rvBook.setVisible(multipleBook)
        binding.rvDot.setVisible(multipleBook)
        binding.ivCover.setVisible(!multipleBook)
        binding.tvBookName.setVisible(!multipleBook)
        if (count == 1) {
            val bookCover = bookList?.get(0)?.bookCover
            CoverImageLoader.load(binding.ivCover, bookCover, 8)
            val bookName = bookList?.get(0)?.bookTitle ?: ""
            binding.tvBookName.text = bookName
        }
        val focusLayoutManager = FocusLayoutManager.Builder()
            .setItemSpacing(10.dp)
            .setStartOffset(0.dp)
            .setOrientation(1)
            .setAutoSelect(true)
            .setMaxLayerCount(1)
            .build()
        binding.rvBook.layoutManager = focusLayoutManager
        // Holds one entry per book, in list order. Its size caps the scrollToPosition in
        // onPageSelected and sets the number of dots.
        val covers = ArrayList<String>()
        bookList?.let {
            if (it.isNotEmpty()) {
                it.forEach { bean ->
                    val bookCover = bean.bookCover
                    covers.add(bookCover)
                }
                if (multipleBook) {
                    // The strip adapter is attached only when there are several books.
                    binding.rvBook.adapter = object : RecyclerViewBaseAdapter<ActivityDataBean.ActivityBookBean>(
                        R.layout.item_recommend_book_cover,
                        mActivity, it
                    ) {
                        override fun bindItem(
                            holder: MyViewHolder?,
                            position: Int,
                            bean: ActivityDataBean.ActivityBookBean?
                        ) {
                            super.bindItem(holder, position, bean)
                            val binding = holder!!.binding as ItemRecommendBookCoverBinding
                            val bookCover = bean?.bookCover
                            if (!bookCover.isNullOrEmpty()) {
                                CoverImageLoader.load(binding.cover, bookCover)
                            }
                            binding.bookTypeView.bind(bean?.marketingType, bean?.discount)
                        }

                        override fun onItemClick(
                            holder: MyViewHolder?,
                            position: Int,
                            bean: ActivityDataBean.ActivityBookBean?
                        ) {
                            super.onItemClick(holder, position, bean)
                            // A tap moves both the strip focus and the pager at once. Because the
                            // tap set touching, onPageSelected does not scroll the strip again.
                            focusLayoutManager.setFocusedPosition(position)
                            binding.viewPager.setCurrentItem(position, false)
                        }
                    }

                }
            }
        }
        val adapter = RecommendBookInfoAdapter(
            mActivity.fragmentManagerWrapper,
            this
        )
        adapter.setData(bookList)
        adapter.listener = object : RecommendBookInfoFragment.Listener {
            // The title is applied only when bookName matches the book on the current page.
            // Updates for any other page therefore leave the text alone. An empty name or
            // useName=false restores the description.
            override fun onBookChanged(useName: Boolean, bookName: String) {
                val bean = bookList?.get(currentPosition)
                if (bean?.bookTitle == bookName) {
                    binding.tvDesc.text = if (useName && bookName.isNotEmpty()) bookName else description
                }
            }

            override fun onRecommendClosed() {
                dismissDialog()
            }

        }
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.tvDesc.text = description//reset when switch page
                currentPosition = position
                updateDots(position)
                // The strip follows the pager only when the change did not start from a strip
                // touch. For example, swiping the pager to page 2 with touching false scrolls the
                // strip to 2.
                if (covers.size > position && !touching) binding.rvBook.layoutManager?.scrollToPosition(position)
                touching = false
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.rvDot.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        dotAdapter = RecommendBookDotAdapter(R.layout.item_home_read_dot, mActivity, covers)
        binding.rvDot.adapter = dotAdapter
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // True while the collapsed distance has not passed the dot list's bottom edge. For
        // example, an offset of -120 with rvDot.bottom at 150 gives 120 <= 150, which is true.
        headerVisible = abs(verticalOffset) <= binding.rvDot.bottom
    }

    @SensorsDataInstrumented
    private fun handleCloseClick(view: View) {
        dismissDialog()
    }

    private fun onRecyclerTouch() {
        touching = true
    }

    @SensorsDataInstrumented
    private fun handleReadClick(view: View) {
        // Opens the book on the current page, passing listId along, then closes the dialog and
        // records the click with its position. An empty or null list does nothing.
        bookList?.let {
            if (it.isNotEmpty()) {
                val book = BookInfo()
                book.book_id = it[currentPosition]?.bookId
                book.title = it[currentPosition]?.bookTitle
                book.cover = it[currentPosition]?.bookCover
                ReadActivity.start(mActivity, book, listId)
                dismissDialog()
                SensorsConfig.trackBookClick(
                    it[currentPosition]?.comBookId,
                    SensorsConfig.currentPageName(),
                    "recommended_books", listId, currentPosition
                )
                SensorsConfig.trackModuleClick(
                    "recommended_books",
                    "",
                    -1,
                    "discover_recommend"
                )
            }
        }
    }

    fun setDismissListener(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    private fun handleDismiss(dialog: DialogInterface?) {
        // An empty listId suppresses the callback, so only dialogs created with an id report their
        // dismissal.
        if (listId.isNotEmpty()) {
            dismissListener?.onDismiss(listId)
        }
    }

    private fun updateDots(index: Int) {
        dotAdapter?.setSelectedPosition(index)
        // The whole dot list is redrawn so that the old selection is cleared along with the new
        // one being marked.
        dotAdapter?.notifyDataSetChanged()
    }

    /**
     * Receives the listId of a dismissed dialog that was given a non-empty id.
     */
    interface OnDismissListener {
        fun onDismiss(listId: String)
    }
}
