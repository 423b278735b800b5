package media

/** The size of a decoded video, in pixels. */
class VideoDimensions(val width: Int, val height: Int)
