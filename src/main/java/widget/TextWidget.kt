/*
 * Wraps a TextView, creating an AppCompatTextView when none is given, and styles it from the
 * widget's style map: size, color, padding, alignment, HTML text with an optional line limit, and
 * ellipsizing. Every styling step casts view to AppCompatTextView, so any view passed in must be
 * one. The text is built after size and color are applied because the HTML parser is given the
 * view's current color and text size.
 */
package widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import color.ColorParser
import com.webengage.sdk.android.utils.htmlspanner.WEHtmlParserInterface
import dimension.DimensionParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.WidgetData

class TextWidget(
    key: String?,
    private val context: Context,
    private val data: WidgetData,
    textView: TextView?
) : BaseWidget(key, context, data) {
    private var textView: TextView? = textView

    init {
        initTextView()
    }

    override fun applyStyles() {
        super.applyStyles()
        applyTextSize()
        applyTextColor()
        applyPadding()
        applyTextAlignment()
        applyText()
        applyEllipsize()
    }

    fun applyText() {
        // A trailing space is appended, so "Hi" becomes "Hi ". Blank or missing text stays blank
        // and takes the else branch.
        var text = data.styles["text"]?.toString() ?: ""
        text += " "
        if (text.isNotBlank()) {
            (view as androidx.appcompat.widget.AppCompatTextView).let { textView ->
                textView.text = WEHtmlParserInterface().fromHtml(
                    text,
                    textView.currentTextColor,
                    textView.solidColor,
                    textView.textSize
                )
                // Only a positive integer is applied: "3" sets three lines, while "0" or "abc"
                // leave maxLines unchanged.
                data.styles["mxl"]?.toString()?.toIntOrNull()
                    ?.let { lineCount ->
                        if (lineCount > 0) {
                            textView.maxLines = lineCount
                        }
                    }
            }
        } else {
            // Only the view passed to the constructor is hidden; when none was passed this does
            // nothing.
            textView?.visibility = View.GONE
        }
    }

    fun applyTextAlignment() {
        // Below API 17 alignment is left untouched. Otherwise the view is centered first, so a
        // missing "textAlignment" key gives center; "right" maps to VIEW_END and any other string
        // to VIEW_START.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            (view as androidx.appcompat.widget.AppCompatTextView).let { textView ->
                textView.textAlignment = AppCompatTextView.TEXT_ALIGNMENT_CENTER
                data.styles["textAlignment"]?.let {
                    when (it as String) {
                        "center" -> {
                            textView.textAlignment = AppCompatTextView.TEXT_ALIGNMENT_CENTER
                        }
                        "right" -> {
                            textView.textAlignment = AppCompatTextView.TEXT_ALIGNMENT_VIEW_END
                        }
                        else -> {
                            textView.textAlignment = AppCompatTextView.TEXT_ALIGNMENT_VIEW_START
                        }
                    }
                }
            }
        }
    }

    fun applyTextColor() {
        data.styles["tc"]?.let {
            ColorParser.parse(it.toString())?.let { color ->
                (view as androidx.appcompat.widget.AppCompatTextView).setTextColor(color)
            }
        }
    }

    fun applyTextSize() {
        // The value arrives in pixels, so it is set as COMPLEX_UNIT_PX to avoid scaling it again.
        // A missing key passes null, with 14 as the third argument.
        val textSizeDpPixels = DimensionParser.toPixels(
            context, data.styles["textSize"]?.toString(),
            14
        )
        (view as androidx.appcompat.widget.AppCompatTextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSizeDpPixels.toFloat()
        )
    }

    fun applyEllipsize() {
        data.styles["lbm"]?.let {
            // A missing key leaves ellipsize unchanged, and any unlisted string falls back to END
            // like "truncateTrail".
            when (it as String) {
                "truncateTrail" -> {
                    (view as AppCompatTextView).ellipsize = TextUtils.TruncateAt.END
                }
                "truncateMiddle" -> {
                    (view as AppCompatTextView).ellipsize = TextUtils.TruncateAt.MIDDLE
                }
                "truncateHead" -> {
                    (view as AppCompatTextView).ellipsize = TextUtils.TruncateAt.START
                }
                else -> {
                    (view as AppCompatTextView).ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }

    fun initTextView() {
        view = textView ?: AppCompatTextView(context)

        CoroutineScope(Dispatchers.Main).launch {
            // Reads the text of the view passed in, so a view created here, with textView still
            // null, is set to GONE.
            view.visibility =
                if (textView?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }
}
