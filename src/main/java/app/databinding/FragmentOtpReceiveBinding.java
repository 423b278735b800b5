/*
 * Declares the view handles and the view model slot for the OTP entry layout, and inflates that
 * layout into a binding of this type. A subclass supplies the concrete views to the constructor
 * and implements setViewModel. Callers obtain an instance from either inflate overload and then
 * set the view model. The fragment field is a plain public reference that nothing in this class
 * reads or binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.OtpViewModel;
import com.app.sugarcosmetics.login.login_flow_v2.OtpRecFragment;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentOtpReceiveBinding extends ViewDataBinding {
    public final Button buttonValidate;
    public final TextInputEditText textInputOtp;
    public final AppCompatImageView imageViewPhoneNumber;
    public final ConstraintLayout layoutContentCards;
    public final ConstraintLayout layoutMobileNumber;
    public final ImageView loginBg;
    public final CardView loginCardview;
    public final TextView textViewCountDown;
    public final TextView textViewPhoneNumber;
    public final TextInputLayout textInputLayoutOtp;
    public final TextView textViewContactUs;
    public final TextView textViewNeedHelp;
    public final TextView textViewTitle;
    public final Toolbar toolbar;
    /**
     * Stored by the subclass's setViewModel. It is null by default, and getViewModel returns it
     * unchanged.
     */
    public OtpViewModel mViewModel;
    /** The screen the layout belongs to. */
    public OtpRecFragment fragment;

    public OtpViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Arguments are positional and several share a type: five TextViews and two ConstraintLayouts.
     * A subclass that passes them in the wrong order still compiles but wires the wrong view to a
     * field. _localFieldCount goes to the base class unchanged.
     */
    public FragmentOtpReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button buttonValidate, TextInputEditText textInputOtp
            , AppCompatImageView imageViewPhoneNumber, ConstraintLayout layoutContentCards
            , ConstraintLayout layoutMobileNumber, ImageView loginBg, CardView loginCardview
            , TextView textViewCountDown, TextView textViewPhoneNumber, TextInputLayout textInputLayoutOtp
            , TextView textViewContactUs, TextView textViewNeedHelp, TextView textViewTitle
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonValidate = buttonValidate;
        this.textInputOtp = textInputOtp;
        this.imageViewPhoneNumber = imageViewPhoneNumber;
        this.layoutContentCards = layoutContentCards;
        this.layoutMobileNumber = layoutMobileNumber;
        this.loginBg = loginBg;
        this.loginCardview = loginCardview;
        this.textViewCountDown = textViewCountDown;
        this.textViewPhoneNumber = textViewPhoneNumber;
        this.textInputLayoutOtp = textInputLayoutOtp;
        this.textViewContactUs = textViewContactUs;
        this.textViewNeedHelp = textViewNeedHelp;
        this.textViewTitle = textViewTitle;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(OtpViewModel ViewModel);
    public static FragmentOtpReceiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so binding adapters come from whatever
        // component was registered globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOtpReceiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on this layout resource being bound to this class. The inflated view is
        // attached to root only when attachToRoot is true.
        return (FragmentOtpReceiveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otp_recieve, root, attachToRoot, component);
    }
}
