/*
 * Hosts the genre grid fragment in the same container layout as the category book list, under a
 * fixed category title. open() slides the screen in from the right, and finish slides it back out.
 */
package com.pelvavo.novel.view.actvitity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.fragment.CustomFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityLibraryBooklistBinding
import com.pelvavo.novel.faxian.BookGenresFragment

class CategoryGridActivity : BaseActivity<ActivityLibraryBooklistBinding?, EmptyPresenter?>() {

    companion object CategoryGridLauncher {

        fun open(context: Activity) {
            context.startActivity(Intent(context, CategoryGridActivity::class.java).apply { })
            // An exit animation of 0 means the calling screen plays no animation while this one
            // slides in.
            context.overridePendingTransition(R.anim.slide_in_from_right, 0)
        }
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_library_booklist
    }

    override fun bindFragment() {
        super.bindFragment()
        val fragment: CustomFragment = BookGenresFragment()
        val bundle = Bundle()
        // The arguments are set before attach so the fragment already holds isSubTab = false when
        // it is created.
        bundle.putBoolean("isSubTab", false)
        fragment.setArgs(bundle)
        fragmentHelper().attach(fragment, viewBinding.container)
    }

    override fun initData() {

    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Unlike the category list, the title here is always the nb_category string and ignores
        // any intent data.
        baseBinding.titleBar.setTitle(getString(R.string.nb_category))
    }

    override fun finish() {
        super.finish()
        // Mirrors open: the screen slides out to the right.
        overridePendingTransition(R.anim.top_silent, R.anim.slide_out_to_right)
    }
}
