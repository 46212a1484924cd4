/*
 * Shows one lottery: it reads an "id" extra, asks LotteryPresenter for the details, and fills the
 * screen when getDetailData is called back. getDetailData stores the ids, the participation state
 * and the draw time in fields, then starts the countdown timer. If the user is logged in and has
 * not taken part, it also loads a rewarded ad. When that ad succeeds, the details are requested
 * again so the participation state refreshes. A login event over EventBus also loads the ad.
 * onDestroy unregisters from EventBus and stops the timer.
 */
package com.fenritor.lottery.ui.home.lottery_detail.view

import com.blankj.utilcode.constant.TimeConstants
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.ad.reward_video.LotteryDetailAdUtil
import com.fenritor.lottery.bean.LoginOperationEventBusBean
import com.fenritor.lottery.config.CommonConfig.INIT_POLLING_TIME
import com.fenritor.lottery.config.CommonConfig.LOGIN_OPERATION_LOGIN
import com.fenritor.lottery.config.CommonConfig.POLLING_TIME
import com.fenritor.lottery.contract.LotteryDetailContract
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.ui.home.lottery_detail.presenter.LotteryPresenter
import com.fenritor.lottery.ui.home.lottery_detail.widget.LotteryHasWonAdapter
import com.fenritor.lottery.ui.home.lottery_detail.widget.LotteryLabelAdapter
import com.fenritor.lottery.ui.home.lottery_detail.widget.LotteryParticipateAdapter
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.mine.my_exchange.view.MyExchangeActivity
import com.fenritor.lottery.ui.mine.my_lottery.view.MyLotteryActivity
import com.fenritor.lottery.utils.glide.GlideUtil
import com.kotlin.baselibrary.ui.activity.BaseActivity

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_lottery_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 抽奖详情
 */
class LotteryDetailActivity: BaseActivity<LotteryPresenter>(), LotteryDetailContract.View {

    /**
     * getDetailData passes at most six users here, which matches the six-column grid set up in
     * initView.
     */
    private val mParticipateAdapter by lazy { LotteryParticipateAdapter() }           // 前6名的参与用户
    /**
     * Created in initView; every use goes through ?. so ad calls made before then are skipped.
     */
    private var mLotteryDetailAdUtil: LotteryDetailAdUtil? = null                     // 观看激励视频

    private val mLotteryHasWonAdapter by lazy { LotteryHasWonAdapter() }              // 往期中奖
    private val mLotteryLabelAdapter by lazy { LotteryLabelAdapter() }                // 标签
    /**
     * Set only from detail data; the collect button sends its opposite so each tap asks the server
     * for a toggle.
     */
    private var isCollection = false                                                  // 是否收藏
    private var lotteryId: Int? = null                                                // 抽奖详情id
    private var activityId: Int? = null                                               // 抽奖活动id
    private var shopId: Int? = null                                                   // 商品id
    /**
     * Milliseconds, since the countdown subtracts TimeUtils.getNowMills from it; 0 means no
     * details have loaded yet, which onResume checks.
     */
    internal var announcedTime = 0L                                                   // 开奖时间
    /**
     * Null whenever no timer runs; startPolling and pausePolling use that null as their running
     * flag.
     */
    private var mDisposable: Disposable? = null
    /**
     * Blocks both the ad on the participate button and the ad load after a login once the user has
     * joined.
     */
    private var isParticipated = false                                                // 是否已抽奖

