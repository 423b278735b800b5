/*
 * Connects a PeltedorView story widget to the app. It gives the view an init token and a listener
 * that turns story action clicks into deep-link navigation and story lifecycle events into
 * analytics calls. The listener closes over the activity that is passed in. It also closes over a
 * click timestamp that is local to each initPeltedorView call, so all action clicks on that one
 * view share it. Most handlers wrap their work in try/catch; only the action path logs and shows a
 * toast, and the others drop the exception. A DiffUtil callback for home Section lists sits
 * alongside.
 */
package app.adapters

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import app.navigation.Navigator
import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerExtracts
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.homeV2.Section
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryComponentType
import com.fentavio.peltedor.StoryEmojiComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.StoryPollComponent
import com.fentavio.peltedor.StoryQuizComponent
import com.fentavio.peltedor.PeltedorDataSource
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.analytics.PeltedorEvent

/**
 * DiffUtil matches Sections by id to decide identity and by equals to decide whether a matched row
 * needs rebinding, so a section that keeps its id but changes its fields is rebound in place
 * rather than removed and re-inserted.
 */
val sectionDiffCallback = object : DiffUtil.ItemCallback<Section>() {
    override fun areContentsTheSame(oldItem: Section, newItem: Section): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Section, newItem: Section): Boolean {
        return oldItem.id == newItem.id
    }
}

/**
 * This only delegates to initPeltedorView.
 */
fun setupPeltedorView(story: PeltedorView, activity: AppCompatActivity) {
    initPeltedorView(story, activity)
}

/**
 * The token is set first and the listener second; an exception from either goes to the outer
 * catch, so a failure while setting the token leaves the view with no listener at all.
 */
fun initPeltedorView(story: PeltedorView, activity: AppCompatActivity) {
    // The listener below captures and updates this variable, so it persists across clicks for as
    // long as the listener lives; starting at 0 lets the first click through the one-second check.
    var lastClickTime = 0L
    try {
        story.peltedorInit =
           PeltedorInit("YOUR_PELTEDOR_INSTANCE_TOKEN")
        story.setPeltedorListener(object : PeltedorListener {
            override fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {
                // elapsedRealtime counts from boot and does not follow wall-clock changes. For
                // example, a click at 5200 after one at 4600 is 600 apart and is dropped, while
                // one at 5700 passes and becomes the new baseline.
                val time = SystemClock.elapsedRealtime()
                // Ignore clicks within a second of the previous one
                if (time - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                try {
                    val link = story.media.actionUrl
                    println("Url : $link")
                    // The Menu built with id 0 and the story title carries the same link as the
                    // plain url extra, so a destination can read either key; openDeepLink receives
                    // both the link and this bundle.
                    val bundle = Bundle()
                    val menu = Menu(0, story.title, link)
                    bundle.putParcelable(Constants.Intent.menu, menu)
                    // A video or web view link opens the url extra.
                    bundle.putString("url", link)
                    Navigator.openDeepLink(activity, link, bundle)

                    peltedorView.z()
                } catch (e: Exception) {
                    // Any failure while building or opening the link is logged and reported with a
                    // short toast, so the story view keeps running.
                    Log.e("PeltedorView", "Could not open story action link", e)
                    Toast.makeText(activity, "Unable to open this link", Toast.LENGTH_SHORT).show()
                }
            }

            override fun peltedorEvent(
                peltedorView: PeltedorView,
                event: PeltedorEvent,
                group: StoryGroup?,
                story: Story?,
                storyComponent: StoryComponent?
            ) {
                try {
                    super.peltedorEvent(peltedorView, event, group, story, storyComponent)
                    // These values tolerate a null group or story, but then storyId and groupId
                    // become the text "null" and groupId.toInt() throws NumberFormatException; the
                    // catch below absorbs it, so nothing is tracked for that event.
                    val cta_url = story?.media?.actionUrl
                    val pos = group?.index
                    val storyId = story?.title.toString()
                    val groupId = group?.index.toString()
                    // Only these five event types are tracked. Each one sends the same arguments
                    // to both trackers and differs only in its event name string, and any other
                    // PeltedorEvent value passes through with no tracking.
                    if (event == PeltedorEvent.StoryImpression) {
                        AnalyticsTracker.trackStoryEvent(activity, "6", storyId, cta_url,pos,groupId.toInt(), "StoryImpression")
                        AnalyticsTrackerExtracts.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryImpression")
                    }
                    if (event == PeltedorEvent.StoryGroupOpened) {
                        AnalyticsTracker.trackStoryEvent(activity, "6", storyId, cta_url,pos,groupId.toInt(), "StoryGroupOpened")
                        AnalyticsTrackerExtracts.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryGroupOpened")
                    }
                    if (event == PeltedorEvent.StoryGroupCompleted) {
                        AnalyticsTracker.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryGroupCompleted")
                        AnalyticsTrackerExtracts.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryGroupCompleted")
                    }
                    if (event == PeltedorEvent.StoryGroupClosed) {
                        AnalyticsTracker.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryGroupClosed")
                        AnalyticsTrackerExtracts.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryGroupClosed")
                    }
                    if (event == PeltedorEvent.StoryCTAClicked) {
                        AnalyticsTracker.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryCTAClicked")
                        AnalyticsTrackerExtracts.trackStoryEvent(activity, "6", storyId,cta_url,pos,groupId.toInt(), "StoryCTAClicked")
                    }
                } catch (e: Exception) {
                    val catch = e.toString()
                }
            }
            override fun peltedorUserInteracted(
                peltedorView: PeltedorView,
                storyGroup: StoryGroup,
                story: Story,
                storyComponent: StoryComponent
            ) {
                try {
                    // Each branch casts to the subtype that matches the component's type tag; if a
                    // cast does not match, the ClassCastException lands in the empty catch below.
                    when (storyComponent.type) {
                        StoryComponentType.Quiz -> {
                            (storyComponent as StoryQuizComponent).toString()
                        }
                        StoryComponentType.Poll -> {
                            (storyComponent as StoryPollComponent).toString()
                        }
                        StoryComponentType.Emoji -> {
                            (storyComponent as StoryEmojiComponent).toString()
                        }
                        else -> {

                        }
                    }
                } catch (e: Exception) {

                }
            }

            // Each time the view reports that stories are shown, the item text color is set from
            // R.color.gray, and any failure is ignored.
            override fun peltedorStoryShown(peltedorView: PeltedorView) {
                try {
                    peltedorView.setStoryItemTextColor(
                        activity.resources.getColor(R.color.gray)
                    )
                } catch (e: java.lang.Exception) {
                }
            }

            // This handler defers to the listener's default behaviour, and peltedorLoaded does the
            // same, while the dismissed and load-failed handlers do nothing.
            override fun peltedorStoryShowFailed(peltedorView: PeltedorView, error: String) {
                super.peltedorStoryShowFailed(peltedorView, error)
            }
            override fun peltedorStoryDismissed(peltedorView: PeltedorView) {}
            override fun peltedorLoaded(
                peltedorView: PeltedorView,
                storyGroupList: List<StoryGroup>,
                peltedorDataSource: PeltedorDataSource
            ) {
                super.peltedorLoaded(peltedorView, storyGroupList, peltedorDataSource)
            }

            override fun peltedorLoadFailed(peltedorView: PeltedorView, error: String) {}
        })


    } catch (e: Exception) {
    }
}
