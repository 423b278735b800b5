/*
 * Binds a product screen layout to seven variables: price, price details, review handler, product,
 * view model, quantity and variant. It pushes these into its own views and into an included
 * content binding. Each setter stores its value, sets one bit in mDirtyFlags under a lock,
 * notifies the change and requests a rebind. executeBindings later snapshots and clears those bits
 * and updates only the views whose masks match. Three click listeners call back into onItemClick,
 * which forwards taps to the review handler with the current product and variant.
 */
package app.databinding;

import product.ProductActionHandler;
import android.view.View;

/**
 * Implements the click callback so the listener objects built in the constructor can call
 * onItemClick on this instance with their source id.
 */
public class ProductScreenBindingImpl extends ProductScreenBinding implements app.click.ClickListener.Callback {

    /**
     * Describes the one included layout, so that mapBindings stores the content layout's binding
     * in its own slot rather than treating it as a plain view.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 52 is the number of slots in the bindings array that mapBindings fills, slots 0 to 51.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(52);
        // Under the view in slot 2, the content layout is included and its binding is stored in
        // slot 11, which the constructor casts to ContentSingleProductBinding.
        sIncludes.setIncludes(
            2,
            new java.lang.String[] {"content_single_product"},
            new int[] {11},
            new int[] {com.app.sugarcosmetics.R.layout.content_single_product});
        // Maps view resource ids to slots 10 to 51; these views carry no binding expressions and
        // are only handed to the base constructor as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.appBar, 10);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.linearLayoutReviewRatting, 12);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.productfragment_nested, 13);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.card_viewpager, 14);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.linearLayoutTotalPrice, 15);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.view_pager, 16);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_images, 17);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.guidelineleft, 18);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.guidelineRight, 19);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_rate, 20);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.ic_share, 21);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.btn_try_on, 22);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.btn_Shade, 23);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.indicator, 24);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_recycler_view, 25);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.product_detail, 26);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_product_rating, 27);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.product_ratingbar_count, 28);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_rating_count, 29);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_review_count, 30);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_free_shipping, 31);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_recommended, 32);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout, 33);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.view_grey_dotted_line_below_price, 34);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_one, 35);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_one_img, 36);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_one_title, 37);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_two, 38);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_two_img, 39);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_two_title, 40);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_three, 41);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_three_img, 42);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.fragment_product_bnpl_layout_three_title, 43);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_product_info, 44);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.img_stroke, 45);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textViewProductFeature, 46);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.sugarCordinatorBehaviorConstraintLayout, 47);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.buttonShare, 48);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.buttonTitle, 49);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.button_Title, 50);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.progressBar, 51);
    }
    // listeners
    public final android.view.View.OnClickListener mOnClickListener2;
    /**
     * These listeners are final and created once in the constructor; executeBindings attaches them
     * to views only when the 0x200 bit is set.
     */
    public final android.view.View.OnClickListener mOnClickListener1;
    public final android.view.View.OnClickListener mOnClickListener3;

