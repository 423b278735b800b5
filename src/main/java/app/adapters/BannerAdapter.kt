/*
 * Shows a horizontal list of banner images, each sized from the screen width and loaded with
 * rounded corners. A banner whose timer flag is 1 also shows offer text and counts down to its
 * parsed end time. Any other banner has its timer hidden and its offer text and foreground
 * cleared. Each running countdown is stored as a tag on its row's timer layout, so rebinding a
 * recycled row cancels the old timer before it decides whether to start a new one.
 */
package app.adapters

import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone

/**
 * The three trailing values are only copied onto each bound row as view tags. They are not used in
 * any other way.
 */
class BannerAdapter(var items: ArrayList<ContentData>?, activity: AppCompatActivity, var clickListener: View.OnClickListener?,val mainItemIndex: Int?,val sectionTitle: String?,val layoutType: Int?) : RecyclerView.Adapter<SimpleHolderOne>() {
    /**
     * Both sizes are null when the activity has no display metrics, and the inflated layout then
     * keeps its own width and height.
     */
    var itemWidth: Int?
    var itemHeight: Int?
    val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    init {
        // Item width is the screen width divided by 1.15; height keeps a fixed ratio of that width
        val reducingWidth = 1.15
        // For a screen 1080 pixels wide, the width is 1080 / 1.15 = 939.13, which becomes 939. The
        // height is 939 × 0.68333334 = 641.65, which becomes 641.
        val reducingHeight = 0.68333334f
        val metrics = activity.resources?.displayMetrics
        itemWidth = (metrics?.widthPixels?.div(reducingWidth))?.toInt()
        itemHeight = (itemWidth?.times(reducingHeight))?.toInt()
    }
    /**
     * A null list counts as empty, so no rows are bound.
     */
    override fun getItemCount(): Int =  items?.size ?: 0
    
    override fun onBindViewHolder(holder: SimpleHolderOne, position: Int) {
        // Each row receives the same click listener, which is set at the end of this method. The
        // tags set there carry the item, position and section that tell the rows apart.
        val dataPos = items?.get(position)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageview_showcase_banner)
        ((Glide.with(imageView.context).load(dataPos?.mediaUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(imageView.resources.getDimensionPixelSize(R.dimen.tweleve_dp))))
            .skipMemoryCache(true) as RequestBuilder<*>).placeholder(R.drawable.ic_placeholder) as RequestBuilder<*>).into(imageView)
        (holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).getTag(R.id.textViewCollectionBannerTimer) as? CountDownTimer)?.cancel()
        // Only the exact value 1 enables the timer. The else branch resets everything a recycled
        // row may still show from an earlier timer banner.
        if (dataPos?.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
            // The API check is strictly above M. On M and lower, the gradient foreground is never
            // set or cleared.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { imageView.foreground = holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient) }
            if (!dataPos.offerText.isNullOrEmpty()) { holder.itemView.findViewById<TextView>(R.id.textViewOffer).text= dataPos.offerText } else { holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = "" }
            val simpleDateFormat = SimpleDateFormat(dateFormatPattern)
            // The quoted 'Z' is a literal, so the zone it names, UTC, is set on the format.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            if (!dataPos.endTime.isNullOrEmpty() ) {
                // A start time must be present, but only the end time is parsed.
                if (!dataPos.startTime.isNullOrEmpty() ){
                    // The countdown runs from now to the end time. Text that doesn't match the
                    // pattern hides the timer.
                    val duration = try { simpleDateFormat.parse(dataPos.endTime)?.time?.minus(System.currentTimeMillis()) } catch (e: ParseException) { null }
                    // The hours view and the layout are passed together, so the new timer can
                    // write the text and hide the layout when it ends. The layout also stores the
                    // timer for the cancel step above.
                    if (duration != null) { startCountdown(duration,holder.itemView.findViewById(R.id.hours),holder.itemView.findViewById(R.id.textViewCollectionBannerTimer)) } else { holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE }
                }else{
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            }else{
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            }
        }else{
            // Hiding the layout does not stop a timer. That is done by the cancel step before this
            // branch.
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { imageView.foreground = null }
            holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
        }
        holder.itemView.setOnClickListener(clickListener)
        // These tags are keyed by string resource ids. Each rebind overwrites them, so they always
        // describe the current item.
        holder.itemView.setTag(R.string.tag_adapter_layout_one, dataPos)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderOne {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.adapter_layout_one, parent, false)
        // This overrides the layout's own size before the holder is created.
        itemWidth?.let { view.layoutParams.width = it }
        itemHeight?.let { view.layoutParams.height = it }
        return SimpleHolderOne(view)
    }
    
    /**
     * The timer is stored on the layout before it starts, so a later bind of the same row can
     * always find it and cancel it.
     */
    fun startCountdown(totalTimeInMillis: Long, tv: TextView,textViewCollectionBannerTimer: View) {
        val timer = CountdownTimer(totalTimeInMillis, tv,textViewCollectionBannerTimer)
        textViewCollectionBannerTimer.setTag(R.id.textViewCollectionBannerTimer, timer)
        timer.start()
    }
    
    /**
     * The timer ticks once a second and shows the time left as hours, minutes and seconds.
     */
    internal class CountdownTimer(totalTimeInMillis: Long, private val textView: TextView,private val timerLayout: View) : CountDownTimer(totalTimeInMillis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // For 3,725,000 ms left, this gives 1 hour, then 62 % 60 = 2 minutes, then 3725 % 60 =
            // 5 seconds, shown as "01:02:05". The % 24 keeps hours below 24.
            val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
            val minutes = (millisUntilFinished / (1000 * 60)) % 60
            val seconds = (millisUntilFinished / 1000) % 60
            val hoursString = String.format("%02d", hours)
            val minutesString = String.format("%02d", minutes)
            val secondsString = String.format("%02d", seconds)
            textView.text = "$hoursString:$minutesString:$secondsString"
        }
        /**
         * At the end, the text is set and then the whole timer layout is hidden.
         */
        override fun onFinish() {
            textView.text = "Completed"
            timerLayout.visibility = View.GONE
        }
    }
}
