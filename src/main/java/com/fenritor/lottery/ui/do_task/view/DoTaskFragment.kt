/*
 * Shows a check-in button and a grid of daily rewards, driven by a DoTaskPresenter. initView
 * creates the adapter, initData asks for sign info, and the presenter calls back into getSignInfo.
 * That method rebuilds the grid and button and caches todayStatus. The click listener reads
 * todayStatus to suppress repeat check-ins. initView must run before getSignInfo, because the
 * lateinit adapter is only assigned there.
 */
package com.fenritor.lottery.ui.do_task.view

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ResourceUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.model.bean.DoSignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.ui.do_task.presenter.DoTaskPresenter
import com.fenritor.lottery.ui.do_task.widget.DoTaskAdapter
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class DoTaskFragment : BaseFragment<DoTaskPresenter>(), DoTaskContract.View {
    private lateinit var mDoTaskAdapter: DoTaskAdapter
    /**
     * Stays false until the first sign info arrives, so a tap before then still sends a check-in
     * request.
     */
    private var todayStatus: Boolean = false

    override fun initView() {
        super.initView()

        view!!.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.nav_task)
        mDoTaskAdapter = DoTaskAdapter()
    }

    override fun initData() {
        super.initData()

        mPresenter.requestSignInfo()
    }

    override fun initListener() {
        super.initListener()

        view!!.findViewById<TextView>(R.id.tvSign).onClick {
            // Once today is signed, taps do nothing; there is no toast or other feedback.
            if (!todayStatus) {
                mPresenter.requestSign()
            }
        }
    }

    override fun createPresenter(): DoTaskPresenter? {

        return DoTaskPresenter(this)
    }

    override fun getSignInfo(bean: SignInfoBean.Data) {

        val list = ArrayList<DoSignBean>()
        // One cell per reward, and every cell carries the same contiCheckInDays value.
        bean.rewards.forEach {
            val signBean = DoSignBean(it, bean.contiCheckInDays)
            list.add(signBean)
        }

        todayStatus = bean.todayStatus
        if (bean.todayStatus) {
            view!!.findViewById<TextView>(R.id.tvSign).text = "已签到"
            view!!.findViewById<TextView>(R.id.tvSign).background = ResourceUtils.getDrawable(R.drawable.btn_sign_bg)
        } else {
            view!!.findViewById<TextView>(R.id.tvSign).text = "签到"
            view!!.findViewById<TextView>(R.id.tvSign).background = ResourceUtils.getDrawable(R.drawable.btn_un_sign_bg)
        }

        // Span count equals totalDays, so totalDays 7 lays seven rewards in one row.
        // GridLayoutManager throws if the count is below 1.
        view!!.findViewById<RecyclerView>(R.id.ryTask).layoutManager =
            GridLayoutManager(context, bean.totalDays)
        // The layout manager and adapter are reassigned on every refresh, such as after each
        // successful check-in.
        view!!.findViewById<RecyclerView>(R.id.ryTask).adapter = mDoTaskAdapter
        mDoTaskAdapter.setList(list)
    }

    override fun getTaskListMenu(list: List<TaskMenuBean.Data>) {}

    override fun showLoadingDialog() {
        // Runs the interface's default behaviour first, then the fragment's own showLoading.
        super<DoTaskContract.View>.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super<DoTaskContract.View>.dismissLoadingDialog()
        dismissLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_do_task
    }
}
