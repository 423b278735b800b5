/*
 * Loads an image URL into an ImageView with Glide, either plain or with rounded corners, through
 * static entry points that forward to one Impl instance.
 */
package app.ui.binding

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide

object ImageLoader {

    @JvmField
    val impl = Impl()

    @JvmStatic
    fun loadRounded(v: ImageView, url: String?) = impl.loadRounded(v, url)

    @JvmStatic
    fun load(v: ImageView, url: String?) = impl.load(v, url)

    class Impl {
        fun loadRounded(view: ImageView, url: String?) {

            try {
                // Skips the in-memory cache on every load, takes the corner radius in pixels from
                // the eight_dp dimension, and dontAnimate turns off the fade from placeholder to
                // image.
                Glide.with(view.context)
                    .load(url)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                view.resources.getDimensionPixelSize(R.dimen.eight_dp)
                            )
                        )
                    )
                    .placeholder(R.drawable.ic_placeholder)
                    .into(view)

            } catch (e: Exception) {
                // If starting the request throws, for example Glide.with on a destroyed activity,
                // the error is only printed and the view stays as it was.
                e.printStackTrace()
            }
        }

        fun load(view: ImageView, url: String?) {
            try {
                // Same as loadRounded, but without the corner transform or dontAnimate.
                Glide.with(view.context)
                    .load(url)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(view)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
