/*
 * Shows the signed-in user's profile area and routes taps from it to the login screen or the
 * matching feature screens. It reads the login flag and profile fields from shared preferences
 * through SPUtils. Whenever the fragment resumes or is shown again, updatePersonInfo first draws
 * the header from those stored values. If the user is logged in, the presenter is then asked for
 * fresh data, and it answers through getMine, which fills in the diamond count and the contact
 * text.
 */
package com.fenritor.lottery.ui.mine.index.view

import com.blankj.utilcode.util.SPUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MineContract
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.mine.diamond_detail.view.DiamondDetailActivity
import com.fenritor.lottery.ui.mine.index.Presenter.MinePresenter
import com.fenritor.lottery.ui.mine.index.model.bean.MineInfoBean
import com.fenritor.lottery.ui.mine.my_collection.view.MyCollectionActivity
import com.fenritor.lottery.ui.mine.my_exchange.view.MyExchangeActivity
import com.fenritor.lottery.ui.mine.my_lottery.view.MyLotteryActivity
import com.fenritor.lottery.ui.mine.person_info.view.PersonInfoActivity
import com.fenritor.lottery.ui.mine.setting.SettingActivity
import com.fenritor.lottery.utils.glide.GlideUtil
import com.kotlin.baselibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_mine.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : BaseFragment<MinePresenter>(), MineContract.View {

    /**
     * Each guarded handler reads "isLogin" at tap time rather than at bind time, so a login or
     * logout takes effect without re-binding listeners. While logged out, these taps open
     * LoginActivity.
     */
    override fun initListener() {
        super.initListener()
        toolbarTitle.text = getString(R.string.nav_mine)
        // While logged in, tapping this row does nothing; only the avatar opens the profile
        // screen.
        llUserInfo.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            }
        }
        ivAvatar.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<PersonInfoActivity>()
            }
        }
        tivMyCollection.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MyCollectionActivity>()
            }
        }
        tivMyLottery.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MyLotteryActivity>()
            }
        }
        llMyExchange.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MyExchangeActivity>()
            }
        }
        llDiamond.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<DiamondDetailActivity>()
            }
        }
        // Settings is reachable whether or not the user is logged in.
        llSetting.onClick {
            startActivity<SettingActivity>()
        }
        llCustomer.onClick {
            //联系客服
        }
    }

    override fun onResume() {
        super.onResume()
        updatePersonInfo()
        if (SPUtils.getInstance().getBoolean("isLogin")) {
            mPresenter.requestMineInfo()
        }
    }

    /**
     * A fragment switched with show/hide gets no onResume when shown again, so this repeats the
     * refresh done in onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updatePersonInfo()
            if (SPUtils.getInstance().getBoolean("isLogin")) {
                mPresenter.requestMineInfo()
            }
        }
    }

    /**
     * Draws the header only from stored preferences, without waiting for the network; getMine
     * later overwrites the diamond count.
     */
    private fun updatePersonInfo() {
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            tvNickName.text = SPUtils.getInstance().getString("nickName")
            tvUserId.text = "id: ${SPUtils.getInstance().getString("uid")}"
            GlideUtil.showCircle(SPUtils.getInstance().getString("avatar"), ivAvatar)
        } else {
            tvNickName.text = getString(R.string.login)
            tvUserId.text = "体验更精彩"
            // Clears the diamond count so a previous account's balance is not left visible after
            // logout.
            tvDiamondCount.text = ""
            GlideUtil.showCircle(R.drawable.default_user_head_bg, ivAvatar)
        }
    }

    /**
     * The presenter is given this view so that it can call back into getMine.
     */
    override fun createPresenter(): MinePresenter = MinePresenter(this)

    /**
     * The diamond count is filled from the response; for example, a diamondTotal of 12 shows
     * "剩余：12钻石". A null or empty csContact leaves the current contact text as it is.
     */
    override fun getMine(bean: MineInfoBean.Data) {
        tvDiamondCount.text = "剩余：${bean.diamondTotal}钻石"
        if (!bean.csContact.isNullOrEmpty()) tvContract.text = bean.csContact
    }

    override fun getLayoutId() = R.layout.fragment_mine

}
