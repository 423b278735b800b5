/*
 * Binds ContentData banners to cards as wide as the screen, each able to show a live countdown to
 * the item's end time. The card size is measured once in init and applied in onCreateViewHolder.
 * onBindViewHolder loads the image with Glide, then either sets up the timer row, gradient and
 * offer text or resets them. The running CountDownTimer is kept as a tag on the holder's hours
 * TextView, so each bind cancels the timer a recycled view still carries before startCountdown may
 * attach a new one.
 */
package app.adapters

import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * A null items list counts as empty; mainItemViewIndex, sectionTitle and layoutType are never
 * displayed, only copied onto each item view as tags.
 */
class BannerFiveAdapter(
    var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    var clickListener: View.OnClickListener?,
    val mainItemViewIndex: Int?,
    val sectionTitle: String?,
    val layoutType: Int?
) : RecyclerView.Adapter<SimpleHolderFive>() {

    /**
     * 'Z' is literal text here, so the formatter is set to UTC, the zone it names.
     */
    val dateFormatPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    var itemWidth: Int? = null
    var itemHeight: Int? = null

    init {
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // Height is two thirds of the width in pixels: a 1080 px screen gives 1080 × 0.6666667 ≈
        // 720.00004, which toInt truncates to 720.
        itemHeight = itemWidth?.times(0.6666666667f)?.toInt()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SimpleHolderFive, position: Int) {
        val data = items?.get(position)
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five))


        // This runs on every bind, before the branch below, so a timer from the item this recycled
        // view showed earlier cannot keep rewriting its hours text or hide its timer row.
        cancelCountdown(holder.itemView.findViewById<TextView>(R.id.hours))

        if (data != null && data.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.VISIBLE

            // The gradient foreground is only applied above API 23 (M); the else branch clears it
            // again for items without a timer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground =
                    holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }

            if (data.offerText != null && data.offerText!!.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = data.offerText
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }

            val formatter = SimpleDateFormat(dateFormatPattern)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            // Both times must be non-empty for the timer to show, yet only endTime is parsed;
            // startTime is not read past this check.
            if (data.endTime == null || data.endTime!!.isEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                    View.GONE
            } else if (data.startTime == null || data.startTime!!.isEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                    View.GONE
            } else {
                // A malformed time makes parse throw ParseException; such text hides the timer.
                try {
                    val endDate = formatter.parse(data.endTime)
                    // The timer counts the time left from now to the end. A non-positive span
                    // finishes immediately and hides the timer.
                    val milliseconds: Long = endDate.time - System.currentTimeMillis()
                    startCountdown(milliseconds, holder.itemView.findViewById<TextView>(R.id.hours), holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer))
                } catch (e: ParseException) {
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                        View.GONE
                }
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground = null
            }
            holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
        }

        // All items share one listener, so these tags are what tell one clicked banner from
        // another; they are rewritten on each bind because the view is reused for other positions.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_five, data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderFive {
        val bannerFiveViewHolder = SimpleHolderFive(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_five, parent, false)
        )

        // The inflated layout's width and height are replaced by the pixel sizes from init; a null
        // size leaves the layout's own value in place.
        itemWidth?.let {
            bannerFiveViewHolder.itemView.layoutParams.width = it
        }
        itemHeight?.let {
            bannerFiveViewHolder.itemView.layoutParams.height = it
        }

        return bannerFiveViewHolder
    }

    /**
     * The tag keyed by R.id.hours is how cancelCountdown finds this timer on the next bind;
     * cancelling first keeps at most one timer per view.
     */
    fun startCountdown(milliseconds: Long, tv: TextView, textViewCollectionBannerTimer: View) {
        cancelCountdown(tv)
        val timer = CountdownTimer(milliseconds, tv ,textViewCollectionBannerTimer)
        tv.setTag(R.id.hours, timer)
        timer.start()
    }

    private fun cancelCountdown(tv: TextView) {
        (tv.getTag(R.id.hours) as? CountDownTimer)?.cancel()
        tv.setTag(R.id.hours, null)
    }

    class CountdownTimer(milliseconds: Long, private val tv: TextView, private val textViewCollectionBannerTimer: View) :
        CountDownTimer(milliseconds, 1000) {
        /**
         * Completed is written to the hours text, but the whole timer row is hidden at the same
         * moment.
         */
        override fun onFinish() {
            tv.text = "Completed"
            textViewCollectionBannerTimer.visibility= View.GONE
        }

        override fun onTick(millisUntilFinished: Long) {
            // Days are dropped by % 24: 90,061,000 ms left gives 25 h % 24 = 1, 1501 min % 60 = 1
            // and 90,061 s % 60 = 1, so the text reads 01:01:01.
            val hours = millisUntilFinished / 3600000 % 24
            val minutes = millisUntilFinished / 60000 % 60
            val seconds = millisUntilFinished / 1000 % 60
            tv.text = String.format("%02d:%02d:%02d",hours,minutes,seconds)

        }
    }
}
