/*
 * Declares handles for a form with eight text inputs, each wrapped in its own input layout, along
 * with a checkbox, a submit button, a progress bar, a scroll view, a card and an app bar, plus a
 * slot for an AddressEditViewModel. A subclass passes the views to the constructor in a fixed
 * order and implements setViewModel. getViewModel returns whatever was stored in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.address3.AddressEditViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Button buttonSubmit;
    public final CardView cardView;
    public final TextInputEditText inputFirstName;
    public final TextInputEditText inputLastName;
    public final TextInputEditText inputEmail;
    public final TextInputEditText inputPassword;
    public final TextInputEditText inputConfirmPassword;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    /**
     * Each input layout wraps one of the edit texts above, and they are held as separate fields.
     * Error and hint display belongs on the TextInputLayout, while text is read from the
     * TextInputEditText.
     */
    public final TextInputLayout inputLayoutFirstName;
    public final TextInputLayout inputLayoutLastName;
    public final TextInputLayout inputLayoutEmail;
    public final TextInputLayout inputLayoutPassword;
    public final TextInputLayout inputLayoutConfirmPassword;
    public final TextInputLayout inputLayoutPhone;
    public final TextInputLayout inputLayoutDob;
    public final TextInputLayout inputLayoutReferral;
    public final CheckBox checkBoxTerms;
    /**
     * These three edit texts come after the checkbox in the constructor's parameter order, not
     * next to the other inputs.
     */
    public final TextInputEditText inputPhone;
    public final TextInputEditText inputDob;
    public final TextInputEditText inputReferral;
    /**
     * Null by default. It holds whatever the subclass setter or a direct assignment stores.
     */
    public AddressEditViewModel mViewModel;

    /**
     * Eight TextInputEditText and eight TextInputLayout parameters share their types, so a
     * subclass must pass views in exactly this order. A swap still compiles, but it would bind,
     * for example, the email view to inputFirstName.
     */
    public SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, Button buttonSubmit, CardView cardView
            , TextInputEditText inputFirstName, TextInputEditText inputLastName
            , TextInputEditText inputEmail, TextInputEditText inputPassword
            , TextInputEditText inputConfirmPassword, NestedScrollView scrollView
            , ProgressBar progressBar, TextInputLayout inputLayoutFirstName
            , TextInputLayout inputLayoutLastName, TextInputLayout inputLayoutEmail
            , TextInputLayout inputLayoutPassword, TextInputLayout inputLayoutConfirmPassword
            , TextInputLayout inputLayoutPhone, TextInputLayout inputLayoutDob
            , TextInputLayout inputLayoutReferral, CheckBox checkBoxTerms
            , TextInputEditText inputPhone, TextInputEditText inputDob
            , TextInputEditText inputReferral
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.buttonSubmit = buttonSubmit;
        this.cardView = cardView;
        this.inputFirstName = inputFirstName;
        this.inputLastName = inputLastName;
        this.inputEmail = inputEmail;
        this.inputPassword = inputPassword;
        this.inputConfirmPassword = inputConfirmPassword;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.inputLayoutFirstName = inputLayoutFirstName;
        this.inputLayoutLastName = inputLayoutLastName;
        this.inputLayoutEmail = inputLayoutEmail;
        this.inputLayoutPassword = inputLayoutPassword;
        this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
        this.inputLayoutPhone = inputLayoutPhone;
        this.inputLayoutDob = inputLayoutDob;
        this.inputLayoutReferral = inputLayoutReferral;
        this.checkBoxTerms = checkBoxTerms;
        this.inputPhone = inputPhone;
        this.inputDob = inputDob;
        this.inputReferral = inputReferral;
    }
    public AddressEditViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(AddressEditViewModel ViewModel);
}
