package offers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.entity.home.Banner
import com.app.sugarcosmetics.entity.product.Product

/**
 * Click target of the data-bound banner and product rows (the bindings' listener/handler/promo/priceDetails
 * variables): a product row opens that product; a banner holds only its image, so its click opens nothing.
 */
open class BannerActionHandler {

    open fun handleBannerClick(view: View, banner: Banner?, position: Int?) = onBannerClick(view, banner, position)

    open fun onBannerClick(view: View, banner: Banner?, position: Int?) {}

    open fun onProductClick(view: View, product: com.app.sugarcosmetics.entity.home.Product?, quantity: Int?) = openProduct(view, product?.id)

    open fun onProductDetailClick(view: View, product: Product?, price: Double?) = openProduct(view, product?.id)

    private fun openProduct(view: View, productId: Long?) {
        val activity = view.context as? AppCompatActivity ?: return
        productId?.let { Navigator.openProductScreenById(activity, it, null, null) }
    }
}
