/*
 * Abstract binding for the product fragment layout. It exposes the count label, the product image
 * and its container as public final fields, and declares a ProductViewModel variable whose setter
 * the generated subclass implements.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.ProductViewModel;

public abstract class FwFragmentProductBinding extends ViewDataBinding {
    public final TextView productCountLabel;
    public final ImageView productImage;
    public final ConstraintLayout productImageContainerView;
    /**
     * Holds the current view model. The subclass setter writes it and binding code reads it.
     */
    public ProductViewModel mProductViewModel;

    public FwFragmentProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView productCountLabel
        , ImageView productImage
        , ConstraintLayout productImageContainerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productCountLabel = productCountLabel;
        this.productImage = productImage;
        this.productImageContainerView = productImageContainerView;
    }

    /**
     * The implementation is expected to store the view model and schedule a rebind of the views
     * that depend on it.
     */
    public abstract void setProductViewModel(ProductViewModel productViewModel);
}
