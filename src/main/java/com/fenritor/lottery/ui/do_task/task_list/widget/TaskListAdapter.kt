/*
 * Binds each task to a row with its title, reward and a status badge. For item type 1 it also
 * creates a TaskListAdUtil and, when logged in, loads its ad. The reward amount appears either as
 * the masonry count or as experience text, chosen by rewardType. The badge's text and style depend
 * on the item status and the fragment's tagId. Tapping the badge either shows the ad or claims the
 * reward through the fragment.
 */
package com.fenritor.lottery.ui.do_task.task_list.widget

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ad.reward_video.TaskListAdUtil
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean
import com.fenritor.lottery.ui.do_task.task_list.view.TaskListFragment
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.dravivan.boxcloud.widgets.TextImageView

import org.jetbrains.anko.sdk27.coroutines.onClick

class TaskListAdapter(val fragment: TaskListFragment): BaseQuickAdapter<TaskListBean.Data, BaseViewHolder>(R.layout.item_task_list) {
    override fun convert(holder: BaseViewHolder, item: TaskListBean.Data) {
        //初始化广告对象
        var mTaskListAdUtil:TaskListAdUtil? = null
        if (item.type==1){
            mTaskListAdUtil = TaskListAdUtil()
        }

        val tiv_masonry_num = holder.getView<TextImageView>(R.id.tiv_masonry_num)
        val tvExp = holder.getView<TextView>(R.id.tvExp)
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        holder.setText(R.id.tv_title,item.title)

        // Both views get the same total, for example rewardTotal 5 gives "+5" and "经验+5". The when
        // below chooses which one is visible.
        tiv_masonry_num.text = "+"+item.rewardTotal.toString()
        tvExp.text = "经验+"+item.rewardTotal.toString()
        //根据奖励类型设置num和展示方式
        when(item.rewardType){
            1->{
                tiv_masonry_num.visibility = View.VISIBLE
                tvExp.visibility = View.GONE
            }
            2->{//经验显示
                tiv_masonry_num.visibility = View.GONE
                tvExp.visibility = View.VISIBLE
            }
        }

        //根据页面类型和状态设置不同样式
        when(fragment.tagId){
            null->{}
            1->{
                when(item.status){
                    0 -> {//未完成
                        tvStatus.text = "未完成"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_stroke_blue_15_radius)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.tab_select_color))
                    }
                    1 -> {//领取
                        tvStatus.text = "领取"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_solid_blue_15_radius)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.white))
                    }
                    2 -> {//已完成
                        tvStatus.text = "已完成"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_grey_solid_15_radius_bg)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.grey_color))
                    }
                }
            }
            else->{
                when(item.status){
                    0 -> {//未完成
                        // Shows done over required, for example taskCompleteNum 2 and taskNum 5
                        // give "2/5".
                        tvStatus.text = "${item.taskCompleteNum}/${item.taskNum}"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_stroke_blue_15_radius)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.tab_select_color))
                    }
                    1 -> {//领取
                        tvStatus.text = "领取"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_solid_blue_15_radius)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.white))
                    }
                    2 -> {//已完成
                        tvStatus.text = "已完成"
                        tvStatus.background = ResourceUtils.getDrawable(R.drawable.corner_grey_solid_15_radius_bg)
                        tvStatus.setTextColor(ColorUtils.getColor(R.color.grey_color))
                    }
                }
            }
        }
        if (item.type==1){
            // The ad loads only while the stored "isLogin" flag is true. The cast requires the
            // adapter's context to be a MainActivity.
            if (SPUtils.getInstance().getBoolean("isLogin")){
                mTaskListAdUtil?.loadAd(context as MainActivity,item.id,object :TaskListAdUtil.AdCallBack{
                    override fun onSuccess() {
                        // A completed ad reloads the whole list so the row's status changes from
                        // unfinished.
                        fragment.updateTaskList()
                    }
                })
            }
        }
        // The handler uses the item and ad helper from this bind. Status 0 on a type 1 item shows
        // the ad. Status 1 on types 1, 2 or 3 claims the reward through the presenter. Every other
        // combination does nothing.
        tvStatus.onClick {
            when(item.type){
                1->{
                    if(item.status==0){// 激励
                        mTaskListAdUtil?.showAd()
                    }
                    if(item.status==1){//领取
                        fragment.receiveRewards(item.id)
                    }
                }
                2->{
                    if(item.status==1){//领取
                        fragment.receiveRewards(item.id)
                    }
                }
                3->{
                    if(item.status==1){//领取
                        fragment.receiveRewards(item.id)
                    }
                }
            }
        }
    }
}
