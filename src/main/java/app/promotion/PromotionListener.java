/*
 * Receives the chosen Product together with its Resbody when a promotion is selected.
 */
package app.promotion;

import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.promotion.Resbody;

public interface PromotionListener {
    void onPromotionSelected(Product product, Resbody resbody);
}
