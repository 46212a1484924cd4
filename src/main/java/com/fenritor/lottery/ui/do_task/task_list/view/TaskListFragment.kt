/*
 * Shows the tasks for one tag id, which newInstance stores in the arguments and onCreate reads
 * back. The list is requested in initData, whenever the fragment is unhidden, and after a reward
 * is claimed. The presenter answers through getList, which fills TaskListAdapter and sets the page
 * status. The adapter calls receiveRewards and updateTaskList back on this fragment.
 */
package com.fenritor.lottery.ui.do_task.task_list.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.TaskListContract
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean
import com.fenritor.lottery.ui.do_task.task_list.presenter.TaskListPresenter
import com.fenritor.lottery.ui.do_task.task_list.widget.TaskListAdapter
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_task_list.*

class TaskListFragment: BaseFragment<TaskListPresenter>() ,TaskListContract.View{

    // The setter is private, so only onCreate writes this. TaskListAdapter reads it to choose the
    // status badge text.
    var tagId: Int? = null
        private set
    private lateinit var mTaskListAdapter: TaskListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when the key is absent, so tagId is null only when arguments
        // itself is null.
        tagId = arguments?.getInt("id")
    }

    override fun getLayoutId(): Int  = R.layout.fragment_task_list

    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        // The adapter keeps this fragment so row clicks and ad callbacks can reach receiveRewards
        // and updateTaskList.
        mTaskListAdapter = TaskListAdapter(this)
        ryTaskList.layoutManager = LinearLayoutManager(context)
        ryTaskList.adapter = mTaskListAdapter
    }

    // Called when the fragment is shown or hidden. Refreshing on show picks up progress made while
    // it was hidden.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            updateTaskList()
        }
    }

    override fun initData() {
        super.initData()
        updateTaskList()
    }

    fun receiveRewards(taskId: Int){
        mPresenter.requestReceiveRewardsBean(taskId)
    }

    override fun createPresenter(): TaskListPresenter  = TaskListPresenter(this)

    override fun getList(list: List<TaskListBean.Data>) {
        mTaskListAdapter.setList(list)
        // An empty list selects page status 2; any other size selects 0.
        if(list.size==0){
            pageStatusManager(2)
        }else{
            pageStatusManager(0)
        }

    }

    override fun receiveRewardsSuccess() {
        updateTaskList()
    }

    // Every refresh goes through here. Without a tag id only a toast appears and nothing is
    // requested.
    fun updateTaskList(){
        tagId?.let {
            mPresenter.requestTaskListData(it)
        } ?: kotlin.run {
            ToastUtils.showShort("id 为空")
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        showPageStatus(status)
    }

    companion object {
        /**
         * The tag is stored under "id", the same key onCreate reads.
         */
        fun newInstance(tagId: Int): TaskListFragment {
            val fragment = TaskListFragment()
            val args = Bundle()
            args.putInt("id", tagId)
            fragment.arguments = args
            return fragment
        }
    }


}
