/*
 * Binds a list of HistoryDisplayItem rows to item_history_entry views and reports taps. The
 * RecyclerView asks for holders, each holder looks up its three text views once, and binding fills
 * them from the row at that position.
 */
package app.pairing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaldaren.paymon.R

/** The history list: each row shows its title, status label in the status colour, and details. */
class HistoryAdapter(
        private val items: List<HistoryDisplayItem>,
        private val onClick: (HistoryDisplayItem) -> Any?,
) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

  /**
   * requireViewById throws when the inflated layout lacks one of these ids, so a renamed view
   * fails as soon as a holder is made rather than later, on bind.
   */
  class Holder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = ViewCompat.requireViewById(view, R.id.history_item_title)
    val status: TextView = ViewCompat.requireViewById(view, R.id.history_item_status)
    val details: TextView = ViewCompat.requireViewById(view, R.id.history_item_details)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
          Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_entry, parent, false))

  override fun onBindViewHolder(holder: Holder, position: Int) {
    val item = items[position]
    holder.title.text = item.title
    holder.status.text = item.status
    holder.status.setTextColor(item.statusColor)
    holder.details.text = item.details
    // A recycled holder gets a fresh listener on each bind, so a tap reports the row shown now,
    // not the one first bound to that holder.
    holder.itemView.setOnClickListener { onClick(item) }
  }

  /**
   * The count is read from the list passed in, so the list must not change size without the
   * RecyclerView being told.
   */
  override fun getItemCount(): Int = items.size
}
