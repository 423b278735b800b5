package config

/**
 * The look of a story group's ring and title: the ring's primary and secondary colours (ARGB ints, in
 * order) and the title's text style, as the moments JSON writers put them out.
 */
class StoryGroupStyle(val primaryValues: List<Int>, val secondaryValues: List<Int>, val textStyle: TextStyle) {
    class TextStyle(val colorSeen: Int, val colorNotSeen: Int, val isVisible: Boolean)
}
