/*
 * Binds a ProductOptionsKit to a product row, sending its image URL to the image view and its
 * product title and title to two text views. Setting the kit or invalidating sets bits in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and pushes the values to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageLoader;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

public class AddToCartBindingImpl extends AddToCartBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the divider's view id to binding slot 4 so mapBindings can find it even though it has
     * no binding expression.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.details_divider1, 4);
    }
    /**
     * Bit 0x1 means the kit changed and bit 0x2 means a full rebind. The starting value of all
     * ones is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public AddToCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    public AddToCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.container.setTag(null);
        this.productImage.setTag(null);
        this.productTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is zero, so there is no observed field to react
        // to.
        return false;
    }

    @Override
    public void setProductOptionsKit(ProductOptionsKit ProductOptionsKit) {
        this.productOptionsKit = ProductOptionsKit;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags in one lock means a kit set during binding leaves a fresh
        // bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String productOptionsKitImage_url = null;
        ProductOptionsKit productOptionsKit = this.productOptionsKit;
        java.lang.String productOptionsKitProduct_title = null;
        java.lang.String productOptionsKitTitle = null;

        // 0x3 covers both bits: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // views are bound even before any kit is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null kit all three values stay null, and the views are bound to null.
                if (productOptionsKit != null) {
                    // read productOptionsKit.image_url
                    productOptionsKitImage_url = productOptionsKit.getImage_url();
                    // read productOptionsKit.product_title
                    productOptionsKitProduct_title = productOptionsKit.getProduct_title();
                    // read productOptionsKit.title
                    productOptionsKitTitle = productOptionsKit.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.load(this.productImage, productOptionsKitImage_url);
            TextViewBindingAdapter.setText(this.productTitleText, productOptionsKitProduct_title);
            TextViewBindingAdapter.setText(this.titleText, productOptionsKitTitle);
        }
    }
}
