package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.peltedor.layer.IvodLayer

// Loads the layer's thumbnail into the placeholder image once the view is about to draw.
internal class ThumbnailLoader (
    view: View,
    private val videoLayer: VideoLayerView,
    private val context: Context
): Runnable {
    override fun run() {
        // Requires peltedorLayer to be initialized before the view first draws.
        val layer = videoLayer.peltedorLayer
        val mediaUrl = when(layer.mediaSource) {
            // Plain concatenation; basePath must end where thumbnailPath begins.
            IvodLayer.MediaSource.ASSET -> videoLayer.peltedorGroupItem.basePath + layer.thumbnailPath
            else -> layer.thumbnailUrl
        }

        // Application context keeps the load from being bound to an activity lifecycle.
        Glide.with(context.applicationContext)
            .load(mediaUrl)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .into(videoLayer.thumbnailImage)
    }
}
