/*
 * Concrete binding for the OTP payment dialog layout. It maps the layout's views into the fields
 * of OtpPaymentDialogBinding. On the first pass after an invalidation, it attaches empty and
 * length validators and an error-hint setup to the OTP input. The layout has no variables:
 * setVariable refuses every id, and field changes are ignored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class OtpInputBinding extends OtpPaymentDialogBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids take slots 2 to 10; slot 0 is the root and slot 1 the OTP input field,
        // and neither is listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_static1, 2);
        sViewsWithIds.put(2131364240, 3);
        sViewsWithIds.put(R.id.textView_static2, 4);
        sViewsWithIds.put(2131364330, 5);
        sViewsWithIds.put(2131364443, 6);
        sViewsWithIds.put(2131364543, 7);
        sViewsWithIds.put(2131364267, 8);
        sViewsWithIds.put(R.id.button_send_otp, 9);
        sViewsWithIds.put(2131362061, 10);
    }
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public OtpInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public OtpInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (back button, send button, input, then
        // the text views and the input layout), so slot 1 becomes inputField.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that were set for binding lookup leaves these views' tags free for
        // other code.
        this.inputField.setTag(null);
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
            // 0x1 is the only bit; it marks the validators as not yet attached.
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
        // This block is skipped on any pass where invalidateAll has not run since the last one, so
        // the validators are not stacked again on rebinds.
        if ((dirtyFlags & 0x1L) != 0) {

            EditText Otp = this.inputField;
            validation.FieldValidator.validateEmpty(Otp, true, Otp.getResources().getString(R.string.title_otp_is_empty_error), false);
            EditText Length = this.inputField;
            // The OTP must be 4 to 6 characters: "123" is too short, "1234567" too long and
            // "12345" fits; both length checks show the same message.
            validation.FieldValidator.validateMaxLength(Length, 6, Length.getResources().getString(R.string.title_otp_should_valid_error), false);
            EditText MinLengthResourcesGetStringTitleOtpShouldValidErrorOtpInputField = this.inputField;
            validation.FieldValidator.validateMinLength(MinLengthResourcesGetStringTitleOtpShouldValidErrorOtpInputField, 4, MinLengthResourcesGetStringTitleOtpShouldValidErrorOtpInputField.getResources().getString(R.string.title_otp_should_valid_error), false);
            // This is called with null for both middle arguments and true, once per invalidation,
            // like the validators above.
            validation.ErrorHintHelper.setupErrorHint(this.inputField, null, null, true);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }
}
