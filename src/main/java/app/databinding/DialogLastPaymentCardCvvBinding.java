/*
 * Stores the CVV dialog's seven views in final fields that the constructor sets once, in the order
 * its subclass passes them, and refuses every layout variable.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of DialogLastPaymentCardCvvBindingImpl (dialog_last_payment_card_cvv): the CVV dialog's views, in the order its constructor passes
 * them. The layout has no variables; DialogLastPaymentCardCvvBindingImpl attaches the validators to cvvInput.
 */
public abstract class DialogLastPaymentCardCvvBinding extends ViewDataBinding {
    public final AppCompatButton buttonPay;
    public final ImageView backArrow;
    public final ConstraintLayout constraintLayout;
    public final EditText cvvInput;
    public final ImageView imgClose;
    public final TextInputLayout textinputCvv;
    public final TextView textViewStatic;

    /**
     * backArrow and imgClose are both ImageView, so swapping them in a call still compiles but
     * binds each field to the other view. localFieldCount passes through to ViewDataBinding
     * unchanged as the number of observed slots.
     */
    protected DialogLastPaymentCardCvvBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton buttonPay,
            ImageView backArrow, ConstraintLayout constraintLayout, EditText cvvInput, ImageView imgClose,
            TextInputLayout textinputCvv, TextView textViewStatic) {
        super(bindingComponent, root, localFieldCount);
        this.buttonPay = buttonPay;
        this.backArrow = backArrow;
        this.constraintLayout = constraintLayout;
        this.cvvInput = cvvInput;
        this.imgClose = imgClose;
        this.textinputCvv = textinputCvv;
        this.textViewStatic = textViewStatic;
    }

    /** No variables in the layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id, including one a caller expects to work, is refused with false, and no state
        // changes.
        return false;
    }
}
