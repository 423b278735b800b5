package app.device

/**
 * The image at the width a product list loads it (300px by default), asked of the image CDN with a width query
 * parameter; the URL keeps its other parameters.
 */
fun String.sizedImageUrl(width: Int = 300): String = this + (if (contains('?')) "&" else "?") + "width=" + width
