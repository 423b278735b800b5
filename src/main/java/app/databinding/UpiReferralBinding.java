/*
 * Abstract binding for the UPI referral dialog layout. It keeps typed references to the apply
 * button, the UPI id input and its layout, and the toolbar, and holds the referral view model. Its
 * static inflate methods create the concrete binding through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.referral.ReferralViewModel;
import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class UpiReferralBinding extends ViewDataBinding {

    public final AppCompatButton applyButton;
    public final TextInputEditText upiIdInput;
    public final TextInputLayout upiIdLayout;
    public final Toolbar toolbar;
    public ReferralViewModel mViewModel;

    public UpiReferralBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton applyButton, TextInputEditText upiIdInput, TextInputLayout upiIdLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.upiIdInput = upiIdInput;
        this.upiIdLayout = upiIdLayout;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component registered with DataBindingUtil when the caller supplies
     * none.
     */
    public static UpiReferralBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static UpiReferralBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates dialog_fragment_upi_referral and returns its binding. The cast
        // fails if that layout is bound to another class.
        return (UpiReferralBinding) inflateInternal(inflater, R.layout.dialog_fragment_upi_referral, root, attachToRoot, component);
    }

    /**
     * Left to the concrete subclass. getViewModel below simply returns the mViewModel field.
     */
    public abstract void setViewModel(ReferralViewModel viewModel);

    public ReferralViewModel getViewModel() {
        return mViewModel;
    }

}
