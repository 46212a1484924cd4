package com.fenritor.lottery.ui.home.index.widget

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.ui.home.index.model.bean.HomeIndexMultiBean
import com.fenritor.lottery.ui.home.more_topic.view.MoreTopicActivity
import kotlinx.coroutines.CoroutineScope

/**
 * @Description : adapter 专题点击 进入更多专题页
 */
internal fun homeIndexMultiAdapterInitTopic1(item: HomeIndexMultiBean): suspend CoroutineScope.(View?) -> Unit = {

    val bundle = Bundle()
    item.id?.let {
        bundle.putInt("id", it)
        bundle.putString("title", item.title)
        ActivityUtils.startActivity(bundle, MoreTopicActivity::class.java)
    } ?: ToastUtils.showShort("获取专题id异常请稍后重试")



}
