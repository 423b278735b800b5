package model

import com.fentavio.peltedor.StoryGroupType

/** What a story's layers need of their group: its type and the base path of its bundled assets. */
class StorylyGroupItem(@JvmField val storyGroupType: StoryGroupType, @JvmField val basePath: String)
