/*
 * Shows the task screen: a grid of daily sign-in rewards, plus a tab strip over a pager of task
 * list pages. initView builds the adapters over the shared mFragments and mHomeTabList lists.
 * initData then asks the presenter for sign-in info and the task menu. The answers come back
 * through getSignInfo and getTaskListMenu, which fill the views. Tapping the sign button while not
 * signed shows a reward ad, and the ad's success callback requests the sign-in info again.
 * EventBus registration spans initView to onDestroy, and a login event reloads both data sets.
 */
package com.fenritor.lottery.ui.do_task.index.view

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import com.fenritor.lottery.config.CommonConfig.LOGIN_OPERATION_LOGIN
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenritor.lottery.R
import com.fenritor.lottery.ad.reward_video.SignAdUtil
import com.fenritor.lottery.bean.LoginOperationEventBusBean
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.index.model.bean.DoSignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.ui.do_task.index.presenter.DoTaskPresenter
import com.fenritor.lottery.ui.do_task.index.widget.DoTaskAdapter
import com.fenritor.lottery.ui.do_task.index.widget.TaskPagerAdapter
import com.fenritor.lottery.ui.do_task.task_list.view.TaskListFragment
import com.fenritor.lottery.ui.home.index.model.bean.HomeTabBean
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class DoTaskFragment : BaseFragment<DoTaskPresenter>(), DoTaskContract.View {
    /**
     * Created in initView, so getSignInfo must not run before initView.
     */
    private lateinit var mDoTaskAdapter: DoTaskAdapter
    /**
     * Mirrors the last todayStatus received and stays false until the first answer arrives.
     */
    private var todayStatus: Boolean = false
    /**
     * This list and mHomeTabList are the same instances held by TaskPagerAdapter, so they are
     * refilled in place and kept index-aligned, one page per tab.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mHomeTabList = ArrayList<HomeTabBean>()
    private var currentIndex = 0
    private var mPagerAdapter: TaskPagerAdapter? = null
    private var mSignAdUtil : SignAdUtil? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_do_task
    }

    override fun initView() {
        super.initView()
        // Needed for onLoginOperation to receive events, and matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        view!!.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.nav_task)
        mDoTaskAdapter = DoTaskAdapter()
        mPagerAdapter =
            TaskPagerAdapter(childFragmentManager, mHomeTabList, mFragments)
        view!!.findViewById<ViewPager>(R.id.taskListViewPager).adapter = mPagerAdapter
        view!!.findViewById<ViewPager>(R.id.taskListViewPager).currentItem = currentIndex
        mSignAdUtil = SignAdUtil()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOperation(bean: LoginOperationEventBusBean) {
        // Any other flag value is ignored.
        if (bean.flag == LOGIN_OPERATION_LOGIN) {
            mPresenter.requestSignInfo()
            mPresenter.requestTaskListMenu()
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.requestSignInfo()
        mPresenter.requestTaskListMenu()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwarded to the child pages only when this fragment becomes visible.
        if (!hidden) {
            // Passes hidden=false to every child page, including pages that are not the current
            // one.
            mFragments.forEach {
                it.onHiddenChanged(hidden)
            }
        }
    }


    override fun initListener() {
        super.initListener()
        val tvSign = view!!.findViewById<TextView>(R.id.tvSign)
        tvSign.onClick {
            // Once today is signed, the click does nothing.
            if (!todayStatus) {
                mSignAdUtil?.showAd()
            }
        }
        view!!.findViewById<SlidingTabLayout>(R.id.mTaskListTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                view!!.findViewById<ViewPager>(R.id.taskListViewPager).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }


    override fun createPresenter(): DoTaskPresenter {
        return DoTaskPresenter(this)
    }

    override fun getSignInfo(data: SignInfoBean.Data) {
        val doSignList = ArrayList<DoSignBean>()
        for (sign in data.rewards) {
            // Every reward item carries the same contiCheckInDays value, so each item can be drawn
            // against the current streak.
            doSignList.add(DoSignBean(sign, data.contiCheckInDays))
        }

        todayStatus = data.todayStatus
        val tvSign = view!!.findViewById<TextView>(R.id.tvSign)
        if (data.todayStatus) {
            tvSign.text = "已签到"
            tvSign.background = ResourceUtils.getDrawable(R.drawable.btn_sign_bg)
        } else {
            tvSign.text = "签到"
            tvSign.background = ResourceUtils.getDrawable(R.drawable.btn_un_sign_bg)
        }

        val ryTask = view!!.findViewById<RecyclerView>(R.id.ryTask)
        // The span count equals totalDays, so with totalDays 7 and seven rewards the grid is one
        // row of seven cells. GridLayoutManager needs a span count of at least 1.
        ryTask.layoutManager = GridLayoutManager(context, data.totalDays)

        ryTask.adapter = mDoTaskAdapter
        mDoTaskAdapter.setList(doSignList)
        // This runs on every sign-in refresh, including the one triggered by the ad's own success
        // callback, so each refresh loads another ad.
        if (SPUtils.getInstance().getBoolean("isLogin")) {
            // The cast requires this fragment to be hosted by MainActivity.
            mSignAdUtil?.loadAd(context as MainActivity, object : SignAdUtil.AdCallBack {
                override fun onSuccess() {
                    mPresenter.requestSignInfo()
                }
            })
        }
    }


    override fun getTaskListMenu(data: List<TaskMenuBean.Data>) {
        // Clearing first keeps tabs from doubling when the menu is loaded again after a login
        // event.
        mFragments.clear()
        mHomeTabList.clear()
        for (i in data.indices) {
            mFragments.add(TaskListFragment.newInstance(data[i].id))
            mHomeTabList.add(HomeTabBean(data[i].name, data[i].id))
        }
        // The tab layout is re-bound to the pager after the lists are refilled, so it picks up the
        // new tab names.
        view!!.findViewById<SlidingTabLayout>(R.id.mTaskListTabLayout)
            .setViewPager(view!!.findViewById<ViewPager>(R.id.taskListViewPager))
        mPagerAdapter?.notifyDataSetChanged()

        // Setting the limit to the tab count keeps every page alive, so with 4 tabs all 4 task
        // lists stay created while swiping.
        view!!.findViewById<ViewPager>(R.id.taskListViewPager).offscreenPageLimit = mHomeTabList.size
    }

    override fun showLoadingDialog() {
        // Runs the contract's default first, then the base fragment's loading indicator.
        super<DoTaskContract.View>.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super<DoTaskContract.View>.dismissLoadingDialog()
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
