/*
 * Keeps the drawn talents and, apart from them, the picked positions in tap order, which chosen()
 * maps back to items. Each change to the picks, including the reset in swapData, goes to the view
 * model's chosenTalents. A card gets its border when its position is picked.
 */
package com.calsalix.lib_restart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/** The drawn talents; a tap picks or drops one (at most three) and publishes the picks. */
class ChooseTalentAdapter(private val activity: FragmentActivity, private val viewModel: LifeViewModel) :
    RecyclerView.Adapter<ChooseTalentAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = ArrayList<RestartItem>()
    private val picked = ArrayList<Int>()

    fun swapData(list: List<RestartItem>) {
        items.clear()
        items.addAll(list)
        picked.clear()
        viewModel.chosenTalents.value = chosen()
        notifyDataSetChanged()
    }

    fun chosen() = picked.map { items[it] }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.restart_item_talent, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val talent = items[position].talent
        holder.text.text = talent.displayText()
        RestartManager.applyTalentStyle(holder.text, position in picked, talent.grade)
        holder.text.setOnClickListener {
            // Read at tap time, because the holder may have been rebound to another position since
            // it was bound.
            val p = holder.bindingAdapterPosition
            // A picked position is dropped; a new one is added only while fewer than three are
            // picked, so with three picked a tap on another card changes nothing.
            if (p in picked) picked.remove(p) else if (picked.size < 3) picked.add(p)
            viewModel.chosenTalents.value = chosen()
            notifyItemChanged(p)
        }
    }
}
