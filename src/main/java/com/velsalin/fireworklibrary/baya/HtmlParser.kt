/*
 * Renders the HTML once to collect image sources while drawing placeholders. Then one coroutine
 * per distinct source downloads the bitmap on the IO dispatcher, caches it by source, and
 * re-renders the whole text so the loaded image replaces its placeholder. Setters must run before
 * initiate. Without a text view initiate does nothing, and without a scope no image is loaded.
 */
package com.velsalin.fireworklibrary.baya

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.text.HtmlCompat
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shows a product description's HTML in a text view with its images: each `<img>` first shows the
 * placeholder, then the loaded picture, both scaled to the given width.
 */
class HtmlParser {
    private var scope: CoroutineScope? = null
    private var screenWidth = 0f
    private var dummyImageResId = 0
    private var htmlText = ""
    private var textView: TextView? = null
    private val images = HashMap<String, Drawable>()

    /**
     * Despite its name, this sets the scope the downloads run in; the placeholder picture comes
     * from dummyImageResId.
     */
    fun imagePlaceHolder(scope: CoroutineScope) = apply { this.scope = scope }
    fun screenWidth(width: Float) = apply { screenWidth = width }
    fun dummyImageResId(resId: Int) = apply { dummyImageResId = resId }
    fun htmlText(text: String) = apply { htmlText = text }
    fun textView(view: TextView) = apply { textView = view }

    fun initiate() {
        val view = textView ?: return
        val sources = ArrayList<String>()
        render(view) { sources.add(it) }
        // distinct makes an image repeated in the HTML download only once.
        sources.distinct().forEach { src ->
            scope?.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // A failed download or undecodable stream yields null, and that source keeps
                    // its placeholder.
                    runCatching { URL(src).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                } ?: return@launch
                images[src] = BitmapDrawable(view.resources, bitmap)
                // The no-op collector keeps this re-render from starting new downloads.
                render(view) {}
            }
        }
    }

    private fun render(view: TextView, onImage: (String) -> Unit) {
        view.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY, { src ->
            onImage(src)
            (images[src] ?: ContextCompat.getDrawable(view.context, dummyImageResId))?.also { fit(it) }
        }, null)
    }

    private fun fit(drawable: Drawable) {
        val width = screenWidth.toInt().coerceAtLeast(1)
        // For a 400x300 image and a width of 1080, the ratio is 0.75, giving 1080x810 bounds. A
        // zero intrinsic width falls back to a square.
        val ratio = if (drawable.intrinsicWidth > 0) drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth else 1f
        drawable.setBounds(0, 0, width, (width * ratio).toInt())
    }
}
