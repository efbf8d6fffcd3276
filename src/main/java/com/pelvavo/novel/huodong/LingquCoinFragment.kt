/*
 * Centered dialog that shows a coin reward amount passed in at creation and closes on its confirm
 * button. newInstance stores the amount in the fragment arguments, and initViews reads it back
 * into the text. The dialog width is derived from the screen width.
 */
package com.pelvavo.novel.huodong

import android.os.Bundle
import android.view.Gravity
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentGetTaskCoinBinding
import shape.ShapeUtils

class LingquCoinFragment : BaseDialogFragment<FragmentGetTaskCoinBinding, EmptyPresenter>() {
    companion object {
        /**
         * The amount travels as a string under "coinNum" in the arguments, so it stays with the
         * fragment when the system re-creates it.
         */
        fun newInstance(coinNum: String): LingquCoinFragment {
            val fg = LingquCoinFragment()
            val bundle = Bundle()
            bundle.putString("coinNum", coinNum)
            fg.arguments = bundle
            return fg
        }
    }

    override fun initViews() {
        mBinding.dialogLayout.background = ShapeUtils.solidBackground(mContext, 12f, R.color.white)
        mBinding.confirmButton.background = ShapeUtils.solidBackground(
            mContext,
            12f,
            R.color.colorPrimary
        )
        arguments?.also {
            // With no stored value, the text shows just "+".
            val coinNum = it.getString("coinNum") ?: ""
            mBinding.coinText.text = "+${coinNum}"
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_get_task_coin
    }

    override fun getDialogWidth(): Int {
        // Leaves 69dp of the screen width unused; on a 1080px-wide screen at density 3 the width
        // is 1080 − 207 = 873px.
        return DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(
            mContext,
            69f
        )
    }

    override fun initListeners() {

        mBinding.confirmButton.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
    }
}
