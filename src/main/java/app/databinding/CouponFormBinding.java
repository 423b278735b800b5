/*
 * Holds the coupon form's apply button, scroll container and input layout, plus two bindable
 * variables that subclasses set through setPromo and setCoupon into promoItem and couponItem.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import app.auth.ForgetPasswordViewModel;
import offers.BannerActionHandler;

/**
 * The views are fixed at construction; the two variable fields start null.
 */
public abstract class CouponFormBinding extends ViewDataBinding {  public CouponFormBinding(final Object bindingComponent, final View view, final int n, final AppCompatButton applyButton, final NestedScrollView scrollContainer, final TextInputLayout couponInput) {
        super(bindingComponent, view, n);
        this.applyButton = applyButton;
        this.scrollContainer = scrollContainer;
        this.couponInput = couponInput;
    }
    
    public abstract void setPromo(final BannerActionHandler p0);
    
    public abstract void setCoupon(final ForgetPasswordViewModel p0);
    
    public final AppCompatButton applyButton;
    
    public final NestedScrollView scrollContainer;
    
    public final TextInputLayout couponInput;
    
    public BannerActionHandler promoItem;
    
    public ForgetPasswordViewModel couponItem;
}
