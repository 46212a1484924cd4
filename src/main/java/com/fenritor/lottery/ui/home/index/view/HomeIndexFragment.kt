/*
 * Builds the home index list from a JSON string passed in the fragment arguments. newInstance
 * stores the string under HOME_INDEX_DATA, and onCreate parses it into a HomeBean. initData then
 * flattens that bean into HomeIndexMultiBean rows of type 0 (banner), 1 (ad) and 2 (topic), which
 * HomeIndexMultiAdapter shows in a vertical RecyclerView. Rows are built only if mData is already
 * set when initData runs.
 */
@file:JvmName("HomeIndexFragmentKt")

package com.fenritor.lottery.ui.home.index.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.fenritor.lottery.ui.home.index.model.bean.HomeIndexMultiBean
import com.fenritor.lottery.ui.home.index.widget.HomeIndexMultiAdapter
import com.kotlin.baselibrary.ui.fragment.BaseNoNetFragment

const val HOME_INDEX_DATA = "data"

class HomeIndexFragment : BaseNoNetFragment() {

    //首页要展示的数据
    private var mData: HomeBean? = null

    //Index Adapter
    private lateinit var mHomeIndexMultiAdapter: HomeIndexMultiAdapter

    //Multi View List
    private val mMultiList = ArrayList<HomeIndexMultiBean>()

    override fun getLayoutId(): Int = R.layout.fragment_home_index

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The JSON comes from newInstance and is parsed once, when the fragment is created.
            mData = GsonUtils.fromJson(it.getString(HOME_INDEX_DATA), HomeBean::class.java)
        }
    }


    override fun initData() {
        super.initData()

        mHomeIndexMultiAdapter = HomeIndexMultiAdapter()

        // A LinearLayoutManager built with only a context lays the rows out vertically, one per
        // line.
        requireView().findViewById<RecyclerView>(R.id.ryHomeIndex).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.ryHomeIndex).adapter =
            mHomeIndexMultiAdapter

        mData?.let {
            // Clearing first means a second call rebuilds the list instead of appending duplicate
            // rows.
            mMultiList.clear()

            // 0: banner, 1: ad, 2: topic
            val bannerMultiItemBean = HomeIndexMultiBean(0)
            // The banner row is always added first, even when the banner list is empty.
            bannerMultiItemBean.mBannerList = it.data.banner
            mMultiList.add(bannerMultiItemBean)

            val adList = it.data.padv
            // At most one ad row is added, and only when padv has entries.
            if (adList.isNotEmpty()) {
                val adMultiItemBean = HomeIndexMultiBean(1)
                adMultiItemBean.mAdList = adList
                mMultiList.add(adMultiItemBean)
            }


            val topicList = it.data.subject
            if (topicList.isNotEmpty()) {
                // Each subject becomes its own type-2 row. For example, 2 ads and 3 subjects give
                // 1 banner + 1 ad + 3 topics = 5 rows.
                for (index: Int in topicList.indices) {
                    val multiItemBean = HomeIndexMultiBean(2)
                    multiItemBean.id = topicList[index].id
                    multiItemBean.title = topicList[index].title
                    multiItemBean.activities = topicList[index].activities
                    mMultiList.add(multiItemBean)
                }


            }
            // The adapter receives the whole rebuilt list at once.
            mHomeIndexMultiAdapter.setList(mMultiList)

        }

    }

    companion object {
        /**
         * The raw JSON string is stored in the arguments, so it can be parsed again in onCreate.
         */
        fun newInstance(data: String): HomeIndexFragment {
            val fragment = HomeIndexFragment()
            val args = Bundle()
            args.putString(HOME_INDEX_DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

}
