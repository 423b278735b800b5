package util

object ColorUtils {
    /** An ARGB int as the "#AARRGGBB" text that the story JSON uses. */
    @JvmStatic
    fun toColorValue(color: Int): String = String.format("#%08X", color)
}
