/*
 * Loads a remote thumbnail into an image view through Glide, optionally center-cropped with
 * rounded corners. A positive radius folds those transforms into requestOptions. setImageUrl
 * applies requestOptions only while radius is still positive, so radius has to be set before the
 * URL for rounding to show. Both load paths flag imageLoaded when Glide delivers a drawable and
 * leave placement and errors to Glide.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class FireworkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var requestOptions:RequestOptions = RequestOptions()
    var radius: Float = 0f
        set(value) {
            field = value
            // A radius of 0.5 truncates to 0, so only radii of at least 1 add the transforms.
            // Lowering radius later leaves the transforms in requestOptions, but the plain path in
            // setImageUrl never applies requestOptions.
            if (field.toInt() > 0) {
                requestOptions = requestOptions.transforms(CenterCrop(), RoundedCorners(field.toInt()))
            }
            // This only redraws; it does not reload the image with the new transforms.
            invalidate()
        }


    private var thumbnailUrl: String? = null

    /**
     * Becomes true once a Glide load into this view succeeds.
     */
    var imageLoaded = false

    fun setImageUrl(thumbnailUrl: String?) {
        // Clears the previous picture so it does not stay visible while the new URL loads.
        setImageResource(0)
        this.thumbnailUrl = thumbnailUrl
        // The rounded path clears any pending load for a null URL. The plain path passes null on to Glide.
        if (radius.toInt() > 0) {

            if (null != thumbnailUrl) {
                Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(requestOptions)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on with its own failure handling on
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageLoaded = true
                            // Returning false lets Glide still put the drawable into this view.
                            return false
                        }
                    })
                    .into(this)
            } else {
                Glide.with(context).clear(this)
            }
        }
        else
        {
            Glide.with(context)
                .load(thumbnailUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoaded = true
                        return false
                    }
                })
                .into(this)

        }
    }
}
