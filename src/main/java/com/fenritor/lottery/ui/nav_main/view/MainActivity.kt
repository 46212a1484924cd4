/*
 * Runs the main screen, where a three-column bottom menu switches among the home, task and mine
 * fragments held in one container. Titles, icon ids, tab beans and fragments all share one index
 * order, so a clicked position picks both the bean to highlight and the fragment to show. Each
 * switch marks one bean selected for the adapter to redraw, then hides the previous fragment and
 * shows the new one. Back must be pressed twice within two seconds to leave.
 */
package com.fenritor.lottery.ui.nav_main.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenritor.lottery.R
import com.fenritor.lottery.app_update.UpdateUtil
import com.fenritor.lottery.ui.do_task.index.view.DoTaskFragment
import com.fenritor.lottery.ui.home.index.view.HomeFragment
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.mine.index.view.MineFragment
import com.fenritor.lottery.ui.nav_main.model.MainTabBean
import com.fenritor.lottery.ui.nav_main.widget.MainMenuAdapter
import com.kotlin.baselibrary.ui.activity.BaseNoNetActivity
import org.jetbrains.anko.startActivity

class MainActivity : BaseNoNetActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Index into mFragments of the fragment now shown; setFragmentPosition hides this one before
     * it overwrites the index.
     */
    private var lastIndex: Int = 0//记录点击上一次
    /**
     * Starting tab index; it is never reassigned, so home always opens first.
     */
    private var currentPos: Int = 0
    /**
     * These three arrays are parallel: entry i of each describes tab i, and initTab reads them
     * together, so their lengths must match.
     */
    private val mTitle = arrayOf(StringUtils.getString(R.string.nav_home),
        StringUtils.getString(R.string.nav_task), StringUtils.getString(R.string.nav_mine))
    private val mIconsSelectIds = intArrayOf(R.mipmap.ic_nav_home_select,
                                             R.mipmap.ic_nav_task_select, R.mipmap.ic_nav_mine_select)
    private val mIconUnSelectIds = intArrayOf(R.mipmap.ic_nav_home_un_select,
                                              R.mipmap.ic_nav_task_un_select, R.mipmap.ic_nav_mine_un_select)
    private var mMainTabAdapter: MainMenuAdapter? = null

    private var mFragments: ArrayList<Fragment> = ArrayList()

    private val mMainTabBean: ArrayList<MainTabBean> = ArrayList()


    private val mHomeFragment = HomeFragment()
    private val mDoTaskFragment = DoTaskFragment()
    private val mMineFragment = MineFragment()

    override fun initView() {
        super.initView()
        initTab()
        // A stored nick name of tester turns on the showDebug preference; nothing here turns it
        // off again.
        if(SPUtils.getInstance().getString("nickName") == "tester"){
            SPUtils.getInstance().put("showDebug", true)
        }

    }

    private fun initTab() {
        for (i in mTitle.indices) {
            // Only the first bean starts selected, which matches currentPos 0.
            mMainTabBean.add(MainTabBean(mTitle[i], mIconsSelectIds[i], mIconUnSelectIds[i], i == 0))
        }


        // Fragments are added in tab order, so menu position 1 maps to DoTaskFragment.
        mFragments.add(mHomeFragment)
        mFragments.add(mDoTaskFragment)
        mFragments.add(mMineFragment)
        findViewById<RecyclerView>(R.id.ryMenu).layoutManager = GridLayoutManager(this, 3)
        mMainTabAdapter = MainMenuAdapter()
        findViewById<RecyclerView>(R.id.ryMenu).adapter = mMainTabAdapter
        mMainTabAdapter?.setList(mMainTabBean)
        // On this first call lastIndex and position are both 0, so home is hidden and then shown
        // in the same transaction.
        setFragmentPosition(currentPos)
        updateSelectMenuData(currentPos)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved, so fragments are not restored
    }

    override fun initData() {
        super.initData()
        UpdateUtil.checkUpdate(this@MainActivity, AppUtils.getAppVersionName(), false)
    }


    override fun initListener() {
        super.initListener()
        // The listener is registered only if initTab has already created the adapter; otherwise
        // the ?. call skips registration.
        mMainTabAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                //未登录 任务页面禁止点击
                if (position == 1 && !SPUtils.getInstance().getBoolean("isLogin")) {
                    // Task tab without login: this opens login and returns before the highlight or
                    // the fragment changes.
                    startActivity<LoginActivity>()
                    return
                }
                // The highlight and the fragment swap use the same position, so the menu and the
                // content stay in step.
                updateSelectMenuData(position);
                setFragmentPosition(position)
            }

        })
    }

    private fun setFragmentPosition(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val currentFragment = mFragments[position]
        // lastIndex must be read before it is overwritten; otherwise the new fragment would be the
        // one hidden.
        val lastFragment = mFragments[lastIndex]
        lastIndex = position
        ft.hide(lastFragment)
        // A fragment is attached to flContainer only the first time; later switches just hide and
        // show it, so its view is kept.
        if (!currentFragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(currentFragment).commit()
            ft.add(R.id.flContainer, currentFragment)
        }
        ft.show(currentFragment)
        // commit() would throw if the state has already been saved; this variant still commits.
        ft.commitAllowingStateLoss()
    }


    private fun updateSelectMenuData(pos: Int) {
        for (i in 0 until mMainTabBean.size) {
            // This leaves exactly one bean selected; a pos outside 0..2 would clear them all.
            mMainTabBean[i].isSelect = pos == i
        }
        // Rebinds every row, so convert picks each tab's icon and color from the new flags.
        mMainTabAdapter?.notifyDataSetChanged()
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private var mExitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms is stored; a second at 11500 (gap 1500) exits, while
            // one at 12500 (gap 2500) shows the toast again and resets the time.
            if (System.currentTimeMillis() - mExitTime <= 2000) {
                // Sends the user to the launcher before this activity finishes.
                ActivityUtils.startHomeActivity()
                finish();
            } else {
                mExitTime = System.currentTimeMillis()
                val toast =
                    Toast.makeText(this@MainActivity, "再按一次退出程序", Toast.LENGTH_SHORT)
                toast.show()
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
