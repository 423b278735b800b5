/*
 * Abstract binding for the OTP payment dialog layout. It holds final references to the dialog's
 * views, a click-listener variable with a getter and setter, and static inflate helpers. The
 * inflate methods build the layout through data binding and return the binding generated for that
 * layout, cast to this base type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class OtpPaymentDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView buttonBack;
    @NonNull
    public final Button buttonSendOtp;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tteext;
    @NonNull
    public final TextView textErrorMessage;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final TextInputLayout textinputOtp;
    @NonNull
    public final TextView textviewSupport;
    @NonNull
    public final TextView tvResendOtp;

    /** The layout's click handler variable: the screen that handles its buttons. */
    protected View.OnClickListener mListener;

    /**
     * This only stores the value: no dirty bit is set and no rebind is requested.
     */
    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
    }

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Each view parameter is assigned to the field in the same position, so subclasses must pass
     * them in this order; parameter names differ from field names, for example titleView goes to
     * tv and actionView to tvResendOtp.
     */
    public OtpPaymentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , Button button
        , TextInputEditText inputField
        , TextView titleView
        , TextView subtitleView
        , TextView errorView
        , TextView hintView
        , TextInputLayout inputLayout
        , TextView footerView
        , TextView actionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = imageView;
        this.buttonSendOtp = button;
        this.inputField = inputField;
        this.tv = titleView;
        this.tteext = subtitleView;
        this.textErrorMessage = errorView;
        this.textHint = hintView;
        this.textinputOtp = inputLayout;
        this.textviewSupport = footerView;
        this.tvResendOtp = actionView;
    }

    @NonNull
    public static OtpPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtpPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws a ClassCastException if this layout's generated binding is not an
        // OtpPaymentDialogBinding.
        return (OtpPaymentDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_otp_payment_page, root, attachToRoot, component);
    }
}
