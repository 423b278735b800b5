/*
 * Declares a kit product row's views and its one bindable variable. setVariable routes id 29 to
 * the abstract setProductOptionsKit, and the subclass does the work of putting the kit into the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

/**
 * Binding of adapter_product_with_selection, one product of a kit: its image and titles. AddToCartBindingImpl binds
 * productOptionsKit into them.
 */
public abstract class AddToCartBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView productImage;
    public final TextView productTitleText;
    public final TextView titleText;
    public final View divider;
    /**
     * getProductOptionsKit returns this field, so the subclass setter must store into it for the
     * getter to see the value.
     */
    public ProductOptionsKit productOptionsKit;

    protected AddToCartBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container,
            AppCompatImageView productImage, TextView productTitleText, TextView titleText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.productImage = productImage;
        this.productTitleText = productTitleText;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setProductOptionsKit(ProductOptionsKit productOptionsKit);

    /** The layout's one variable, productOptionsKit (binding id 29). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value that is not a ProductOptionsKit for id 29 fails the
        // cast with ClassCastException.
        if (variableId != 29) return false;
        setProductOptionsKit((ProductOptionsKit) variable);
        return true;
    }

    public ProductOptionsKit getProductOptionsKit() {
        return productOptionsKit;
    }
}
