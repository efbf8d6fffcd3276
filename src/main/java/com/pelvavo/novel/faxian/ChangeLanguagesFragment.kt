/*
 * Shows a dialog listing the app's languages; once the user confirms in a second alert, it stores
 * the chosen language, applies it and restarts the host screen. setupList builds the adapter from
 * BookUtil's list. setListeners sends item clicks to onItemClicked, which opens the confirmation
 * alert, and that alert's buttons end in onAlertResult. The adapter is only created in setupList,
 * so setListeners has an effect only if setupList ran before it.
 */
package com.pelvavo.novel.faxian

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.bean.app.LanguageItemBean
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.baselibrary.base.OnItemClickListener
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment
import com.pelvavo.baselibrary.base.fragment.CommonAlertFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentChangeLanguageBinding
import com.pelvavo.novel.view.actvitity.MainActivity
import com.pelvavo.novel.view.actvitity.MoreSettingActivity
import com.pelvavo.sensors.SensorsConfig
import book.BookUtil
import utils.LanguageUtil

class ChangeLanguagesFragment : BaseDialogFragment<FragmentChangeLanguageBinding, EmptyPresenter>() {

    /**
     * Stays null when the language list is null or empty, and then no click listener gets attached
     * either.
     */
    private var adapter: ChangeLanguagesAdapter? = null


    override fun getThemeRes(): Int {
        return R.style.CommonFragmentDialogTheme
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_language
    }


    override fun initData() {
    }


    override fun setupList() {
        // 获取语言列表
        val items = BookUtil.getLanguageList()
        // With no languages the recycler view gets neither a layout manager nor an adapter, so the
        // dialog shows an empty list.
        if (items == null || items.isEmpty()) {
            return
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = ChangeLanguagesAdapter(com.pelvavo.novel.R.layout.item_recycler_language, mContext, items)
        binding.recyclerView.adapter = adapter


    }

    override fun setListeners() {
        // Safe call: with a null adapter, taps on items are never handled.
        adapter?.setOnItemClickListener(OnItemClickListener<LanguageItemBean> {
            
                holder: RecyclerViewBaseAdapter.MyViewHolder,
                position: Int,
                itemValue: LanguageItemBean

                -> this@ChangeLanguagesFragment.onItemClicked(holder, position, itemValue) })

    }


    private fun onItemClicked(holder: RecyclerViewBaseAdapter.MyViewHolder?, position: Int, item: LanguageItemBean) {
        // Tapping the language already marked as selected does nothing, so no alert is shown for
        // it.
        if (item.isSelected) {
            return
        }

        showChangeAlert(item.language, item.des_local)
    }


    private fun showChangeAlert(languageCode: String?, languageDes: String?) {
        // A new alert is built on every tap, and its message fills the localized language
        // description into the alert string.
        var dialogFragment: CommonAlertFragment? = CommonAlertFragment()
                .setShowTitle(false)
                .setMessage(this.getString((R.string.nt_language_change_alert), languageDes))
                .setRightTextColor(ContextCompat.getColor(mContext, R.color.nt_blue))

        if (dialogFragment?.isAdded == true) {
            dialogFragment.dismiss()
        }
        // The listener captures languageCode and this alert, so the result handler can dismiss
        // this particular alert.
        dialogFragment?.setOnButtonClickListener { index, args ->
            this@ChangeLanguagesFragment.onAlertResult(languageCode, dialogFragment,
                    index, args)
        }
        dialogFragment?.show(mContext, "changeLanguageAlert")
    }

    private fun onAlertResult(languageCode: String?, fragment: CommonAlertFragment?, index: Int, args: Array<Any?>?) {
        when (index) {
            // The left button closes the language dialog without changing any setting.
            R.id.btn_left -> {
                dismiss()
            }
            R.id.btn_right -> {
                // The chosen code is stored in AppConfig first, then the language is applied to
                // the application context from ResourceUtils.
                AppConfig.setLanguage(languageCode)

                LanguageUtil.applyLanguage(ResourceUtils.getContext())

                fragment?.dismiss()
                dismiss()
                //语言切换进行埋点
                SensorsConfig.trackLanguageChange()
                // The restart depends on the host. MainActivity recreates itself in place.
                // MoreSettingActivity launches MainActivity with the "recreate" extra set to true
                // and then finishes. Any other host is not restarted.
                val parent = mContext
                if (parent is MainActivity) {
                    parent.recreate()
                } else if (parent is MoreSettingActivity) {
                    val mainIntent = Intent(mContext, MainActivity::class.java)
                    mainIntent.putExtra("recreate", true)
                    parent.startActivity(mainIntent)
                    (mContext as MoreSettingActivity).finish()
                }
            }
        }
    }
    
    
}
