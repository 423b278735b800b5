/*
 * Binds a product item with two cards. A bind pass loads the product's image into the first image
 * view, hands its variants to the shade binder for the rating container, sets the title text, and
 * attaches a click listener to the second card. Clicks route through ClickListener to onItemClick,
 * which forwards the product and quantity to the listener held in the base class. Variables are
 * plain fields read at bind or click time, and setVariable accepts none, so invalidateAll is what
 * starts a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.click.ClickListener;
import app.ui.binding.ImageLoader;
import app.ui.binding.ProductTextBinder;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.home.Variants;
import offers.BannerActionHandler;

import java.util.ArrayList;

public class ProductItemBindingImpl extends ProductItemBinding implements ClickListener.Callback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 5 to 10 come from ids. Slots 0 to 4 (both cards, the first image, the title and the
     * rating container) are found by tag, which is why the constructor clears those five tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 0x8 means full invalidation and is set by invalidateAll. executeBindings tests the masks
     * 0xa and 0x8.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout cardOne;

    public final ConstraintLayout cardTwo;

    public final View.OnClickListener onClickListener;

    static {
        sViewsWithIds.put(R.id.guidelinetop, 5);
        sViewsWithIds.put(R.id.guidelineleft, 6);
        sViewsWithIds.put(R.id.guidelineright, 7);
        sViewsWithIds.put(R.id.guidelinebottom, 8);
        sViewsWithIds.put(2131363027, 9);
        sViewsWithIds.put(2131364552, 10);
    }

    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: five tagged views plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[8]
                , (Guideline) bindings[6]
                , (Guideline) bindings[7]
                , (Guideline) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[9]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
        );
        this.imageFirst.setTag(null);
        this.ratingContainer.setTag(null);
        this.cardOne = (ConstraintLayout) bindings[0];
        this.cardOne.setTag(null);
        this.cardTwo = (ConstraintLayout) bindings[4];
        this.cardTwo.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickListener(this, 1);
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
        synchronized (this) {
            // 0x8 lies in both masks: 0x8 & 0xa = 0x8 and 0x8 & 0x8 = 0x8. One pass after this
            // therefore rebinds the product views and reattaches the click listener.
            dirtyFlags = 0x8L;
        } 
        requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // Fields are read when the click happens, so a product or quantity assigned after the last
        // bind pass is still delivered.
        Product product = this.mProduct;

        BannerActionHandler listener = this.mListener;
        java.lang.Integer quantity = this.mQuantity;
        boolean listenerJavaLangObjectNull = false;

        // A null listener drops the click. Product and quantity may be null and are passed
        // unchanged.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onProductClick(callbackArg_0, product, quantity);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so flags set during the pass remain for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Product product = this.mProduct;
        java.lang.String src = null;
        ArrayList<Variants> productVariants = null;
        Image image = null;
        java.lang.String title = null;

        if ((dirtyFlags & 0xaL) != 0) {

                // With a null product, the image, title and variants all stay null, and the
                // binders below receive null.
                if (product != null) {
                    // read product.image
                    image = product.getImage();
                    // read product.title
                    title = product.getTitle();
                    // read product.variants
                    productVariants = product.getVariants();
                }

                // src stays null when the product has no image, and ImageLoader is still called
                // with it.
                if (image != null) {
                    // read product.image.src
                    src = image.getSrc();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ImageLoader.load(this.imageFirst, src);
            ProductTextBinder.bindShades(this.ratingContainer, productVariants);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Attached only on full invalidation, since the listener object never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardTwo.setOnClickListener(onClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id. The bound values come only from the public fields of the
        // base class.
        return false;
    }
}
