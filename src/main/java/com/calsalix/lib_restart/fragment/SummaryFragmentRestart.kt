/*
 * Shows the end-of-life summary screen. It reads the life's final attributes, ranks each one
 * against graded entries from SummaryStore, lists the results in a RecyclerView, and shows the
 * three picked talents as tappable cards. initView binds the views and styles the talent cards,
 * and initData builds the seven summary rows and then registers for RestartEvent. Tapping the
 * restart button only posts an event. onRestartEvent then raises the shared retry count, runs the
 * END task, stores the highlighted talent's id as EXT for the next talent draw, and calls
 * clickRestartNow.
 */
package com.calsalix.lib_restart.fragment

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.nativelib.PageHelper
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.RestartItem
import com.calsalix.lib_restart.RestartManager
import com.calsalix.lib_restart.SummaryAdapter
import com.calsalix.lib_restart.SummaryItem
import com.calsalix.lib_restart.SummaryStore
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SummaryFragmentRestart : RestartBaseFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var clRestartNow: View
    lateinit var tvTalent1: TextView
    lateinit var tvTalent2: TextView
    lateinit var tvTalent3: TextView
    lateinit var ivTalent1: ImageView
    lateinit var ivTalent2: ImageView
    lateinit var ivTalent3: ImageView
    lateinit var clTalent1: View
    lateinit var clTalent2: View
    lateinit var clTalent3: View
    /**
     * Rows shown in the list, filled in order by addSummary; the item decoration reads its size to
     * find the last row.
     */
    val summaryData = ArrayList<SummaryItem>()
    /**
     * The three view lists hold the cards in slot order 1 to 3, so one index into selectedTalents
     * reaches the matching card in each list.
     */
    val talentTexts = ArrayList<TextView>()
    val talentIcons = ArrayList<View>()
    val talentParents = ArrayList<View>()
    /**
     * Talent whose card is highlighted. refreshTalentSelection compares each selected talent to
     * it, and onRestartEvent writes its id to EXT, or an empty value when it is null.
     */
    var selectedTalent: RestartItem? = null

    // 使用 by lazy 延迟初始化 viewModel
    private val viewModel: LifeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LifeViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_summary

    override fun initView() {
        rootView.setBackgroundResource(R.mipmap.restart_window_bg)
        clRestartNow = rootView.findViewById(R.id.cl_restart_now)
        recyclerView = rootView.findViewById(R.id.recycler_view)

        tvTalent1 = rootView.findViewById(R.id.tv_talent1)
        tvTalent2 = rootView.findViewById(R.id.tv_talent2)
        tvTalent3 = rootView.findViewById(R.id.tv_talent3)

        ivTalent1 = rootView.findViewById(R.id.iv_talent1)
        ivTalent2 = rootView.findViewById(R.id.iv_talent2)
        ivTalent3 = rootView.findViewById(R.id.iv_talent3)

        clTalent1 = rootView.findViewById(R.id.cl_talent1)
        clTalent2 = rootView.findViewById(R.id.cl_talent2)
        clTalent3 = rootView.findViewById(R.id.cl_talent3)

        talentTexts.add(tvTalent1)
        talentTexts.add(tvTalent2)
        talentTexts.add(tvTalent3)

        talentIcons.add(ivTalent1)
        talentIcons.add(ivTalent2)
        talentIcons.add(ivTalent3)

        talentParents.add(clTalent1)
        talentParents.add(clTalent2)
        talentParents.add(clTalent3)

        val talentData = RestartManager.getInstance().talentManager
        // 将三个天赋数据设置到 UI 上
        if (talentData.selectedTalents.size == 3) {
            talentData.selectedTalents.forEachIndexed { index, restartItem ->
                talentTexts[index].text = restartItem.talent.displayText()
                talentParents[index].setOnClickListener(SummaryClickListener(this))
            }
        }
        // This runs even when the count check failed. It walks selectedTalents by index into the
        // three-slot lists, so it expects at most three entries.
        refreshTalentSelection()

        PageHelper.addClickScale(clRestartNow)

        // The click only posts through RestartManager; the real work happens in onRestartEvent on
        // the main thread, after this fragment has registered in initData.
        clRestartNow.setOnClickListener {
            RestartManager.getInstance().post(RestartEvent())
        }

        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams

                // 如果是最后一项，就不需要设置底部边距，否则设置底部边距为 6
                if (layoutParams.viewLayoutPosition < summaryData.size - 1) {
                    // With seven rows, positions 0 to 5 get a 6 px bottom gap and position 6 gets
                    // none.
                    outRect.set(0, 0, 0, 6)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        })
    }

    override fun initData() {
        // Rows appear in the list in this call order. Each call also runs the SUMMARY task before
        // it reads the attributes.
        addSummary("颜值", "CHR")
        addSummary("智力", "INT")
        addSummary("体质", "STR")
        addSummary("家境", "MNY")
        addSummary("快乐", "SPR")
        addSummary("享年", "AGE")
        addSummary("总评", "SUM")

        // The adapter gets the list only after every row is built. A type with no matching grade
        // adds no row, so the list can hold fewer than seven.
        val summaryAdapter = SummaryAdapter(requireActivity())
        recyclerView.adapter = summaryAdapter
        summaryAdapter.swapData(summaryData)

        RestartManager.getInstance().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        Log.d("SummaryFragment::", "onRestartEvent: ")
        if (viewModel == null || activity == null || activity?.isFinishing == true) {
            return
        }
        // The raised count is what TalentDrawFragmentRestart reads through getRetryCount and
        // passes to TalentStats.getAdjust("TIMES", ...) to reweight its draws.
        viewModel.store.put(
            "RETRY_COUNT",
            viewModel.getRetryCount() + 1
        )

        // 重生结束
        RestartManager.getInstance().taskManager.run(
            "END",
            RestartManager.getInstance().lifeProperty
        )

        // 记录选中天赋
        val selectedTalentTmp = this.selectedTalent
        // The talent draw screen matches EXT against talent keys, so the talent highlighted here
        // takes the first slot of the next draw.
        if (selectedTalentTmp != null) {
            RestartManager.getInstance().lifeProperty.setAttr(
                "EXT",
                selectedTalentTmp.talent.id.toString()
            )
        } else {
            RestartManager.getInstance().lifeProperty.setAttr("EXT", "")
        }
        
        // clickRestartNow runs last, after the END task has run and EXT has been written.
        clickRestartNow()
    }

    override fun isRestartable() = true

    /**
     * Gives the card equal to selectedTalent the selected style and a visible icon. Every other
     * card gets the unselected style for its grade and a hidden icon; a null selection hides all
     * icons.
     */
    fun refreshTalentSelection() {
        RestartManager.getInstance().talentManager.selectedTalents.forEachIndexed { index, restartItem ->
            val parent = talentParents[index]
            RestartManager.applyTalentStyle(
                parent,
                restartItem == selectedTalent,
                restartItem.talent.grade
            )
            talentIcons[index].visibility =
                if (restartItem == selectedTalent) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val PAGE_INDEX = 0
    }

    /**
     * 添加总结信息到列表
     * 根据传入的描述和类型，获取对应的数值并计算其所在的层级，
     * 以此设置总结信息的描述，并将总结信息添加到总结数据列表中。
     *
     * @param desc 使用者自定义的描述信息。
     * @param type 总结的类型，用于从总结管理器中获取相应的数值和总结描述列表。
     */
    fun addSummary(desc: String, type: String) {
        // Runs the SUMMARY task against lifeProperty on every call, so initData's seven calls run
        // it seven times.
        RestartManager.getInstance().taskManager.run(
            "SUMMARY",
            RestartManager.getInstance().lifeProperty
        )

        val property = RestartManager.getInstance().lifeProperty
        // Maps each type to the attribute it reads: most types read the H-prefixed attribute,
        // while SUM reads SUM itself. A type missing from the map fails the !! with a
        // NullPointerException.
        val v: Int = hashMapOf(
            "AGE" to PageHelper.toInt(property.getAttr("HAGE")),
            "CHR" to PageHelper.toInt(property.getAttr("HCHR")),
            "INT" to PageHelper.toInt(property.getAttr("HINT")),
            "STR" to PageHelper.toInt(property.getAttr("HSTR")),
            "MNY" to PageHelper.toInt(property.getAttr("HMNY")),
            "SPR" to PageHelper.toInt(property.getAttr("HSPR")),
            "SUM" to PageHelper.toInt(property.getAttr("SUM")),
        )[type]!!

        // grade starts one past the last index, so the pre-decrement in the loop checks indices
        // from the last one down to 0.
        var grade = SummaryStore.summaryData[type]!!.size
        Log.d("SummaryManager::", "type: $type, value: $v")
        var bean: SummaryItem? = null
        while (--grade >= 0) {
            val item = SummaryStore.summaryData[type]!![grade]
            // Scanning from the last entry down, it stops at the first entry whose min is 0 or at
            // most v. Example: with mins [0, 3, 7] and v = 5, index 2 is skipped (5 < 7) and index
            // 1 is picked; v = -1 falls to index 0 through min 0. If nothing matches, bean stays
            // null and no row is added.
            if (item.min == 0 || v >= item.min) {
                bean = item
                break
            }
        }
        Log.d("SummaryFragment::", "format:desc: $desc,  bean: $bean")
        // 设置总结信息的描述，将描述、数值和总结描述拼接起来
        bean?.text = "$desc: $v ${bean?.judge}"
        bean?.let { summaryData.add(it) }
    }
}
