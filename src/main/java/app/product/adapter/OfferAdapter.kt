/*
 * Lists a variant's offers as text rows: two at most while collapsed, and all of them once
 * toggleExpanded flips the state. Setting variants or toggling redraws every row. An offer with a
 * collection_url gets an appended clickable line that records an analytics event and opens that
 * URL as a deep link from the hosting fragment's activity. Offers without one show their text
 * alone.
 */
package app.product.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import session.UserSession

class OfferAdapter(var productFragment: ProductFragment) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() , View.OnClickListener {
    /**
     * Any assignment, even of the same object, redraws all rows.
     */
    var variants: Variants? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var expanded = false

    fun isExpanded(): Boolean {
        return expanded
    }

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    // While collapsed, at most two offers are shown
    override fun getItemCount(): Int {
        // Examples: 5 offers give 2 collapsed and 5 expanded, 1 offer gives 1 either way, and null
        // variants or offers give 0.
        return variants?.offers?.size?.let { if (!expanded) if (it > 1) 2 else it else it } ?: 0
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val originalText  = variants?.offers?.get(position)?.productOfferText

        val clickableText = "\nMake your selection here>"

        val spannableString = SpannableString(originalText)

        // The link line is added only when the offer has a collection_url. The span covers the
        // first match of the appended phrase in the combined text.
        if (!(variants?.offers?.get(position)?.collection_url.isNullOrEmpty()) )
        {
            val combinedText = "$originalText$clickableText"
            val spannable = SpannableString(combinedText)

            val clickableSpan = object : ClickableSpan() {
                // Reads variants and position when tapped, not when bound, so it uses whatever
                // offers the adapter holds at that moment. Analytics gets the user id, or the
                // guest id if there is none. The deep link needs the fragment's activity to be an
                // AppCompatActivity, or the cast throws.
                override fun onClick(widget: View) {
                    println("Is it working?")
                    // Handle click on "Make your selection here>"
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "product screen")
                    AnalyticsTracker.trackOfferClick(
                        productFragment?.currentProduct()?.title,
                        variants?.offers?.get(position)?.collection_url,
                        "product screen",
                        variants?.offers?.get(position)?.productOfferText,
                        null,
                        UserSession.userId() ?: UserSession.guestId()
                    )
                    Navigator.openDeepLink(
                        productFragment?.activity as AppCompatActivity,
                        variants?.offers?.get(position)?.collection_url,
                        bundle
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Customize the appearance of the clickable part
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.DEFAULT_BOLD
                    ds.color = Color.parseColor("#FC2779") // Set the text color
                }
            }

            // Set the clickable span to the spannable
            spannable.setSpan(
                clickableSpan,
                spannable.indexOf(clickableText),
                spannable.indexOf(clickableText) + clickableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Set the SpannableString to the TextView
            holder.textView.setText(spannable, TextView.BufferType.SPANNABLE)

            // Enable movement method for the TextView to support ClickableSpan
            holder.textView.movementMethod = LinkMovementMethod.getInstance()
        }
        else
        {
            // Set the SpannableString to the TextView
            holder.textView.setText(spannableString, TextView.BufferType.SPANNABLE)

            // Enable movement method for the TextView to support ClickableSpan
            holder.textView.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item, parent, false)
        return OfferViewHolder(binding)
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once per holder rather than on every bind.
         */
        val textView: TextView = itemView.findViewById(R.id.addToCartTextView)
    }

    /**
     * Forwards clicks from the offer text view to the fragment; other view ids are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.addToCartTextView -> {

                productFragment?.onOfferTextClick(view)
            }
        }
    }
}
