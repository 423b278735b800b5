/*
 * Shared helpers for search result lists: a DiffUtil callback that matches items by id and
 * compares their contents by equality, and a pre-order label binder. The binder looks for a
 * pre_order tag among an item's comma-separated tags. Only when that tag's date is today or later
 * does it rewrite the holder's add-to-cart text and return true.
 */
package app.search

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.search.Results
import java.util.Date
import java.util.Locale

abstract class SearchResultBinder {
  companion object {

    // region Properties
    val diffCallback: DiffUtil.ItemCallback<Results> =
      object : DiffUtil.ItemCallback<Results>() {
        override fun areItemsTheSame(
          oldItem: Results,
          newItem: Results
        ): Boolean {
          return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
          oldItem: Results,
          newItem: Results
        ): Boolean {
          return oldItem == newItem
        }
      }

    // endregion

    fun bindPreOrder(results: Results?, holder: BaseViewHolder): Boolean {
      return applyPreOrderLabel(results, holder)
    }

    @SuppressLint("SetTextI18n")
    fun applyPreOrderLabel(results: Results?, holder: BaseViewHolder): Boolean {
      val tagsList = results?.tags?.split(",")
      var preOrderTag = ""

      tagsList?.forEach {
        // If several tags contain pre_order:, the last one is used.
        if (it.contains("pre_order:")) {
          preOrderTag = it
        }
      }
      if (preOrderTag.isEmpty()) return false

      val parts = preOrderTag.split(":")
      // parts[1] is the text between the first and second colon, which is expected to be a
      // yyyy-MM-dd date.
      val dateStr = parts[1].trim()

      val currentSystemDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
      val dateTextParts = currentSystemDate.split(" ")
      // The yyyy-MM-dd text has no space, so this keeps the whole date.
      val currentTime = dateTextParts[0]

      val formatter = SimpleDateFormat("yyyy-MM-dd")
      val date1 = formatter.parse(dateStr)
      val formatter2 = SimpleDateFormat("dd-MMM-yy")
      // The label shows the date as day, short month name and two-digit year.
      val datePreOrder = formatter2.format(date1)
      // Fixed-width yyyy-MM-dd strings compare in date order, so a dispatch date equal to today
      // still shows the label.
      return if (dateStr.compareTo(currentTime) >= 0) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_search).textSize = 10f
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_search).text =
          "PRE-ORDER \nDispatches on $datePreOrder"
        true
      } else {
        false
      }
    }
  }
}
