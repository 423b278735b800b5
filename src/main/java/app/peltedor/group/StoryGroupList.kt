package app.peltedor.group

/** The story groups that are loaded and not disabled, in the API's order. */
class StoryGroupList(@JvmField val storyGroups: List<StoryGroup>)
