package com.calsalix.lib_restart.fragment

import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.ChooseTalentAdapter
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartItem
import com.calsalix.lib_restart.RestartManager

/** A gap below every drawn talent. */
class TalentDrawItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 8 dp converted to pixels and truncated. Example: density 2.75 gives 22 px.
        outRect.set(0, 0, 0, (8 * view.resources.displayMetrics.density).toInt())
    }
}

/** Stores exactly three picked talents for this life and moves on to the summary. */
class ChooseTalentClickListener(
    private val adapter: ChooseTalentAdapter,
    private val fragment: TalentDrawFragmentRestart
) : View.OnClickListener {
    override fun onClick(v: View) {
        val chosen = adapter.chosen()
        // The adapter caps picks at three, so this only turns away fewer than three.
        if (chosen.size != 3) {
            Toast.makeText(v.context, R.string.restart_choose_three, Toast.LENGTH_SHORT).show()
            return
        }
        // chosen() maps into a new list, so later taps do not change what is stored.
        RestartManager.getInstance().talentManager.selectedTalents = chosen
        fragment.showPage(SummaryFragmentRestart())
    }
}

/** Shows how many talents are picked on the choose button. */
class TalentDrawObserver(private val fragment: TalentDrawFragmentRestart) : Observer<List<RestartItem>> {
    override fun onChanged(chosen: List<RestartItem>) {
        val button = fragment.tvChooseTalent
        button.text = button.context.getString(R.string.restart_choose_talent, chosen.size)
    }
}

/** Selects the tapped card's talent as the one to inherit. */
class SummaryClickListener(private val fragment: SummaryFragmentRestart) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectedTalent =
            RestartManager.getInstance().talentManager.selectedTalents[fragment.talentParents.indexOf(v)]
        fragment.refreshTalentSelection()
    }
}
