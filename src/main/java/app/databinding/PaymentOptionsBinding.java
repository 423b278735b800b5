/*
 * Abstract holder for a payment options screen's views and for the two view models a concrete
 * binding stores through the abstract setters. The views are card and UPI icon buttons, a submit
 * button, a scroll container, an amount input with its title and layout, a CVV layout, an error
 * text and a total text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.auth.SessionViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;
import offers.BannerActionHandler;

public abstract class PaymentOptionsBinding extends ViewDataBinding {
    public final OmegaCenterIconButton cardButton;
    public final OmegaCenterIconButton upiButton;
    public final AppCompatButton submitButton;
    public final NestedScrollView scrollContainer;
    public final TextInputEditText amountInput;
    public final TextView amountTitle;
    public final TextInputLayout amountLayout;
    public final TextInputLayout cvvLayout;
    public final TextView errorText;
    public final TextView totalText;

    /**
     * Null until assigned; setCartViewModel is the declared way to supply it.
     */
    public BannerActionHandler cartViewModel;
    /**
     * Null until assigned; setPaymentViewModel is the declared way to supply it.
     */
    public SessionViewModel paymentViewModel;

    /**
     * _localFieldCount is passed to the base class as the number of observable slots the subclass
     * reserves.
     */
    public PaymentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , OmegaCenterIconButton cardButton, OmegaCenterIconButton upiButton, AppCompatButton submitButton
            , NestedScrollView scrollContainer, TextInputEditText amountInput, TextView amountTitle, TextInputLayout amountLayout
            , TextInputLayout cvvLayout, TextView errorText, TextView totalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardButton = cardButton;
        this.upiButton = upiButton;
        this.submitButton = submitButton;
        this.scrollContainer = scrollContainer;
        this.amountInput = amountInput;
        this.amountTitle = amountTitle;
        this.amountLayout = amountLayout;
        this.cvvLayout = cvvLayout;
        this.errorText = errorText;
        this.totalText = totalText;
    }

    /**
     * Implemented by the concrete binding; this base class sets no rebind behaviour of its own.
     */
    public abstract void setCartViewModel(BannerActionHandler cartViewModel);
    public abstract void setPaymentViewModel(SessionViewModel paymentViewModel);
}
