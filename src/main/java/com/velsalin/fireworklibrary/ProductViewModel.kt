/*
 * Derives the product card, count label and image URL for the player from VideoViewModel's
 * products and video type. For live streams it also uses the LivestreamViewModel's highlighted
 * entity, when one is passed in. The derived values are MediatorLiveData or Transformations.map
 * results, and they recompute when their sources emit. The click handlers post one-shot Event
 * values that ask the screen to open the product list or a product detail. loadProductImage loads
 * a product's image into a card view with Glide.
 */
package com.velsalin.fireworklibrary

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.models.Event

class ProductViewModel(
    val videoViewModel: VideoViewModel,
    val livestreamViewModel: LivestreamViewModel?
) : ViewModel() {

    /**
     * The count as text, or "0" when products are null.
     */
    private val _productCount = Transformations.map(videoViewModel.products) {
        "%d".format(it?.size ?: 0)
    }
    val productCount: LiveData<String>
        get() = _productCount

    private val _productCountLabelVisibility = MediatorLiveData<Boolean>().apply {
        var vt: String? = null
        var productCount = 0
        fun updateCountLabel() {
            // Live streams never show the label. Other videos show it only with two or more
            // products: 2 gives true, 1 gives false.
            value = when (vt) {
                "live_stream" -> false
                else -> productCount > 1
            }
        }
        addSource(videoViewModel.videoType) {
            vt = it
            updateCountLabel()
        }
        addSource(videoViewModel.products) {
            productCount = it?.size ?: 0
            updateCountLabel()
        }
    }
    val productCountLabelVisibility: LiveData<Boolean>
        get() = _productCountLabelVisibility

    private val _productCardVisibility = MediatorLiveData<Boolean>().apply {
        var vt: String? = null
        var productCount = 0
        var highlightEntity: String? = null
        fun updateCardVisibility() {
            // Live streams show the card only while an entity is highlighted, and that stays null
            // when no LivestreamViewModel was given. Other videos show the card when any product
            // exists.
            value = when (vt) {
                "live_stream" -> highlightEntity != null
                else -> productCount != 0
            }
        }
        addSource(videoViewModel.videoType) {
            vt = it
            updateCardVisibility()
        }
        addSource(videoViewModel.products) {
            productCount = it?.size ?: 0
            updateCardVisibility()
        }
        livestreamViewModel?.let {
            addSource(it.highlightEntity) {
                highlightEntity = it
                updateCardVisibility()
            }
        }
    }
    val productCardVisibility: LiveData<Boolean>
        get() = _productCardVisibility

    /**
     * Recomputed only when card visibility emits, reading the other sources' current values at
     * that moment.
     */
    val productCardImageUrl = Transformations.map(_productCardVisibility) {
        val videoType = videoViewModel.videoType.value
        val products = videoViewModel.products.value
        val highlightEntity = livestreamViewModel?.highlightEntity?.value
        when (it) {
            true -> when (videoType) {
                "live_stream" -> if (highlightEntity != null) {
                    // Live streams look the product up by the highlighted key, while other types
                    // take the first value of the products map.
                    getProductDisplayUrl(products?.get(highlightEntity))
                } else {
                    null
                }
                else -> getProductDisplayUrl(products?.values?.toList()?.get(0))
            }
            false -> null
        }
    }

    private val _displayProductList = MutableLiveData<Event<Boolean>>()
    val displayProductList: LiveData<Event<Boolean>>
        get() = _displayProductList

    private val _displayProductDetail = MutableLiveData<Event<Product>>()
    val displayProductDetail: LiveData<Event<Product>>
        get() = _displayProductDetail

    fun onProductListClicked(v: View) {
        _displayProductList.value = Event(true)
    }

    fun onProductClicked(v: View, product: Product?) {
        val videoType = videoViewModel.videoType.value
        if (videoType == "live_stream") {
            // A null product posts null instead of an Event.
            _displayProductDetail.value = product?.let { Event(it) }
        } else {
            _displayProductList.value = Event(true)
        }
    }

    /**
     * How the page shows a non-live video's products, read when its data has loaded: "0" none, "1"
     * one product (its card), "2" several (the card with the bag's count).
     */
    val productListViewType: LiveData<String>
        get() = MutableLiveData(when (videoViewModel.products.value?.size ?: 0) {
            // The getter builds a new LiveData on each read, holding the count at that moment, so
            // later product changes don't reach it.
            0 -> "0"
            1 -> "1"
            else -> "2"
        })

    fun highlightedProduct(): Product? {
        // Returns null when products haven't loaded or no product matches the highlighted key.
        return videoViewModel.products.value?.get(livestreamViewModel?.highlightEntity?.value)
    }

    fun getProductDisplayUrl(product: Product?): String? {
        val imageList  = product?.images
        // Returns the first image's URL, or null for a null product or a missing or empty image
        // list.
        if (imageList != null && imageList.isNotEmpty()) {
            return imageList[0].imageUrl
        }
        return null
    }

}

/**
 * Hides the image while Glide loads and shows it again whether the load succeeds or fails. The
 * image is center-cropped, its corners are rounded by the fw_padding_8 dimension, and the dummy
 * product drawable serves as the placeholder.
 */
fun loadProductImage(productCardView: View, imageUrl: String?) {
    val productImage = productCardView.findViewById<ImageView>(R.id.product_image)
    productImage.visibility = View.INVISIBLE
    Glide.with(productImage.context)
            .load(imageUrl)
            .transform(
                    CenterCrop(),
                    RoundedCorners(productImage.context.resources.getDimensionPixelSize(R.dimen.fw_padding_8))
            )
            .placeholder(R.drawable.fw_ic_dummy_product)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide still apply its own error or placeholder drawable to
                // the view. A null URL also ends up here.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    productImage?.visibility = View.VISIBLE
                    return false
                }

                // Returning false lets Glide set the loaded drawable on the view as usual.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    productImage?.visibility = View.VISIBLE
                    return false
                }
            })
            .into(productImage)
}
