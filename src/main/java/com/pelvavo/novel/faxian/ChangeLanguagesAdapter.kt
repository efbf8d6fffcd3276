/*
 * Binds each row of a language list and marks the row whose language equals the saved choice, or
 * the app default when none is saved, with accent text and a visible check icon.
 */
package com.pelvavo.novel.faxian

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.bean.app.LanguageItemBean
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.visibleOrGone
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ItemChangeLanguageBinding

class ChangeLanguagesAdapter(
    layoutResId: Int,
    context: Context,
    data: List<LanguageItemBean>)
    : RecyclerViewBaseAdapter<LanguageItemBean>(layoutResId, context, data) {
    override fun bindItem(
        holder: RecyclerViewBaseAdapter.MyViewHolder,
        position: Int,
        item: LanguageItemBean?
    ) {
        super.bindItem(holder, position, item)
        val mBinding = holder.binding as ItemChangeLanguageBinding

        // Read on every bind, so rebinding after the preference changes moves the mark to the new
        // language.
        var selectLanguage = PrefUtils.getString("language_set", "")
        if(TextUtils.isEmpty(selectLanguage)){
            selectLanguage = AppConfig.getDefaultLanguage()
        }
        // The selection is written back onto the item itself as well as drawn.
        item?.setSelected(item?.language == selectLanguage)
        mBinding.label.text = item?.des_local ?: ""
        mBinding.label.setTextColor(ContextCompat.getColor(mContext,
            if(item?.language == selectLanguage) R.color.colorAccent else R.color.color36_bold))
        mBinding.ivSelectLanguage.visibleOrGone(item?.language  == selectLanguage)
        // The tint is applied on every row, but the icon is visible only on the selected one.
        mBinding.ivSelectLanguage.setColorFilter(mContext.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
    }
}
