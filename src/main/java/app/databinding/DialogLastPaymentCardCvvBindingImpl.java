/*
 * Binds the CVV dialog. Its only work is a one-time setup that attaches empty, maximum-length and
 * minimum-length validators to the CVV EditText, each with a localized error message. Nothing in
 * the layout is driven by variables, so after that first pass the binding stays clean.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class DialogLastPaymentCardCvvBindingImpl extends DialogLastPaymentCardCvvBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids get slots 2 to 7; slot 0 is the root layout and slot 1 the CVV input, and
        // neither has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_arrow, 2);
        sViewsWithIds.put(R.id.constraintLayout, 3);
        sViewsWithIds.put(R.id.textinput_cvv, 4);
        sViewsWithIds.put(R.id.button_pay, 5);
        sViewsWithIds.put(R.id.imgClose, 6);
        sViewsWithIds.put(R.id.textView_static, 7);
    }
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public DialogLastPaymentCardCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogLastPaymentCardCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that were set for binding lookup leaves these views' tags free for
        // other code.
        this.cvvInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x1 means the validators are not yet attached; in this class only
            // invalidateAll sets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This block runs only after invalidateAll, so the validators are attached once per
        // invalidation rather than on every pass.
        if ((dirtyFlags & 0x1L) != 0) {

            EditText Cvv = this.cvvInput;
            validation.FieldValidator.validateEmpty(Cvv, true, Cvv.getResources().getString(R.string.title_cvv_is_empty_error), false);
            EditText Length = this.cvvInput;
            // The length limits are 3 to 4 characters: "12" is below the minimum of 3 and "12345"
            // above the maximum of 4, while "123" and "1234" satisfy both; both length checks
            // share one error string.
            validation.FieldValidator.validateMaxLength(Length, 4, Length.getResources().getString(R.string.title_cvv_should_valid_error), false);
            EditText MinLengthResourcesGetStringTitleCvvShouldValidErrorCvvInput = this.cvvInput;
            validation.FieldValidator.validateMinLength(MinLengthResourcesGetStringTitleCvvShouldValidErrorCvvInput, 3, MinLengthResourcesGetStringTitleCvvShouldValidErrorCvvInput.getResources().getString(R.string.title_cvv_should_valid_error), false);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
