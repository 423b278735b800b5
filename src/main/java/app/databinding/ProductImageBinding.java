/*
 * Binds a product to a tile that shows its image and title. invalidateAll marks a full rebind, and
 * executeBindings reads the inherited product field, loads product.image.src into productImage
 * through ImageLoader and sets the title text. Four guidelines are located but never bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import app.ui.binding.ImageLoader;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProductImageBinding extends ProductImageBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.guidelinetop, 3);
        sViewsWithIds.put(R.id.guidelineleft, 4);
        sViewsWithIds.put(R.id.guidelineright, 5);
        sViewsWithIds.put(R.id.guidelinebottom, 6);
    }

    public ProductImageBinding(DataBindingComponent bindingComponent, View root) {
        // There are seven slots: 0 to 2 are the tagged layout, image and title views, and 3 to 6
        // are the guidelines from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ProductImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines are taken from slots 6, 4, 5 and 3, which the id table maps to bottom,
        // left, right and top.
        super(bindingComponent, root, 0
                , (Guideline) bindings[6]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (Guideline) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.productImage.setTag(null);
        this.productLayout = (ConstraintLayout) bindings[0];
        this.productLayout.setTag(null);
        this.productTitle.setTag(null);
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
    public boolean onFieldChange(int mIndex, Object localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full rebind; it falls inside the mask 3 tested in executeBindings,
            // so the first pass always binds the image and title.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.app.sugarcosmetics.entity.home.Image productImageGetImage = null;
        java.lang.String productTitle = null;
        com.app.sugarcosmetics.entity.home.Product product = this.product;
        java.lang.String productImageGetImageGetSrc = null;

        if ((dirtyFlags & 3) != 0) {


            // A null product leaves both values null, and a product without an image leaves only
            // the source null.
            if (product != null) {
                // read product.image
                productImageGetImage = product.getImage();
                // read product.title
                productTitle = product.getTitle();
            }


            if (productImageGetImage != null) {
                // read product.image.src
                productImageGetImageGetSrc = productImageGetImage.getSrc();
            }
        }
        // Both views are written even when their value is null, so a cleared product empties the
        // title and passes a null source to ImageLoader.
        if ((dirtyFlags & 3) != 0) {
            ImageLoader.load(this.productImage, productImageGetImageGetSrc);
            TextViewBindingAdapter.setText(this.productTitle, productTitle);
        }
    }

    public final ConstraintLayout productLayout;
}
