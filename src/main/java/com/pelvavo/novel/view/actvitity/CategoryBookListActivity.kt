/*
 * Shows the book list for one category inside a hosted list fragment. open() launches it with "id"
 * and "name" extras and a bottom-in animation. readIntentExtras copies them into fields,
 * onViewReady uses the name as the title, and bindFragment passes both to
 * CategoryBookListFragmentV2. updateTitle lets a caller supply a title only when no category name
 * was passed in. Page exposure is logged in initView and page leave in onStop, and finish plays
 * the matching bottom-out animation.
 */
package com.pelvavo.novel.view.actvitity

import app.analytics.FacebookEventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.TransitionUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityLibraryBooklistBinding
import com.pelvavo.novel.view.fragment.CategoryBookListFragmentV2
import com.pelvavo.sensors.base.BaseSensorsTrackActivity

/**
 * 分类书籍列表-by分类
 */
@Route(path = "/app/category/CategoryBookListActivity")
class CategoryBookListActivity : BaseSensorsTrackActivity<ActivityLibraryBooklistBinding, EmptyPresenter?>() {

    /**
     * Both fields start as "" and readIntentExtras replaces a missing extra with "", so they are
     * never null when they reach the title bar or the fragment.
     */
    private var categoryId: String = ""
    private var categoryName: String = ""

    companion object CategoryBookListLauncher {

        @JvmStatic
        fun open(ctx: Context, categoryId: String, categoryName: String?) {
            ctx.startActivity(Intent(ctx, CategoryBookListActivity::class.java).apply {
                putExtra("id", categoryId)
                putExtra("name", categoryName)
            })
            // overridePendingTransition is only available on Activity, so a plain Context starts
            // the screen with the default animation.
            if (ctx is Activity) {
                ctx.overridePendingTransition(R.anim.bottom_in, R.anim.top_silent)
            }
        }
    }

    fun updateTitle(title: String?) {
        // The check passes only when no name was passed and title is non-null and non-empty. For
        // example, name "" with title "Romance" sets the title, while name "Fantasy" keeps
        // "Fantasy".
        if (TextUtils.isEmpty(categoryName) && title?.isNullOrEmpty() == false) {
            baseBinding.titleBar.setTitle(title)
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent?.let {
            categoryId = it.getStringExtra("id") ?: ""
            categoryName = it.getStringExtra("name") ?: ""
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_library_booklist
    }

    override fun initView() {
        // Paired with trackPageLeave in onStop under the same "genres" and "genres_list" keys.
        FacebookEventLogger.getInstance().trackPageExpose("genres", "genres_list")
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        baseBinding.titleBar.setTitle(categoryName)
    }

    override fun bindFragment() {
        super.bindFragment()
        fragmentHelper().attach(CategoryBookListFragmentV2.create(categoryId, categoryName),
                viewBinding.container)
    }

    override fun finish() {
        super.finish()
        // Reverses the bottom_in animation used by open: the screen slides down while the screen
        // beneath stays still.
        TransitionUtils.overrideTransition(this, R.anim.top_silent, R.anim.bottom_out)
    }

    override fun onStop() {
        super.onStop()
        FacebookEventLogger.getInstance().trackPageLeave("genres", "genres_list")
    }

    override fun getPageName(): String {
        return "genres_list"
    }
}
