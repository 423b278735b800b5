// Stand-in for the stories SDK's public model (outside code that can't be had): the story, group and component
// types that the app's listener receives, with only the members that the app calls. Written from its callers.
package com.fentavio.peltedor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

enum class PeltedorDataSource { MemoryCache, API }

@Serializable
enum class StoryGroupType { @SerialName("default") Default, @SerialName("vod") Vod, @SerialName("moments_default") MomentsDefault }

enum class StoryComponentType { Quiz, Poll, Emoji, ProductTag }

class PeltedorInit(val peltedorId: String)

class StoryMedia(val type: String, val url: String?, val actionUrl: String?)

class Story(val id: String, val title: String, val index: Int, val media: StoryMedia)

class StoryGroup(val id: String, val title: String, val index: Int, val iconUrl: String?, val type: StoryGroupType, val stories: List<Story>)

open class StoryComponent(val id: String, val type: StoryComponentType) {
    override fun toString(): String = "StoryComponent(id=$id, type=$type)"
}

class StoryPollComponent(id: String, val options: List<String>, val selectedOptionIndex: Int, val customPayload: String?) :
    StoryComponent(id, StoryComponentType.Poll) {
    override fun toString(): String = "StoryPollComponent(id=$id, options=$options, selectedOptionIndex=$selectedOptionIndex)"
}

class StoryQuizComponent(id: String, val options: List<String>, val rightAnswerIndex: Int?, val selectedOptionIndex: Int, val customPayload: String?) :
    StoryComponent(id, StoryComponentType.Quiz) {
    override fun toString(): String = "StoryQuizComponent(id=$id, options=$options, rightAnswerIndex=$rightAnswerIndex, selectedOptionIndex=$selectedOptionIndex)"
}

class StoryEmojiComponent(id: String, val emojiCodes: List<String>, val selectedEmojiIndex: Int, val customPayload: String?) :
    StoryComponent(id, StoryComponentType.Emoji) {
    override fun toString(): String = "StoryEmojiComponent(id=$id, emojiCodes=$emojiCodes, selectedEmojiIndex=$selectedEmojiIndex)"
}
