/*
 * Binds the product card to four LiveData values of the ProductViewModel. When any of them
 * changes, or the view model is replaced, one dirty flag is set. executeBindings then re-reads all
 * four, re-registers them in slots 0 to 3, and sets the card's visibility, image and count label.
 * The click listener reads the view model at tap time, so it follows a replaced view model without
 * needing a new listener.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.ProductViewModelKt;
import com.velsalin.fireworklibrary.R;

/**
 * The binding of fw_fragment_product, a video page's product card: shown while the video has products (a live
 * stream's while one is highlighted) with the first one's image and, over several, their count; a tap opens the
 * product sheet.
 */
public class FwFragmentProductBindingImpl extends FwFragmentProductBinding {
    private boolean dirty = true;

    public FwFragmentProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of LiveData slots executeBindings registers. Adding a fifth
        // registration requires raising it.
        super(bindingComponent, root, 4, root.findViewById(R.id.product_count_label), root.findViewById(R.id.product_image),
                root.findViewById(R.id.product_image_container_view));
        productImageContainerView.setOnClickListener(v -> {
            // A tap does nothing before a view model is set. The product passed is whatever
            // highlightedProduct returns at the moment of the tap.
            if (mProductViewModel != null) mProductViewModel.onProductClicked(v, mProductViewModel.highlightedProduct());
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProductViewModel(ProductViewModel productViewModel) {
        mProductViewModel = productViewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.productViewModel) return false;
        setProductViewModel((ProductViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any observed slot marks the whole binding dirty. Returning true tells the
        // base class to schedule a rebind.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        ProductViewModel model = mProductViewModel;
        LiveData<Boolean> cardShown = model != null ? model.getProductCardVisibility() : null;
        LiveData<String> imageUrl = model != null ? model.getProductCardImageUrl() : null;
        LiveData<String> count = model != null ? model.getProductCount() : null;
        LiveData<Boolean> countShown = model != null ? model.getProductCountLabelVisibility() : null;
        // Registering null drops the slot's observer, so a null view model stops observation of
        // the previous one's data.
        updateLiveDataRegistration(0, cardShown);
        updateLiveDataRegistration(1, imageUrl);
        updateLiveDataRegistration(2, count);
        updateLiveDataRegistration(3, countShown);
        // A null or false visibility value hides the whole card with GONE. The image is loaded
        // only while the card is shown, where the model and so imageUrl are non-null.
        boolean shown = cardShown != null && Boolean.TRUE.equals(cardShown.getValue());
        getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) ProductViewModelKt.loadProductImage(getRoot(), imageUrl.getValue());
        productCountLabel.setText(count != null ? count.getValue() : null);
        // The count label follows its own flag, independent of whether count text is present.
        productCountLabel.setVisibility(countShown != null && Boolean.TRUE.equals(countShown.getValue()) ? View.VISIBLE : View.GONE);
    }
}
