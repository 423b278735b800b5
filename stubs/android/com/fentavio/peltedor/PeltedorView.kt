// Stand-in for the stories SDK's view (outside code that can't be had): a bar of story groups loaded from the
// story API at the setting peltedor_api_base_url (System property peltedor.baseUrl overrides it; both point at
// the backend stand-in on 127.0.0.1), and a full-screen viewer that shows a story with its layers (product card,
// poll, quiz, emoji, text) and a call to action. It reports the events and interactions to PeltedorListener.
// The loading, parsing and layer decoding are the app's own library code (app.peltedor).
package com.fentavio.peltedor

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.StoryManager
import app.peltedor.layer.EmojiLayer
import app.peltedor.layer.IvodLayer
import app.peltedor.layer.PeltedorLayerItem
import app.peltedor.layer.PollLayer
import app.peltedor.layer.ProductCardLayer
import app.peltedor.layer.QuizLayer
import app.peltedor.layer.TextLayer
import com.bumptech.glide.Glide
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.storylypresenter.storylylayer.VideoLayerView
import model.StorylyGroupItem
import model.StorylyItem
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import app.peltedor.group.StoryGroup as GroupData

class PeltedorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val bar = LinearLayout(context)
    private val manager = StoryManager()
    private var listener: PeltedorListener? = null
    private var itemTextColor = Color.DKGRAY
    private var groupData: List<GroupData> = emptyList()
    private var viewer: Dialog? = null
    private var interactionsUrl: String? = null

    private var storyGroups: List<StoryGroup> = emptyList()

    var peltedorInit: PeltedorInit? = null
        set(value) {
            field = value
            if (value != null) {
                val base = System.getProperty("peltedor.baseUrl") ?: context.getString(R.string.peltedor_api_base_url)
                val token = "?token=" + URLEncoder.encode(value.peltedorId, "UTF-8")
                interactionsUrl = base + "interactions" + token
                manager.load(base + "story-groups" + token)
            }
        }

    init {
        addView(HorizontalScrollView(context).apply { addView(bar) })
        manager.onDataUpdated = { groups -> showGroups(groups) }
        manager.onError = { error -> listener?.peltedorLoadFailed(this, error) }
    }

    fun setPeltedorListener(peltedorListener: PeltedorListener) {
        listener = peltedorListener
    }

    fun setStoryItemTextColor(color: Int) {
        itemTextColor = color
        for (i in 0 until bar.childCount) (bar.getChildAt(i) as TextView).setTextColor(color)
    }

    /** Closes the story that is showing, if any. */
    fun z() {
        viewer?.dismiss()
    }

    private fun showGroups(groups: List<GroupData>) {
        groupData = groups
        storyGroups = groups.mapIndexed { index, g ->
            StoryGroup(g.id, g.title, index, g.iconUrl, g.type, g.stories.map { Story(it.id, it.title, it.index, StoryMedia(it.media.type, it.media.url, it.media.actionUrl)) })
        }
        bar.removeAllViews()
        storyGroups.forEachIndexed { index, group ->
            bar.addView(TextView(context).apply {
                text = group.title
                setTextColor(itemTextColor)
                gravity = Gravity.CENTER
                setPadding(24, 24, 24, 24)
                setOnClickListener { openStory(index, 0) }
            })
        }
        listener?.peltedorLoaded(this, storyGroups, PeltedorDataSource.API)
    }

    private fun openStory(groupIndex: Int, storyIndex: Int) {
        val group = storyGroups[groupIndex]
        val story = group.stories.getOrNull(storyIndex)
        if (story == null) {
            listener?.peltedorStoryShowFailed(this, "Story group ${group.id} has no story $storyIndex")
            return
        }
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.BLACK); setPadding(32, 32, 32, 32) }
        page.addView(text(story.title, 20f, Color.WHITE))
        page.addView(Button(context).apply { text = context.getString(R.string.st_story_close); setOnClickListener { close(group, story, false) } })
        val json = manager.getJson()
        val item = groupData[groupIndex].stories[storyIndex]
        if (item.media.type == "video") page.addView(videoLayer(group, item, groupIndex, storyIndex), LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 480))
        for (layer in item.media.layers) {
            val item = runCatching { json.decodeFromJsonElement(PeltedorLayerItem.serializer, layer) }.getOrNull() ?: continue
            layerView(item, group, story)?.let { page.addView(it) }
        }
        if (story.media.actionUrl != null) {
            page.addView(Button(context).apply {
                text = context.getString(R.string.st_story_cta)
                setOnClickListener { actionClicked(group, story, story) }
            })
        }
        page.addView(Button(context).apply {
            text = context.getString(R.string.st_story_next)
            setOnClickListener {
                if (storyIndex + 1 < group.stories.size) {
                    viewer?.setOnDismissListener(null)
                    viewer?.dismiss()
                    openStory(groupIndex, storyIndex + 1)
                } else close(group, story, true)
            }
        })
        viewer?.dismiss()
        viewer = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(page)
            setOnDismissListener { closed(group, story, false) }
            show()
        }
        listener?.peltedorStoryShown(this)
        if (storyIndex == 0) listener?.peltedorEvent(this, PeltedorEvent.StoryGroupOpened, group, story, null)
        listener?.peltedorEvent(this, PeltedorEvent.StoryImpression, group, story, null)
    }

    /** A video story: the library's video layer, showing the thumbnail until a player is attached. */
    private fun videoLayer(group: StoryGroup, item: StorylyItem, groupIndex: Int, storyIndex: Int) =
        VideoLayerView(context, item, StorylyGroupItem(group.type, "")).apply {
            peltedorLayer = IvodLayer(mediaSource = IvodLayer.MediaSource.URL, videoUrl = item.media.url, thumbnailUrl = item.media.url)
            onReplayClicked = {}
            onNextClicked = { if (storyIndex + 1 < group.stories.size) openStory(groupIndex, storyIndex + 1) else z() }
            onTimeUpdated = { _, _ -> }
        }

    private fun close(group: StoryGroup, story: Story, completed: Boolean) {
        viewer?.setOnDismissListener(null)
        viewer?.dismiss()
        closed(group, story, completed)
    }

    private fun closed(group: StoryGroup, story: Story, completed: Boolean) {
        viewer = null
        if (completed) listener?.peltedorEvent(this, PeltedorEvent.StoryGroupCompleted, group, story, null)
        listener?.peltedorEvent(this, PeltedorEvent.StoryGroupClosed, group, story, null)
        listener?.peltedorStoryDismissed(this)
    }

    private fun actionClicked(group: StoryGroup, story: Story, target: Story) {
        listener?.peltedorEvent(this, PeltedorEvent.StoryCTAClicked, group, story, null)
        listener?.peltedorActionClicked(this, target)
    }

    private fun layerView(item: PeltedorLayerItem, group: StoryGroup, story: Story): View? = when (val layer = item.peltedorLayer) {
        is ProductCardLayer -> LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(layer.backgroundColor?.color ?: Color.WHITE)
            setPadding(16, 16, 16, 16)
            addView(ImageView(context).apply {
                setBackgroundColor(Color.LTGRAY)
                runCatching { Glide.with(context.applicationContext).load(layer.image_url).into(this) }
            }, LinearLayout.LayoutParams(160, 160))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(16, 0, 0, 0)
                layer.title?.let { addView(text(it, 16f, layer.titleColor?.color ?: Color.BLACK)) }
                layer.price?.let { addView(text(it, 14f, layer.priceColor?.color ?: Color.BLACK)) }
                layer.old_price?.let {
                    addView(text(it, 12f, layer.oldPriceColor?.color ?: Color.GRAY).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG })
                }
            })
            setOnClickListener {
                listener?.peltedorEvent(this@PeltedorView, PeltedorEvent.StoryProductCardClicked, group, story, layer.toStoryComponent(item))
                listener?.peltedorUserInteracted(this@PeltedorView, group, story, layer.toStoryComponent(item)!!)
                layer.outlink?.let { link -> actionClicked(group, story, Story(story.id, story.title, story.index, StoryMedia(story.media.type, story.media.url, link))) }
            }
        }
        is PollLayer -> options(layer.pollText, listOf(layer.leftOptionText, layer.rightOptionText)) { chosen, result ->
            if (chosen == 0) layer.leftVoteCount++ else layer.rightVoteCount++
            val total = layer.leftVoteCount + layer.rightVoteCount
            if (layer.isResultVisible) result.text = "${layer.leftVoteCount * 100 / total}% / ${layer.rightVoteCount * 100 / total}%"
            vote(story, item.layerId, "poll", chosen)
            interacted(PeltedorEvent.StoryPollAnswered, group, story,
                StoryPollComponent(item.layerId, listOf(layer.leftOptionText, layer.rightOptionText), chosen, layer.customData))
        }
        is QuizLayer -> options(layer.quizText, layer.quizOptionTexts) { chosen, result ->
            if (layer.isResultVisible && layer.rightAnswerIndex != null) {
                result.text = context.getString(if (chosen == layer.rightAnswerIndex) R.string.st_quiz_right else R.string.st_quiz_wrong)
            }
            vote(story, item.layerId, "quiz", chosen)
            interacted(PeltedorEvent.StoryQuizAnswered, group, story,
                StoryQuizComponent(item.layerId, layer.quizOptionTexts, layer.rightAnswerIndex, chosen, layer.customData))
        }
        is EmojiLayer -> options("", layer.emojiCodes) { chosen, _ ->
            interacted(PeltedorEvent.StoryEmojiClicked, group, story, StoryEmojiComponent(item.layerId, layer.emojiCodes, chosen, layer.customData))
        }
        is TextLayer -> text(layer.text, layer.textSize ?: 16f, layer.textColor.color)
        else -> null
    }

    private fun interacted(event: PeltedorEvent, group: StoryGroup, story: Story, component: StoryComponent) {
        listener?.peltedorEvent(this, event, group, story, component)
        listener?.peltedorUserInteracted(this, group, story, component)
    }

    /** Sends an answer to the story API, which counts the votes of each poll and quiz. */
    private fun vote(story: Story, componentId: String, type: String, answer: Int) {
        val url = interactionsUrl ?: return
        val body = JSONObject().put("story_id", story.id).put("component_id", componentId).put("type", type).put("answer", answer).toString()
        Thread {
            runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode.also { connection.disconnect() }
            }
        }.start()
    }

    /** A question with one button per option; the first tap answers it and disables the buttons. */
    private fun options(question: String, choices: List<String>, answered: (Int, TextView) -> Unit): View =
        LinearLayout(context).apply {
            val box = this
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            if (question.isNotEmpty()) addView(text(question, 16f, Color.BLACK))
            val result = text("", 14f, Color.DKGRAY)
            val buttons = choices.mapIndexed { index, choice ->
                Button(context).apply {
                    text = choice
                    setOnClickListener { buttonsOf(box).forEach { it.isEnabled = false }; answered(index, result) }
                }
            }
            buttons.forEach { addView(it) }
            addView(result)
        }

    private fun buttonsOf(parent: LinearLayout): List<Button> = (0 until parent.childCount).map { parent.getChildAt(it) }.filterIsInstance<Button>()

    private fun text(value: String, size: Float, color: Int) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(color)
    }
}
