package analytics

import android.content.Context
import android.util.Log

/**
 * Second tracker of the story bar's events (StoryUtils sends each event to AnalyticsTracker and here).
 * The analytics service that would receive them is not part of this build, so each event is written to
 * the log under the tag "AnalyticsTrackerExtracts", and the last one is kept.
 */
object AnalyticsTrackerExtracts {
    /** Label and values of the last story event tracked. */
    @JvmStatic
    var lastStoryEvent: List<Any?>? = null
        private set

    @JvmStatic
    fun trackStoryEvent(context: Context, sectionType: String, storyId: String, ctaUrl: String?, position: Int?, groupId: Int, label: String) {
        lastStoryEvent = listOf(label, sectionType, storyId, ctaUrl, position, groupId)
        Log.i("AnalyticsTrackerExtracts", "$label section=$sectionType story=$storyId cta=$ctaUrl position=$position group=$groupId (${context.javaClass.simpleName})")
    }
}
