// Stand-in for the stories SDK's listener interface (outside code that can't be had): the callbacks that the
// stand-in PeltedorView makes; every one has an empty default body, as the app's listener calls super on them.
package com.fentavio.peltedor

import com.fentavio.peltedor.analytics.PeltedorEvent

interface PeltedorListener {
    fun peltedorLoaded(peltedorView: PeltedorView, storyGroupList: List<StoryGroup>, peltedorDataSource: PeltedorDataSource) {}

    fun peltedorLoadFailed(peltedorView: PeltedorView, error: String) {}

    fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {}

    fun peltedorEvent(peltedorView: PeltedorView, event: PeltedorEvent, group: StoryGroup?, story: Story?, storyComponent: StoryComponent?) {}

    fun peltedorUserInteracted(peltedorView: PeltedorView, storyGroup: StoryGroup, story: Story, storyComponent: StoryComponent) {}

    fun peltedorStoryShown(peltedorView: PeltedorView) {}

    fun peltedorStoryShowFailed(peltedorView: PeltedorView, error: String) {}

    fun peltedorStoryDismissed(peltedorView: PeltedorView) {}
}
