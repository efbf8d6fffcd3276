/*
 * Binds each reward task row: the name, the description, a "+amount coin" line, and a status
 * button. The button's label, background and text colour all come from isFinish. Only the button
 * is clickable, and it reports through the base adapter's item-click listener with a fixed action
 * id.
 */
package com.pelvavo.novel.huodong

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.bean.operation.RewardSignBean
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ItemTaskInfoBinding
import shape.ShapeUtils

class FuliTaskAdapter(layoutId: Int, context: Context, list: List<RewardSignBean.TaskBean.TaskItemBean>) :
    RecyclerViewBaseAdapter<RewardSignBean.TaskBean.TaskItemBean>(layoutId, context, list) {
    override fun bindData(
        holder: MyViewHolder,
        position: Int,
        task: RewardSignBean.TaskBean.TaskItemBean
    ) {
        super.bindData(holder, position, task)
        // The cast requires the holder's binding to be an ItemTaskInfoBinding; any other binding
        // fails here with a ClassCastException.
        val binding = holder.binding as ItemTaskInfoBinding
        binding.action.text = task.taskName
        binding.status.text = task.taskDesc
        // For a prizeAmount of 50 this reads "+50 " followed by the coin-name string.
        binding.subtitle.text =
            "+${task.prizeAmount} ${mContext.getString(R.string.pelvavo_yuan_coin)}"
        // isFinish 0 shows the normal label, 1 shows the claim label, and every other value shows
        // the taken label.
        binding.title.text = when (task.isFinish) {
            0 -> {
                mContext.getString(R.string.pelvavo_task_status_normal)
            }

            1 -> {
                mContext.getString(R.string.pelvavo_task_status_claim)
            }

            else -> {
                mContext.getString(R.string.pelvavo_task_status_taken)
            }
        }
        // Only the claimable state (isFinish 1) gets the finish colour and white text; rows that
        // are not yet done and rows already taken share the normal colour with gray3 text.
        binding.title.background = ShapeUtils.solidBackground(
            mContext,
            10f, if (task.isFinish == 1) {
                R.color.pelvavo_button_finish
            } else {
                R.color.pelvavo_button_normal
            }
        )
        binding.title.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (task.isFinish == 1) {
                    R.color.white
                } else {
                    R.color.gray3
                }
            )
        )
        // Reports R.id.reward_task_action rather than the title's own id, so click listeners must
        // match on that id.
        binding.title.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder, position, task, R.id.reward_task_action)
        }
    }
}
