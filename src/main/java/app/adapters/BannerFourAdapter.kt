/*
 * Binds ContentData banners to full-width cards with rounded image corners, each able to show a
 * live countdown to the item's end time. The card size is computed once in init and applied in
 * onCreateViewHolder. onBindViewHolder loads the image, then either sets up the timer row,
 * gradient and offer text or resets them. Running timers are tracked in the timers map, keyed by
 * each holder's hours TextView: every bind removes and cancels that view's entry, and
 * startCountdown replaces it.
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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * A null items list counts as empty; the last three parameters only end up as tags on each item
 * view.
 */
class BannerFourAdapter(
    var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    var clickListener: View.OnClickListener?,
    val mainItemViewIndex: Int?,
    val sectionTitle: String?,
    val layoutType: Int?
) : RecyclerView.Adapter<SimpleHolderFour>() {

    /**
     * The quoted 'Z' is matched as literal text, so the formatter is set to UTC, the zone it names.
     */
    val dateFormatPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    var itemWidth: Int? = null
    var itemHeight: Int? = null

    init {
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // Height is about 0.4915 of the width: a 1080 px screen gives 1080 × 0.49152542 ≈ 530.85,
        // which toInt truncates to 530.
        itemHeight = itemWidth?.times(0.4915254237288136f)?.toInt()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SimpleHolderFour, position: Int) {
        val data = items?.get(position)
        // The corner radius is the R.dimen.tweleve_dp size in device pixels; because the memory
        // cache is skipped below, each bind reloads from Glide's disk cache or the source.
        val buildGlideUrl = Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.tweleve_dp))))

        buildGlideUrl.skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four))

        // This cancels and forgets the timer started for whatever item this recycled view showed
        // before, so it cannot overwrite this item's hours text or hide its timer row.
        timers.remove(holder.itemView.findViewById<TextView>(R.id.hours))?.cancel()

        if (data != null && data.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.VISIBLE

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground =
                    holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }

            if (data.offerText != null && data.offerText!!.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = data.offerText
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }

            val formatter = SimpleDateFormat(dateFormatPattern)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            // Both times must be non-empty for the timer to show, but only endTime is parsed;
            // startTime is not read past this check.
            if (data.endTime == null || data.endTime!!.isEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                    View.GONE
            } else if (data.startTime == null || data.startTime!!.isEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                    View.GONE
            } else {
                // parse throws ParseException on text that doesn't match the pattern; such text
                // hides the timer.
                try {
                    val endDate = formatter.parse(data.endTime)
                    // The countdown runs the time left from now to the end. A span of zero or less
                    // finishes at once, which hides the timer.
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
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground = null
            }
            holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
        }

        println("url : ${data?.mediaUrl}")
        // Every item shares one listener, so these tags carry what distinguishes one clicked
        // banner from another; they are reset on each bind because holders are reused.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_four, data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderFour {
        val bannerFourViewHolder = SimpleHolderFour(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_four, parent, false)
        )

        // The inflated layout's size is overridden with the pixels from init; a null size keeps
        // the layout's own value.
        itemWidth?.let {
            bannerFourViewHolder.itemView.layoutParams.width = it
        }
        itemHeight?.let {
            bannerFourViewHolder.itemView.layoutParams.height = it
        }

        return bannerFourViewHolder
    }

    /**
     * The map holds at most one timer per hours TextView. Although it is declared below init, it
     * is initialized during construction, before any bind reads it.
     */
    private val timers = HashMap<TextView, CountDownTimer>()

    fun startCountdown(milliseconds: Long, tv: TextView, textViewCollectionBannerTimer: View) {
        val timer = CountdownTimer(milliseconds, tv ,textViewCollectionBannerTimer)
        // put returns the timer previously mapped to tv, which is cancelled so that two timers
        // never write to the same view.
        timers.put(tv, timer)?.cancel()
        timer.start()
    }

    class CountdownTimer(milliseconds: Long, private val tv: TextView, private val textViewCollectionBannerTimer: View) :
        CountDownTimer(milliseconds, 1000) {
        /**
         * Completed is set on the hours text while the timer row is hidden.
         */
        override fun onFinish() {
            tv.text = "Completed"
            textViewCollectionBannerTimer.visibility= View.GONE
        }

        override fun onTick(millisUntilFinished: Long) {
            // 3,723,000 ms left gives 1 h, 62 min % 60 = 2 and 3,723 s % 60 = 3, shown as
            // 01:02:03; a full 24 h left shows 00:00:00 because of % 24.
            val hours = millisUntilFinished / 3600000 % 24
            val minutes = millisUntilFinished / 60000 % 60
            val seconds = millisUntilFinished / 1000 % 60
            tv.text = String.format("%02d:%02d:%02d",hours,minutes,seconds)

        }
    }
}