    public ProductScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Locates the views under root and fills the 52-slot array, then defers to the constructor
        // below, whose casts rely on the slot numbers in the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    public ProductScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single id 0 that onFieldChange
        // handles; each cast reads a fixed slot, so a layout whose views land in different slots
        // fails here with ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ImageView) bindings[48]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.ImageView) bindings[45]
            , (com.rd.PageIndicatorView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (ContentSingleProductBinding) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RatingBar) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.ProgressBar) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[34]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
        );
        // Clears the tag on each view that carries a binding expression, once mapBindings has used
        // it to place that view in its slot.
        this.appBar.setTag(null);
        this.buttonSecond.setTag(null);
        this.textTitle.setTag(null);
        this.buttonFourth.setTag(null);
        this.layoutImages.setTag(null);
        // Registers the included binding as a child of this one; it is also refreshed by
        // invalidateAll and executeBindings and checked by hasPendingBindings.
        setContainedBinding(this.includedBinding);
        this.layoutReviewsList.setTag(null);
        this.textOldPrice.setTag(null);
        this.textDiscount.setTag(null);
        this.textRating.setTag(null);
        this.textBrand.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener2 = new app.click.ClickListener(this, 2);
        // Source ids 1 to 3 are the cases in onItemClick: executeBindings attaches id 1 to
        // buttonFourth, id 2 to buttonSecond and id 3 to textTitle.
        mOnClickListener1 = new app.click.ClickListener(this, 1);
        mOnClickListener3 = new app.click.ClickListener(this, 3);
        // Runs last, after the listeners exist, because the first binding pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops earlier bits, which loses nothing because 0x200
                // is part of every mask tested in executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated too, so that its own views refresh and not only the
        // values this class passes down.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a change in the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting on this binding
        // also waits for the content layout.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the included content binding, is observed; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentBinding((ContentSingleProductBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeContentBinding(ContentSingleProductBinding ContentBinding, int fieldId) {
        // field id 0 stands for all fields
        if (fieldId == 0) {
            // Bit 0x1 marks the included binding as changed; returning true tells the caller the
            // change was recorded.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPrice(java.lang.Double Price) {
        // Each setter follows the same order: store the field, set its bit under the lock, notify
        // with its property id, then request a rebind. Price uses bit 0x10 and id 4, the same id
        // setVariable accepts.
        this.price = Price;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Price details use bit 0x20 and reach the included binding through setDetailState.
     */
    @Override
    public void setPriceDetails(offers.BannerActionHandler PriceDetails) {
        this.priceDetails = PriceDetails;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * reviewInfo uses bit 0x2, which no mask in executeBindings includes; the handler is read at
     * click time in onItemClick instead.
     */
    @Override
    public void setReviewInfo(ProductActionHandler ReviewInfo) {
        this.reviewInfo = ReviewInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Product uses bit 0x8, which drives both the brand text and the included binding's product.
     */
    @Override
    public void setProduct(com.app.sugarcosmetics.entity.product.Product Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * The view model uses bit 0x4 and is only passed on to the included binding.
     */
    @Override
    public void setViewModel(com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Quantity uses bit 0x100 and is only passed on to the included binding.
     */
    @Override
    public void setQuantity(java.lang.Integer Quantity) {
        this.quantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Variant uses bit 0x80, which drives the included binding and the three price texts.
     */
    @Override
    public void setVariant(com.app.sugarcosmetics.entity.home.Variants Variant) {
        this.variant = Variant;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit that triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying fields to locals keeps one consistent set of values for the whole pass, even if
        // a setter changes a field meanwhile.
        com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel viewModel = this.viewModel;
        com.app.sugarcosmetics.entity.product.Product product = this.product;
        java.lang.Double price = this.price;
        offers.BannerActionHandler priceDetails = this.priceDetails;
        com.app.sugarcosmetics.entity.home.Variants variant = this.variant;
        java.lang.Integer quantity = this.quantity;
        java.lang.Double variantPrice = null;
        java.lang.String variantCompare_at_price = null;
        java.lang.String productTitle = null;

        // Mask 0x208 is the product bit plus the full-refresh bit, and every mask below pairs a
        // variable's bit with 0x200 the same way; a null product leaves productTitle null, which
        // is then passed to the brand text.
        if ((dirtyFlags & 0x208L) != 0) {

                if (product != null) {
                    // read product.title
                    productTitle = product.getTitle();
                }
        }
        if ((dirtyFlags & 0x280L) != 0) {

                if (variant != null) {
                    // read variant.compare_at_price
                    variantCompare_at_price = variant.getCompare_at_price();
                    // read variant.price
                    variantPrice = variant.getPrice() != null ? kotlin.text.StringsKt.toDoubleOrNull(variant.getPrice()) : null;
                }
        }
        // Listeners are attached only on a full refresh, because they never change after
        // construction.
        if ((dirtyFlags & 0x200L) != 0) {
            this.buttonSecond.setOnClickListener(mOnClickListener2);
            this.textTitle.setOnClickListener(mOnClickListener3);
            this.buttonFourth.setOnClickListener(mOnClickListener1);
        }
        // Example: after setPrice alone, dirtyFlags is 0x10; 0x10 & 0x210 is nonzero while 0x10 &
        // 0x208 is zero, so only this block and the included binding's own pass run.
        if ((dirtyFlags & 0x210L) != 0) {
            this.includedBinding.setPrice(price);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.includedBinding.setDetailState(priceDetails);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.includedBinding.setProduct(product);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBrand, productTitle);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.includedBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.includedBinding.setQuantity(quantity);
        }
        // Example: setVariant sets 0x80, and 0x80 & 0x280 is nonzero, so the variant goes down and
        // the three text binders recompute; with a null variant, both price values passed to them
        // are null.
        if ((dirtyFlags & 0x280L) != 0) {
            this.includedBinding.setVariant(variant);
            app.ui.binding.ProductTextBinder.bindStrikePrice(this.textOldPrice, variantPrice, variantCompare_at_price);
            app.ui.binding.ProductTextBinder.bindDiscount(this.textDiscount, variantPrice, variantCompare_at_price);
            app.ui.binding.ProductTextBinder.bindPrice(this.textRating, variantPrice, variantCompare_at_price);
        }
        // Runs the included binding's pending work after its setters above, so it sees the values
        // set in this pass.
        executeBindingsOn(includedBinding);
    }

    /**
     * Each case reads the fields when the click arrives, so a tap uses the latest product, variant
     * and handler even if executeBindings has not run since they were set.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 is from buttonFourth and calls reviewInfo.addToCart.
            case 1: {
                // localize variables for thread safety
                // product
                com.app.sugarcosmetics.entity.product.Product product = this.product;
                // reviewInfo
                ProductActionHandler reviewInfo = this.reviewInfo;
                // variant
                com.app.sugarcosmetics.entity.home.Variants variant = this.variant;


                boolean productDottitle2 = false;

                // The handler and the product must both be non-null or the tap does nothing;
                // variant is not checked and may be passed as null.
                productDottitle2 = ((reviewInfo) != (null)) && ((product) != (null));
                if (productDottitle2) {



                    // The product's sugar type is read at click time and passed as the first
                    // argument, alongside the product and variant.
                    reviewInfo.addToCart(product.getSugar_type(), product, variant);
                }
                break;
            }
            // Source id 2 is from buttonSecond and calls reviewInfo.selectVariant.
            case 2: {
                // localize variables for thread safety
                // product
                com.app.sugarcosmetics.entity.product.Product product = this.product;
                // reviewInfo
                ProductActionHandler reviewInfo = this.reviewInfo;
                // variant
                com.app.sugarcosmetics.entity.home.Variants variant = this.variant;


                boolean productDottitle2 = false;

                productDottitle2 = ((reviewInfo) != (null)) && ((product) != (null));
                if (productDottitle2) {



                    reviewInfo.selectVariant(product.getSugar_type(), product, variant);
                }
                break;
            }
            // Source id 3 is from textTitle and makes the same selectVariant call as source id 2.
            case 3: {
                // localize variables for thread safety
                // product
                com.app.sugarcosmetics.entity.product.Product product = this.product;
                // reviewInfo
                ProductActionHandler reviewInfo = this.reviewInfo;
                // variant
                com.app.sugarcosmetics.entity.home.Variants variant = this.variant;


                boolean productDottitle2 = false;

                // Same rule as the other cases: with a null handler or product, the tap is
                // ignored.
                productDottitle2 = ((reviewInfo) != (null)) && ((product) != (null));
                if (productDottitle2) {



                    reviewInfo.selectVariant(product.getSugar_type(), product, variant);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Generic assignment by variable id; each id matches the one its setter passes to
     * notifyPropertyChanged. An unknown id returns false and leaves state unchanged, and a value
     * of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setPrice((java.lang.Double) variable);
            return true;
        }
        if (variableId == 12) {
            setPriceDetails((offers.BannerActionHandler) variable);
            return true;
        }
        if (variableId == 17) {
            setReviewInfo((ProductActionHandler) variable);
            return true;
        }
        if (variableId == 28) {
            setProduct((com.app.sugarcosmetics.entity.product.Product) variable);
            return true;
        }
        if (variableId == 30) {
            setViewModel((com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel) variable);
            return true;
        }
        if (variableId == 36) {
            setQuantity((java.lang.Integer) variable);
            return true;
        }
        if (variableId == 38) {
            setVariant((com.app.sugarcosmetics.entity.home.Variants) variable);
            return true;
        }
        return false;
    }
}
