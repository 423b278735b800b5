package app.adapters

import android.os.CountDownTimer
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.velsalin.fireworklibrary.FwSDK
import com.rd.PageIndicatorView
import analytics.Analytics
import analytics.Analytics2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.viewholders.IndicatorViewHolder

class HomeSectionAdapter {

    /**
     * Keeps the page indicator in step with the slider. Pager positions are mapped through
     * toRealPosition before selection.
     */
    class PageIndicatorListener(private val holder: IndicatorViewHolder, private val slider: SliderAdapter) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            println("State")
        }

        override fun e(position: Int) {
            // The ?. call skips the update when the holder has no indicator view.
            holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)?.setSelection(
                slider.toRealPosition(position)
            )
        }

        override fun d(state: Int) {}
    }

    // Runs for one hour, counting the shared remaining time down each second
    class HourCountdownTimer(
        remainingMillis: Ref.ObjectRef<Long>,
        private val adapter: HomeSectionAdapter,
        private val view: View
    ) : CountDownTimer(3600000, 1000) {

        /**
         * This is a Ref shared with the creator, so each decrement here is visible outside the
         * timer.
         */
        private val remainingMillis = remainingMillis

        override fun onFinish() {
            // The final second is subtracted here too. The remaining value then goes to
            // startLootTimer, which follows the hour-long run.
            remainingMillis.element -= 1000
            adapter.updateCountdown(view, remainingMillis.element)
            adapter.startLootTimer(view, remainingMillis.element)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Subtracts a fixed 1000 per tick instead of using millisUntilFinished, so the shared
            // value falls by one second per tick received. For example, 7,200,000 becomes
            // 7,199,000 after the first tick.
            remainingMillis.element -= 1000
            adapter.updateCountdown(view, remainingMillis.element)
        }
    }


    /**
     * Forwards each listed video event to both Analytics and Analytics2, tagged with the row
     * position.
     */
    class VideoEventForwarder(
        private val position: Int,
        private val adapter: HomeSectionAdapter
    ) : FwSDK.VideoEventListener {
        override fun a(
            eventName: String,
            jsonObject: JSONObject
        ) {
            // Event names not listed here are ignored. getString and getBoolean throw
            // JSONException if video_id, caption or has_cta is absent.
            when (eventName) {
                "video-start" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-impression" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-first-quartile" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-midpoint" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-third-quartile" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-complete" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-session-end" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
                "video-click-cta" -> run {
                    Analytics.logVideoEvent("11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                    Analytics2.logVideoEvent(adapter.getActivity(), "11", eventName, jsonObject.getString("video_id"), jsonObject.getString("caption"), jsonObject.getBoolean("has_cta"), position)
                }
            }
        }
    }
}
