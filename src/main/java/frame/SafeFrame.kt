package frame

/** The part of the story screen that no system bar or control covers, in pixels. */
class SafeFrame(val x: Float, val y: Float, val width: Float, val height: Float)
