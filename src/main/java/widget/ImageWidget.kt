/*
 * Wraps an AppCompatImageView and styles it from the widget's style map. It can also download the
 * image named by "src" into a RoundedBitmapDrawable. fetchBitmap makes the request on the calling
 * thread and reports the outcome through a weakly held callback, but it does not put the drawable
 * in the view. applyCornerRadius only affects a RoundedBitmapDrawable that is already in the view
 * at the first layout, so the drawable must be set before that pass for the radius to show.
 */
package widget

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import callback.FetchCallback
import dimension.DimensionParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.WidgetData
import network.HttpMethod
import network.HttpRequest
import java.lang.ref.WeakReference

class ImageWidget(
    private val key: String?,
    private val context: Context,
    private val data: WidgetData,
    imgView: AppCompatImageView? = null
) : BaseWidget(key, context, data) {
    private var imageView: AppCompatImageView? = imgView

    init {
        initImageView()
    }

    override fun applyStyles() {
        super.applyStyles()
        applyScaleType()
        applyCornerRadius()
    }

    /**
     * Returns null with no callback when "src" is blank. Otherwise it returns the drawable on
     * success, or null after onFailure for an unsuccessful response or any exception. Callbacks
     * are skipped if the callback object has been collected.
     */
    fun fetchBitmap(resourceFetchCallback: WeakReference<FetchCallback>): RoundedBitmapDrawable? {
        val source = data.styles["src"]?.toString() ?: ""
        if (source.isBlank()) {
            return null
        }

        val headers = mutableMapOf("accept" to "image/webp")
        val requestBuilder = HttpRequest.Builder(
            source,
            HttpMethod.GET,
            WeakReference(context)
        )
            .headers(headers)
        requestBuilder.setRetries(6)
        val request = requestBuilder.build()

        return try {
            val response = request.execute()
            if (response != null && response.isSuccessful()) {
                val bitmap = BitmapFactory.decodeStream(response.stream())
                // Passing view.resources makes the drawable take this view's display density.
                val bd = RoundedBitmapDrawableFactory.create(view.resources, bitmap)
                resourceFetchCallback.get()?.onSuccess(source)
                bd
            } else {
                resourceFetchCallback.get()?.onFailure(source)
                null
            }
        } catch (e: Exception) {
            resourceFetchCallback.get()?.onFailure(source)
            null
        }
    }

    fun applyCornerRadius() {
        val radius = data.styles["cr"] as? String
        if (radius.isNullOrBlank()) {
            return
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // For "h/2", a view 200 px tall gets 100f. Other values go through DimensionParser
                // with 0 as the third argument.
                val radiusPx =
                    if (radius == "h/2") {
                        (view.height / 2).toFloat()
                    } else {
                        DimensionParser.toPixels(context, radius, 0).toFloat()
                    }
                val predictedValue = (view as ImageView).drawable
                if (predictedValue is RoundedBitmapDrawable) {
                    predictedValue.cornerRadius = radiusPx
                }
            }
        })
    }

    fun applyScaleType() {
        data.styles["st"]?.let {
            // A value that is not a String throws ClassCastException, and strings other than the
            // four below leave the scale type unchanged.
            when (it as String) {
                "centerCrop" -> {
                    (view as AppCompatImageView).scaleType = ImageView.ScaleType.CENTER_CROP
                }
                "center" -> {
                    (view as AppCompatImageView).scaleType = ImageView.ScaleType.CENTER
                }
                "fitXY" -> {
                    (view as AppCompatImageView).scaleType =
                        ImageView.ScaleType.FIT_XY
                }
                "centerInside" -> {
                    (view as AppCompatImageView).scaleType =
                        ImageView.ScaleType.CENTER_INSIDE
                }
            }
        }
    }

    fun initImageView() {
        view = imageView ?: AppCompatImageView(context)
        // Launching on Dispatchers.Main posts the visibility change instead of running it inside
        // the constructor.
        CoroutineScope(Dispatchers.Main).launch {
            view.visibility = View.VISIBLE
        }
    }
}
