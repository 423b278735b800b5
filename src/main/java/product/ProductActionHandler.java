package product;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;

/**
 * Click target of the product page's bound buttons (ProductScreenBinding's reviewInfo): the bag button adds the
 * product as its sugar type says, the title and the second button pick the product's variant.
 */
public interface ProductActionHandler {

    void addToCart(Integer sugarType, Product product, Variants variant);

    void selectVariant(Integer sugarType, Product product, Variants variant);
}
