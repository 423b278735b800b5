/*
 * Shows collection banners as rounded images whose size comes from the screen width, each able to
 * show a live countdown to its end time. onBindViewHolder loads the image, then either shows the
 * timer with a gradient and offer text or hides them. startCountdown and cancelCountdown keep at
 * most one CollectionCountdownTimer per timer TextView by storing it as that view's tag. Because
 * RecyclerView reuses rows, every bind cancels the timer left on the row before deciding whether
 * to start a new one. Each tile carries its index, item, layout type, row index and section title
 * as tags for the shared click listener.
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
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class CollectionBannerAdapter(
    var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    var clickListener: View.OnClickListener?,
    val mainItemViewIndex: Int?,
    val sectionTitle: String?,
    val layoutType: Int?
) : RecyclerView.Adapter<SimpleHolderSeven>() {

    /**
     * T and Z are quoted literals, so the trailing Z is matched as text and not read as a zone;
     * the formatter is set to UTC, the zone it names.
     */
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Screen width divided by 1.25, set once in init and applied to every inflated row; it stays
     * null when no display metrics are available.
     */
    var itemWidth: Int? = null
    var itemHeight: Int? = null

    /**
     * Counts down to a banner's end in one-second ticks, writing into tv. When it finishes it
     * shows Completed and hides the whole timer container.
     */
    class CollectionCountdownTimer(
        millisInFuture: Long,
        private val tv: TextView,
        private val container: View
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            tv.text = "Completed"
            container.visibility = View.GONE
        }

        // Shows the remaining time as HH:mm:ss
        override fun onTick(millisUntilFinished: Long) {
            // Hours are taken modulo 24, so whole days are dropped: 93,784,000 ms (1 d 2 h 3 min 4
            // s) shows 02:03:04.
            val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
            val minutes = (millisUntilFinished / (1000 * 60)) % 60
            val seconds = (millisUntilFinished / 1000) % 60
            tv.text = "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        }
    }

    init {
        val displayMetrics = activity.resources?.displayMetrics
        // A screen 1080 px wide gives a width of 864 and a height of 576.
        itemWidth = displayMetrics?.let { (it.widthPixels / 1.25).toInt() }
        // Height is two thirds of the width
        itemHeight = itemWidth?.let { (it * 0.6666667f).toInt() }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SimpleHolderSeven, i: Int) {
        val item = items?.get(i)
        Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).context).load(item?.mediaUrl)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).resources.getDimensionPixelSize(
                            R.dimen.tweleve_dp
                        )
                    )
                )
            )
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))

        // A rebind must stop the timer of the item this row showed before, or that timer would
        // keep writing another banner's time into this row.
        cancelCountdown(holder.itemView.findViewById<TextView>(R.id.hours))
        // Only an isTimerEnable of exactly 1 shows the timer. Null or any other value takes the
        // else branch, which hides the timer and clears the gradient and offer text.
        if (item != null && (item.isTimerEnable != null && item.isTimerEnable == 1)) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                .visibility = View.VISIBLE
            // The gradient is set here, and cleared in the else branch, only when SDK_INT is above
            // M; on M and below the foreground is never touched.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).foreground =
                    holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }
            // Null or empty offer text clears whatever text the view already holds.
            if (!item.offerText.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = item.offerText
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }
            val currentTime = SimpleDateFormat(dateFormatPattern)
            currentTime.timeZone = TimeZone.getTimeZone("UTC")
            // Both times must be present, though only endTime is parsed; startTime plays no part
            // in the countdown.
            if (item.endTime.isNullOrEmpty() || item.startTime.isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                    .visibility = View.GONE
            } else {
                // parse throws ParseException if the end time does not match dateFormatPattern;
                // such text hides the timer.
                try {
                    val dateEnd = currentTime.parse(item.endTime)
                    // The duration is end minus now. At 10:00 an end of 12:30 gives 9,000,000 ms.
                    val timeRemaining = dateEnd.time - System.currentTimeMillis()
                    // An end time already past gives a negative duration. CountDownTimer then
                    // calls onFinish at once, which hides the container.
                    startCountdown(
                        timeRemaining,
                        holder.itemView.findViewById<TextView>(R.id.hours),
                        holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                    )
                } catch (e: ParseException) {
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                        .visibility = View.GONE
                }
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                .visibility = View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).foreground = null
            }
            holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
        }

        // The click listener reads these tags to tell which tile of which section was tapped;
        // HomeSectionAdapter.contentOf finds the item under tag_adapter_layout_seven.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_adapter_layout_seven, item)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderSeven {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_seven, parent, false)
        // Sizes the root of the row, not the image. A null width or height leaves the size set in
        // the layout.
        itemWidth?.let{ view.layoutParams.width = it }
        itemHeight?.let{ view.layoutParams.height = it }
        return SimpleHolderSeven(view)
    }

    /**
     * Replaces any timer already tied to tv, then stores the new one as tv's tag under R.id.hours
     * so the next bind or call can cancel it.
     */
    fun startCountdown(timeRemaining: Long, tv: TextView, textViewCollectionBannerTimer: View) {
        cancelCountdown(tv)
        val timer = CollectionCountdownTimer(timeRemaining, tv, textViewCollectionBannerTimer)
        tv.setTag(R.id.hours, timer)
        timer.start()
    }

    private fun cancelCountdown(tv: TextView) {
        (tv.getTag(R.id.hours) as? CountDownTimer)?.cancel()
        tv.setTag(R.id.hours, null)
    }
}
