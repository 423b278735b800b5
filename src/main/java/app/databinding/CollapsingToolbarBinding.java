/*
 * Abstract holder for the collapsing-toolbar layout's views (app bar, coordinator, toolbar,
 * collapsing toolbar and the included form's binding), plus the two view models a subclass stores
 * before rebinding. The constructor fixes the final view fields, and the view models come in
 * through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.auth.ForgetPasswordViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import offers.BannerActionHandler;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    /**
     * Binding of the included form; the subclass pushes the view models into it.
     */
    public final CouponFormBinding contentBinding;

    public final CoordinatorLayout coordinator;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * In AppBarContentBinding, this is forwarded to contentBinding.setCoupon during
     * executeBindings.
     */
    public ForgetPasswordViewModel emailViewModel;

    public BannerActionHandler cartViewModel;

    public CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CouponFormBinding contentBinding, CoordinatorLayout coordinator, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentBinding = contentBinding;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    public abstract void setEmailViewModel(ForgetPasswordViewModel emailViewModel);

    public abstract void setCartViewModel(BannerActionHandler cartViewModel);
}
