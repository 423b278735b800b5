/*
 * Builds the home screen list: one row per Section, plus a trailing recently viewed row when that
 * list is non-empty. Each section's layoutType picks the row layout (type 2 gets a ViewPager
 * slider, the rest a nested RecyclerView) and also the nested adapter and layout manager. The row
 * position and section title are passed down so that tiles can tag their clicks. The adapter also
 * owns a single loot countdown: startLootTimer chains HourCountdownTimer runs that share a mutable
 * remaining-time box, and an activity lifecycle observer cancels the current run on destroy. For
 * type 11 rows, a VideoEventForwarder passes FwSDK video events to two analytics trackers.
 */
package app.adapters

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.product.adapter.RecentlyViewedAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.velsalin.fireworklibrary.FwSDK
import com.rd.PageIndicatorView
import analytics.AnalyticsTracker3
import analytics.AnalyticsTracker2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.collection.SimpleViewHolder

/**
 * The home page: one row per section of the page JSON, each showing its content through the
 * adapter of its layout type, then the visitor's recently viewed products. Every tile reports its
 * clicks to the one listener the home tab hands in.
 */
class HomeSectionAdapter(
    private val activity: AppCompatActivity,
    private var sections: ArrayList<Section>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null or empty means there is no recently viewed row; set through setRecentlyViewed.
     */
    private var recentlyViewed: ArrayList<RecentlyViewedProduct>? = null
    /**
     * The only loot timer the adapter keeps. startLootTimer cancels it before starting another,
     * and ON_DESTROY cancels it so no further tick writes to the destroyed activity's views.
     */
    private var lootTimer: CountDownTimer? = null

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) lootTimer?.cancel()
        })
    }

    fun getActivity(): AppCompatActivity = activity

    /**
     * Replaces the whole list and redraws every row; no per-item diff is done.
     */
    fun setSections(sections: ArrayList<Section>) {
        this.sections = sections
        notifyDataSetChanged()
    }

    fun setRecentlyViewed(products: ArrayList<RecentlyViewedProduct>?) {
        recentlyViewed = products
        notifyDataSetChanged()
    }

    /**
     * For example, 5 sections plus recently viewed products give 6 rows, the last at position 5.
     */
    override fun getItemCount(): Int = sections.size + if (recentlyViewed.isNullOrEmpty()) 0 else 1

    /**
     * The extra row at sections.size gets RECENTLY_VIEWED (-1); a section with a null layoutType
     * is treated as type 1.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == sections.size) RECENTLY_VIEWED else sections[position].layoutType ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 2 gets the slider layout; RECENTLY_VIEWED and every other type share
        // adapter_home_section with its nested RecyclerView.
        return if (viewType == 2) SimpleHolderTwo(inflater.inflate(R.layout.adapter_home_slider, parent, false))
        else SimpleViewHolder(inflater.inflate(R.layout.adapter_home_section, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This lookup runs before the branching, so both inflated layouts must contain
        // textview_section_title; otherwise findViewById finds nothing and setting the text fails.
        val title = holder.itemView.findViewById<TextView>(R.id.textview_section_title)
        if (position == sections.size) {
            title.text = activity.getString(R.string.title_recently_viewed)
            val list = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_section)
            list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The title string just set is passed on as the section name for this row's products.
            list.adapter = RecentlyViewedAdapter(activity, recentlyViewed, clickListener, "home screen", title.text.toString(), null)
            return
        }
        val section = sections[position]
        title.text = section.title
        title.visibility = if (section.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val items = section.contentData
        // The slider holder is bound here and returns early, skipping the choice of layout manager
        // and adapter below.
        if (holder is SimpleHolderTwo) {
            val slider = SliderAdapter(items, clickListener, position, section.title, section.layoutType)
            val pager = holder.itemView.findViewById<ViewPager>(R.id.view_pager_layout_two)
            pager.adapter = slider
            holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two).setCount(slider.count)
            // A recycled pager still has the listener from its previous bind. Clearing first
            // leaves exactly one listener updating the indicator.
            pager.clearOnPageChangeListeners()
            pager.addOnPageChangeListener(PageIndicatorListener(holder, slider))
            return
        }
        // Registers a forwarder carrying this row's position each time a type 11 row is bound;
        // type 11 then falls through to BannerAdapter below.
        if (section.layoutType == 11) FwSDK.setVideoEventListener(VideoEventForwarder(position, this))
        val list = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_section)
        // Type 13 gets a four-column grid, type 9 a two-column grid, types 5 and 6 a vertical
        // list, and every other type a horizontal list.
        list.layoutManager = when (section.layoutType) {
            9, 13 -> GridLayoutManager(activity, if (section.layoutType == 13) 4 else 2)
            5, 6 -> LinearLayoutManager(activity)
            else -> LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        val type = section.layoutType
        list.adapter = when (type) {
            // LayoutThreeAdapter is given an empty list when content is null; the other adapters
            // receive items as it is, null included.
            3 -> LayoutThreeAdapter(items ?: ArrayList(), activity, clickListener, position, section.title, type)
            4 -> BannerFourAdapter(items, activity, clickListener, position, section.title, type)
            5 -> BannerFiveAdapter(items, activity, clickListener, position, section.title, type)
            6 -> BannerSixAdapter(items, activity, clickListener, position, section.title, type)
            7 -> CollectionBannerAdapter(items, activity, clickListener, position, section.title, type)
            8 -> ProductBannerAdapter(items, activity, clickListener, position, section.title, type)
            9 -> ProductCollectionAdapter(items, activity, clickListener, position, section.title, type)
            10 -> LayoutTenAdapter(items, activity, clickListener, position, section.title, type)
            12 -> TwelveLayoutAdapter(items, activity, clickListener, position, section.title, type)
            13 -> LayoutThirteenAdapter(items, activity, clickListener, position, section.title, type)
            else -> BannerAdapter(items, activity, clickListener, position, section.title, type)
        }
    }

    /** Shows the time left as HH:MM:SS on the timer text of a raid banner. */
    fun updateCountdown(view: View, remainingMillis: Long) {
        // Hours are not wrapped at 24, so 90,061,000 ms shows 25:01:01, and any negative value
        // shows 00:00:00. The ?. skips views that lack the timer text.
        val left = if (remainingMillis < 0) 0 else remainingMillis
        view.findViewById<TextView>(R.id.textview_loot_timer)?.text =
            String.format("%02d:%02d:%02d", left / 3600000, left / 60000 % 60, left / 1000 % 60)
    }

    /** Counts a raid's remaining time down on the view, an hour per timer, until it runs out. */
    fun startLootTimer(view: View, remainingMillis: Long) {
        // Cancelling first keeps one loot timer running. The display is updated at once rather
        // than waiting for the first tick.
        lootTimer?.cancel()
        updateCountdown(view, remainingMillis)
        if (remainingMillis <= 0) return
        // The remaining time goes into a mutable box that the HourCountdownTimer decrements on
        // each tick. start returns the timer, which becomes lootTimer.
        lootTimer = HourCountdownTimer(Ref.ObjectRef<Long>().apply { element = remainingMillis }, this, view).start()
    }

    companion object {
        const val RECENTLY_VIEWED = -1
        /**
         * contentOf checks these keys in this order; a view tagged under a key not listed here
         * yields null.
         */
        private val CONTENT_TAGS = intArrayOf(
            R.string.tag_adapter_layout_one, R.string.tag_adapter_layout_two, R.string.tag_adapter_layout_three,
            R.string.tag_adapter_layout_four, R.string.tag_adapter_layout_five, R.string.tag_adapter_layout_six,
            R.string.tag_adapter_layout_seven, R.string.tag_adapter_layout_eight, R.string.tag_adapter_layout_ten,
            R.string.tag_adapter_layout_twelve, R.string.tag_adapter_layout_thirteen
        )

        /** The content item a clicked tile carries, whatever its layout type. */
        @JvmStatic
        fun contentOf(view: View): ContentData? =
            CONTENT_TAGS.asSequence().mapNotNull { view.getTag(it) as? ContentData }.firstOrNull()
    }

    /**
     * Keeps the slider's PageIndicatorView in step with the ViewPager.
     */
    class PageIndicatorListener(private val holder: SimpleHolderTwo, private val slider: SliderAdapter) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            println("State")
        }

        override fun onPageSelected(position: Int) {
            // The pager position is mapped through slider.toRealPosition before it selects an
            // indicator dot.
            holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)?.setSelection(
                slider.toRealPosition(position)
            )
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    // Runs for one hour, counting the shared remaining time down each second
    class HourCountdownTimer(
        remainingMillis: Ref.ObjectRef<Long>,
        private val adapter: HomeSectionAdapter,
        private val view: View
    ) : CountDownTimer(3600000, 1000) {

        private val remainingMillis = remainingMillis

        override fun onFinish() {
            // The ticks have already counted the hour down. The remaining value then goes to
            // startLootTimer, which follows the hour-long run.
            adapter.updateCountdown(view, remainingMillis.element)
            adapter.startLootTimer(view, remainingMillis.element)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Each tick takes a fixed 1000 ms off the shared value instead of reading
            // millisUntilFinished, so the shown time follows the count of ticks. If the value
            // passes zero within the hour, updateCountdown keeps showing 00:00:00. When the hour
            // ends, the startLootTimer call in onFinish then stops at its remainingMillis check.
            remainingMillis.element -= 1000
            adapter.updateCountdown(view, remainingMillis.element)
        }
    }


    /**
     * Forwards each listed video event to both trackers, tagged with the row
     * position.
     */
    class VideoEventForwarder(
        private val position: Int,
        private val adapter: HomeSectionAdapter
    ) : FwSDK.VideoEventListener {
        override fun onVideoEvent(
            eventName: String,
            jsonObject: JSONObject
        ) {
            // All eight listed event names are handled the same way, and any other name is
            // ignored. getString and getBoolean throw JSONException when video_id, caption or
            // has_cta is missing. The "11" passed first matches the layout type whose binding
            // registers this forwarder.
            when (eventName) {
                "video-start" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-impression" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-first-quartile" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-midpoint" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-third-quartile" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-complete" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-session-end" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-click-cta" -> run {
                    AnalyticsTracker3.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    AnalyticsTracker2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
            }
        }
    }
}