    /**
     * Needs activityId from a previous detail load; if the details have not arrived yet, a login
     * event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOperation(bean: LoginOperationEventBusBean) {
        if (bean.flag == LOGIN_OPERATION_LOGIN && !isParticipated) {
            activityId?.let {
                mLotteryDetailAdUtil?.loadAd(this, it, object : LotteryDetailAdUtil.AdCallBack {
                    override fun onSuccess() {
                        // Reloading after the ad rewards the user picks up the new participated
                        // state from the server.
                        lotteryId?.let { mPresenter.requestLotteryDetail(it) }
                    }
                })
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_lottery_detail

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        ryParticipateUsers.layoutManager = GridLayoutManager(this, 6)
        ryParticipateUsers.adapter = this.mParticipateAdapter

        ryHasWon.layoutManager = LinearLayoutManager(this)
        ryHasWon.adapter = this.mLotteryHasWonAdapter

        ryLabel.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        ryLabel.adapter = this.mLotteryLabelAdapter
        mLotteryDetailAdUtil = LotteryDetailAdUtil()
    }

    override fun initData() {
        super.initData()
        // getInt gives 0 when the key is absent, so lotteryId is null only when the intent has no
        // extras at all.
        intent?.extras?.let { lotteryId = it.getInt("id") }
        lotteryId?.let { mPresenter.requestLotteryDetail(it) }
    }

    override fun onResume() {
        super.onResume()
        // Skipped until details supply a draw time; startPolling does nothing if a timer is
        // already running.
        if (announcedTime != 0L) {
            startPolling()
        }
    }

    override fun createPresenter() = LotteryPresenter(this, this)

    override fun initListener() {
        super.initListener()
        // 更多参与者
        tvSeeParticipateMore.onClick {
            // activityId stays null until the first getDetailData, so an early tap shows the error
            // toast instead.
            activityId?.let { startActivity<ParticipateMoreActivity>("id" to it) } ?: ToastUtils.showShort("获取活动id异常，请稍后重试")
        }

        // 往期获奖
        tvHasWonMore.onClick {
            activityId?.let { startActivity<HasWonActivity>("id" to it) } ?: ToastUtils.showShort("获取活动id异常，请稍后重试")
        }

        // 商品收藏
        ivShopCollection.onClick {
            // The "isLogin" preference reads false when it was never written, so a fresh install
            // goes to login.
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                // The result reaches the screen only through a later detail callback, which
                // updates isCollection and the icon.
                lotteryId?.let { mPresenter.collectionOperation(it, !isCollection) }
            }
        }

        // 参与抽奖
        tvParticipate.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                if (!isParticipated) {
                    // Shows the ad that was loaded earlier by getDetailData or by the login event.
                    mLotteryDetailAdUtil?.showAd()
                } else ToastUtils.showShort("您已参与活动了！")
            }
        }

        // 我的兑换
        tivMyExchange.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MyExchangeActivity>()
            }
        }

        // 我的抽奖
        tivMyLottery.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MyLotteryActivity>()
            }
        }

        // 立即兑换
        tvExchangeNow.onClick {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivity<LoginActivity>()
            } else {
                // The loading dialog opens before the request; nothing happens while shopId is
                // still null.
                shopId?.let { showLoadingDialog(); mPresenter.requestExchangeShopInfo(it) }
            }
        }
    }

    /**
     * 数据回调
     */
    override fun getDetailData(bean: LotteryDetailBean.Data) {
        // 活动id
        activityId = bean.id
        // 商品id
        shopId = bean.item.id

        // Read on every timer tick and by onResume, so a later reload moves the countdown target
        // without restarting the timer.
        announcedTime = bean.announcedTime
        // 是否已收藏
        isCollection = bean.isCollect
        // 是否已抽奖
        isParticipated = bean.participated
        // 商品头图
        GlideUtil.showImage(bean.item.detailPics[0], ivHeadImage)
        // 商品标题
        tvShopTitle.text = bean.title
        // 兑换、收藏数量
        tvShopLikeAndCollect.text = "兑换 ${bean.exchangeNum} 收藏 ${bean.collectNum}"
        // 商品所需钻石
        tvShopDiamondNum.text = "${bean.item.price} 钻石"
        // 商品是否收藏
        ivShopCollection.imageResource = if (bean.isCollect) R.mipmap.ic_shop_collection_select else R.mipmap.ic_shop_collection_unselect
        // 活动期数
        activityNum.text = "抽奖活动：第${bean.periodNum}期"
        // 开奖时间
        tvEndTime.text = "开奖时间：${TimeUtils.getString(bean.announcedTime, 0, TimeConstants.SEC)}"

        // The full participant count, whereas the grid below shows at most six.
        tvParticipateNum.text = "${bean.participateNum}人已参与"

        // 商品描述
        GlideUtil.showImage(bean.item.desc, tvShopDesc)

        // 兑换说明
        GlideUtil.showImage(bean.exchangeDesc, shopExchangeDesc)

        // 参与状态
        if (bean.participated) {
            // Participation changes the button label and background, but the click handler still
            // checks isParticipated.
            tvParticipate.text = "已参与"
            tvParticipate.background = ResourceUtils.getDrawable(R.drawable.already_participate_lottery_btn)
        } else {
            tvParticipate.text = "参与抽奖"
            tvParticipate.background = ResourceUtils.getDrawable(R.drawable.participate_lottery_btn)
        }

        // 标签
        if (!bean.labels.isNullOrEmpty()) {
            // An empty or null label list hides the strip rather than showing an empty row.
            mLotteryLabelAdapter.setList(bean.labels)
            ryLabel.visibility = View.VISIBLE
        } else
            ryLabel.visibility = View.GONE

        // 前6名参与者头像
        if (bean.participateUser.isNotEmpty()) {
            // For example, with 10 participants subList(0, 6) keeps indices 0 to 5. An empty list
            // leaves the adapter's previous contents unchanged.
            if (bean.participateUser.size > 6) {
                this.mParticipateAdapter.setList(bean.participateUser.subList(0, 6))
            } else {
                mParticipateAdapter.setList(bean.participateUser)
            }
        }

        // 往期获奖
        if (bean.pastWinners.isNullOrEmpty()) {
            // The placeholder shows when there are no past winners; the winners list is only
            // filled when there are some.
            tvHasWonNoData.visibility = View.VISIBLE
        } else {
            tvHasWonNoData.visibility = View.GONE
            mLotteryHasWonAdapter.setList(bean.pastWinners)
        }
        // A repeated detail load, such as one after an ad reward, reuses the running timer.
        startPolling()
        // The ad is tied to the activity id; its success callback reloads the details by
        // lotteryId.
        if (!bean.participated && SPUtils.getInstance().getBoolean("isLogin")) {
            mLotteryDetailAdUtil?.loadAd(this, bean.id, object : LotteryDetailAdUtil.AdCallBack{
                override fun onSuccess() {
                    lotteryId?.let { mPresenter.requestLotteryDetail(it) }
                }
            })
        }
    }

