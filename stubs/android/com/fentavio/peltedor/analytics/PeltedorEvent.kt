// Stand-in for the stories SDK's analytics event names (outside code that can't be had): the events that the
// stand-in PeltedorView reports to PeltedorListener.peltedorEvent.
package com.fentavio.peltedor.analytics

enum class PeltedorEvent {
    StoryGroupOpened,
    StoryImpression,
    StoryCTAClicked,
    StoryGroupCompleted,
    StoryGroupClosed,
    StoryPollAnswered,
    StoryQuizAnswered,
    StoryEmojiClicked,
    StoryProductCardClicked
}
