/*
 * Binds feedback rows for a RecyclerView. The isMine flag is fixed per adapter and decides the
 * header of every row. When true, each row shows the currently logged-in user's avatar and
 * nickname from AccountManager, not data from the bean. When false, rows show a service avatar and
 * the app name plus a service label. Type, content, time and reply count come from each bean. The
 * reply badge and reply area appear only when answerCount is above zero, and the type label
 * appears only for isMine.
 */
package com.pelvavo.novel.fankui

import android.content.Context
import android.view.View
import com.github.bean.app.FeedbackBean
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ItemFeedbackBinding
import image.CoverImageLoader
import app.login.AccountManager
import ui.DrawableUtils

/**
 * 反馈列表适配器
 * 用于展示用户和客服之间的反馈对话列表
 * 
 * @param layoutId 布局资源ID
 * @param context 上下文环境
 * @param list 反馈列表数据
 * @param isMine 是否是用户自己的反馈，用于区分用户问题和客服回复的展示方式
 */
class FankuiAdapter(
    layoutId: Int,
    context: Context,
    list: List<FeedbackBean>,
    private var isMine: Boolean
) : RecyclerViewBaseAdapter<FeedbackBean?>(layoutId, context, list) {

    /**
     * 绑定视图持有者与数据
     * 根据isMine状态设置用户头像、昵称和反馈内容
     * 
     * @param holder RecyclerView的ViewHolder
     * @param position 数据在列表中的位置
     * @param bean 反馈数据实体
     */
    override fun bindViewHolder(
        holder: MyViewHolder,
        position: Int,
        bean: FeedbackBean?
    ) {
        // The base class binds first, and the cast assumes layoutId inflates ItemFeedbackBinding.
        super.bindViewHolder(holder, position, bean)
        val binding = holder.getBinding() as ItemFeedbackBinding
        // A null bean skips all binding, so a recycled holder keeps the previous row's views.
        if (bean != null) {
            // 根据isMine状态设置用户头像和昵称
            if (isMine) {
                // 用户自己的反馈，显示用户真实头像和昵称
                if (!AccountManager.getInstance()
                        ?.getUser()?.avatar.isNullOrEmpty()
                ) CoverImageLoader.load(
                    binding.ivAvatar,
                    AccountManager.getInstance()?.getUser()?.avatar
                )
                else binding.ivAvatar.setImageResource(R.drawable.iv_feedback_user)
                // The nickname falls back to an empty string when there is no user or no nickname.
                binding.tvName.text = AccountManager.getInstance()?.getUser()?.nickname ?: ""
            } else {
                // 客服回复，显示默认客服头像和"客服"标识
                binding.ivAvatar.setImageResource(R.mipmap.iv_feedback_service)
                // Builds the name from the app name, one space, and then the
                // feedback_customer_service string.
                binding.tvName.text = AppConfig.getAppName(context) + " " + context.getString(R.string.feedback_customer_service)
            }
            // 设置反馈状态标签的样式和内容
            binding.tvNew.background = DrawableUtils.roundRect(context, 2, R.color.bgFeedbackNew)
            binding.tvIssuesType.text = bean.typeName
            // answerCount drives both this text and the visibility below. For example, 0 shows "0"
            // with the badge hidden, while 3 shows "3" with the badge and reply area visible.
            binding.tvAnswerCount.text = bean.answerCount.toString()
            binding.tvContent.text = bean.content
            binding.tvTime.text = bean.createTime
            // 根据是否有回复设置状态标签和回复按钮的可见性
            binding.tvNew.setVisible(bean.answerCount > 0)
            // The divider that follows stays visible for isMine rows. Otherwise it is hidden only
            // on the last row, where position equals dataList.size - 1, and it stays INVISIBLE
            // there, keeping its space.
            binding.llNews.setVisible(bean.answerCount > 0)
            // 用户自己的反馈显示反馈类型，客服回复隐藏类型标签
            binding.tvIssuesType.setVisible(isMine)
            // 设置分隔线的可见性，客服回复的最后一项不显示分隔线
            binding.viewDivider.visibility = if (isMine || position != dataList.size - 1) View.VISIBLE else View.INVISIBLE
        }
    }
}