    /**
     * 计时器开始
     */
    private fun startPolling() {
        // The guard keeps repeated calls from stacking several intervals.
        if (mDisposable == null) {
            // Waits INIT_POLLING_TIME seconds, then ticks every POLLING_TIME seconds.
            // Flowable.interval emits on RxJava's computation scheduler by default, which is why
            // the tick work is posted to the UI thread.
            mDisposable = Flowable.interval(INIT_POLLING_TIME, POLLING_TIME, TimeUnit.SECONDS)
                .doOnNext {
                    runOnUiThread {
                        // The field is read at each tick, so it always reflects the latest detail
                        // data.
                        getDistanceTimeAll(announcedTime, TimeUtils.getNowMills())
                    }
                }
                .doOnError {
                    val toast =
                        Toast.makeText(this@LotteryDetailActivity, it.message.toString(), Toast.LENGTH_SHORT)
                    toast.show()
                }
                .subscribe()
        }
    }

    /**
     * 暂停计时器
     */
    private fun pausePolling() {
        if (mDisposable != null) {
            // Clearing the reference after dispose lets startPolling create a fresh timer later.
            mDisposable!!.dispose()
            mDisposable = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops the interval so it no longer posts updates after the activity is gone.
        pausePolling()
    }

    /**
     * 计算时间差
     */
    internal fun getDistanceTimeAll(futureTime: Long, nowTime: Long) {
        // For example, a diff of 90,061,000 ms gives day 1, hour 1, min 1 and second 1. Each unit
        // subtracts the larger units already counted.
        var diff = futureTime - nowTime
        // A draw time in the past is clamped to 0, so every unit is 0 and the last branch hides
        // the countdown.
        if (futureTime < nowTime) {
            diff = 0
        }

        val day = diff / (24 * 60 * 60 * 1000)
        val hour = diff / (60 * 60 * 1000) - day * 24
        val min = diff / (60 * 1000) - day * 24 * 60 - hour * 60
        val second = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        // Each branch keys on the largest non-zero unit and hides the views for larger units. This
        // method never sets those views visible again.
        if (day != 0L) {
            tvTimeDay?.text = "$day"
            tvTimeHour?.text = "$hour"
            tvTimeMin?.text = "$min"
            tvTimeSec?.text = "$second"
        } else if (hour != 0L) {
            // For example, 3,661,000 ms gives day 0, hour 1, min 1 and second 1, so only the day
            // views are hidden.
            tvTimeDay?.visibility = View.GONE
            tvTimeDayDesc?.visibility = View.GONE
            tvTimeHour?.text = "$hour"
            tvTimeMin?.text = "$min"
            tvTimeSec?.text = "$second"
        } else if (min != 0L) {
            tvTimeDay?.visibility = View.GONE
            tvTimeDayDesc?.visibility = View.GONE
            tvTimeHour?.visibility = View.GONE
            tvTimeHourDesc?.visibility = View.GONE
            tvTimeMin?.text = "$min"
            tvTimeSec?.text = "$second"
        } else if (second != 0L) {
            tvTimeDay?.visibility = View.GONE
            tvTimeDayDesc?.visibility = View.GONE
            tvTimeHour?.visibility = View.GONE
            tvTimeHourDesc?.visibility = View.GONE
            tvTimeMin?.visibility = View.GONE
            tvTimeMinDesc?.visibility = View.GONE
            tvTimeSec?.text = "$second"
        } else {
            // All units are zero, meaning the draw time has been reached, so the whole countdown
            // container is hidden.
            llTime?.visibility = View.GONE
        }
    }
}
