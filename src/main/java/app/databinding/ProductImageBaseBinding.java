package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Product;

/**
 * Base of ProductImageBinding (adapter_cart): the four guidelines, the product image and title, and the layout's one
 * variable, product, which ProductImageBinding binds into the image and title.
 */
public abstract class ProductImageBaseBinding extends ViewDataBinding {
    public final Guideline guidelineBottom;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final Guideline guidelineTop;
    public final AppCompatImageView productImage;
    public final TextView productTitle;
    public Product product;

    protected ProductImageBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop,
            AppCompatImageView productImage, TextView productTitle) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineBottom = guidelineBottom;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.productImage = productImage;
        this.productTitle = productTitle;
    }

    /** Sets the product and rebinds the image and title (invalidateAll marks them dirty). */
    public void setProduct(Product product) {
        this.product = product;
        invalidateAll();
    }

    public Product getProduct() {
        return product;
    }

    /** The layout's one variable, product (binding id 28). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 28) return false;
        setProduct((Product) variable);
        return true;
    }
}
