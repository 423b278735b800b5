/*
 * Binds onboarding pages in a RecyclerView: each view is inflated from item_on_boarding, and
 * onBindViewHolder fills in the text and starts a Glide image load for the item at that position.
 * updateItems swaps the whole list, and the count always follows the current list.
 */
package onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.onBoarding.OnBoardingItem
import com.bumptech.glide.Glide

/**
 * One onboarding page per item: its picture from the item's url, its title and its description.
 */
class OnBoardingAdapter(private var items: ArrayList<OnBoardingItem>, private val context: Context) :
    RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    class OnBoardingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw at once if the layout lacks one of these ids, instead
         * of failing later when the page is bound.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.imageOnBoarding)!!
        val title: TextView = view.findViewById<TextView>(R.id.textTitle)!!
        val description: TextView = view.findViewById<TextView>(R.id.textDescription)!!
    }

    fun updateItems(newItems: ArrayList<OnBoardingItem>) {
        // The adapter keeps the caller's list without copying it. notifyDataSetChanged then
        // rebinds every page, because no finer change is reported.
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        return OnBoardingViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_on_boarding, parent, false)
        )
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.description
        // Glide shows the placeholder drawable while the image from the item's url loads. The
        // request is tied to the context given to the adapter.
        Glide.with(context).load(item.url).placeholder(R.drawable.indicator_inactive_background).into(holder.image)
    }

    override fun getItemCount(): Int = items.size
}
