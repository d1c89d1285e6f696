/*
 * Draws the ten talents offered at the start of a life and hands them to a ChooseTalentAdapter.
 * initView turns base grade rarities into weights and reweights them by TalentStats adjustments
 * for the retry count and achievements. It then groups all talents by grade and fills ten slots,
 * each by a weighted dice roll for the grade and a uniform pick inside that grade. If the EXT
 * attribute names a known talent, that talent takes the first slot instead of a draw. initData
 * observes the view model's chosenTalents and registers for RestartEvent, whose handler just calls
 * clickRestartNow.
 */
package com.calsalix.lib_restart.fragment

import android.util.Log
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.netease.nimlib.nativelib.PageHelper
import com.calsalix.lib_restart.ChooseTalentAdapter
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.RestartItem
import com.calsalix.lib_restart.RestartManager
import com.calsalix.lib_restart.TalentData
import com.calsalix.lib_restart.TalentStats
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor

class TalentDrawFragmentRestart : RestartBaseFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var tvChooseTalent: TextView

    // 使用 by lazy 延迟初始化 viewModel
    private val viewModel: LifeViewModel by lazy {
        // The activity is the scope, as on the summary screen, so both screens share the retry count.
        ViewModelProvider(requireActivity()).get(
            LifeViewModel::class.java
        )
    }

    override fun getLayoutId() = R.layout.fragment_talent_draw

    override fun initView() {
        rootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        tvChooseTalent = rootView.findViewById(R.id.tv_choose_talent)

        val chooseTalentAdapter = ChooseTalentAdapter(requireActivity(), viewModel)
        val talentLists = ArrayList<RestartItem>()
        // This is the retry count from the activity-scoped view model, and it feeds the TIMES
        // adjustment below.
        val retryCnt = viewModel.getRetryCount()

        // 获取天赋数据
        val talentData = RestartManager.getInstance().talentManager

        // 稀有度
        val pAttr = hashMapOf(
            1 to 100,
            2 to 10,
            3 to 1
        )
        // 权重
        val pAdjust = hashMapOf(
            1 to 1,
            2 to 1,
            3 to 1
        )

        // 按重开次数调整权重
        val badAdjust = TalentStats.getAdjust(
            "TIMES",
            retryCnt
        )
        // 按成就调整权重
        val achAdjust = TalentStats.getAdjust("achievement", 0)
        // 将调整值叠加到权重
        for ((k, v) in badAdjust) {
            // Each adjustment adds v - 1 to a weight that starts at 1, so a factor of 1 changes
            // nothing. Example: an achievement factor of 2 for grade 3, with no other change,
            // gives weight 2 and then pAttr[3] = 2.
            pAdjust[k] = pAdjust[k]!! + v - 1
        }
        for ((k, v) in achAdjust) {
            pAdjust[k] = pAdjust[k]!! + v - 1
        }

        for ((k, v) in pAdjust) {
            // With no adjustments each weight is 1, which leaves pAttr {1: 100, 2: 10, 3: 1}.
            pAttr[k] = pAttr[k]!! * v
        }

        val talentsByRate = LinkedTreeMap<Int, ArrayList<TalentData>>()
        // The summary screen writes EXT as the picked talent's id. It is compared with the
        // allTalents keys; with no match, recentChosenTalent stays null and all ten slots are
        // drawn.
        val recentChosenTalentId = RestartManager.getInstance().lifeProperty.getAttr("EXT").toString()
        var recentChosenTalent: TalentData? = null
        for ((k, v) in talentData.allTalents) {
            if (v.grade in talentsByRate.keys) {
                talentsByRate[v.grade]!!.add(v)
            } else {
                talentsByRate[v.grade] = arrayListOf<TalentData>(v)
            }
            if (k == recentChosenTalentId) {
                recentChosenTalent = v
            }
        }

        val chosenTalent = ArrayList<TalentData>()
        for (i in 1..10) {
            // Slot 1 holds the recent talent when one was found. Every other slot is drawn on its
            // own, so the same talent can appear more than once.
            if (recentChosenTalent == null || i != 1) {
                // 随机抽取天赋；上次选中的天赋固定放在第一位
                val dice = (floor(Math.random() * 1000)) - pAttr[3]!!
                var grade = 3
                if (dice >= 0) {
                    val dice2 = dice - pAttr[2]!!
                    grade-- // 2
                    if (dice2 >= 0) {
                        grade--
                        val dice3 = dice2 - pAttr[1]!!
                        if (dice3 >= 0) {
                            grade--
                        }
                    }
                }
                // This steps down to the next non-empty grade. If grade 0 is reached, at least one
                // of its talents must exist.
                while (grade > 0 && talentsByRate[grade].isNullOrEmpty()) grade-- // 向下兼容级数为空的情况
                Log.d(
                    "TalentsManager::",
                    "makeRandomTalentList: rate: $pAttr, grade: $grade"
                )
                val count: Int = talentsByRate[grade]!!.size
                // position lies in 0 until count, so each talent in the grade is equally likely.
                val position = (floor(Math.random() * count) % count).toInt()
                chosenTalent.add(talentsByRate[grade]!![position])
            } else {
                chosenTalent.add(recentChosenTalent)
            }
        }

        // chosenTalent holds exactly ten entries here, one from each pass of the loop above.
        for (i in 0..9) {
            talentLists.add(RestartItem(chosenTalent[i]))
        }

        chooseTalentAdapter.swapData(
            talentLists
        )
        recyclerView.adapter = chooseTalentAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addItemDecoration(TalentDrawItemDecoration())

        PageHelper.addClickScale(tvChooseTalent)
        // The listener is given the adapter that holds these ten items, together with this
        // fragment.
        tvChooseTalent.setOnClickListener(ChooseTalentClickListener(chooseTalentAdapter, this))
    }

    override fun initData() {
        // The observer is tied to the fragment's view, so it ends with this fragment's views.
        viewModel.chosenTalents.observe(viewLifecycleOwner, TalentDrawObserver(this))
        RestartManager.getInstance().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        // Unlike the summary screen, this handler changes neither the retry count nor EXT before
        // restarting.
        clickRestartNow()
    }

    override fun isRestartable() = true

    companion object {
        const val PAGE_INDEX = 0
    }

}
