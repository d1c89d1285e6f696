/*
 * Shows summary rows as text cards: swapData replaces the whole list and redraws every row. Each
 * bind sets the row's text and fills its background with the grade colour through
 * RestartManager.applyTalentStyle.
 */
package com.calsalix.lib_restart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/** The summary rows, coloured by their tier's grade. */
class SummaryAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<SummaryAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = ArrayList<SummaryItem>()

    fun swapData(list: List<SummaryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.restart_item_summary, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].text
        // Passing false leaves every row without the selection border, since nothing here selects
        // a row.
        RestartManager.applyTalentStyle(holder.text, false, items[position].grade)
    }
}
