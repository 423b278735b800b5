/*
 * Keeps the OTP text field and the view model's otp LiveData in two-way sync and installs the
 * field's validators. setViewModel marks a bit and schedules a rebind. executeBindings then reads
 * viewModel.otp, registers it as observed field 0 and pushes its value into the field, while edits
 * flow back through inverseBindingListener into the same LiveData. LiveData changes arrive through
 * onFieldChange and set their own dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.BR;
import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import validation.ErrorHintHelper;
import validation.FieldValidator;

public class FragmentOtpReceiveBindingImpl extends FragmentOtpReceiveBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (the OTP
        // field) are located by their layout tags, so numbering here starts at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.toolbar, 2);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.login_bg, 3);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_mobile_number, 4);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.login_cardview, 5);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.layout_content_cards, 6);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.text_view_phone_number, 7);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.image_view_phone_number, 8);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.text_input_layout_otp, 9);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.button_validate_this, 10);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.text_view_title, 11);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.text_view_count_down, 12);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_need_help, 13);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.textview_contact_us, 14);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public long mDirtyFlags = -1L;
    public FragmentOtpReceiveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: index 0 plus indices 1 through 14, the highest index mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentOtpReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed field, the otp LiveData at index
        // 0.
        super(bindingComponent, root, 1
            , (Button) bindings[10]
            , (TextInputEditText) bindings[1]
            , (AppCompatImageView) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[3]
            , (CardView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextInputLayout) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (Toolbar) bindings[2]
            );
        this.textInputOtp.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means a full rebind. It replaces the initial -1, so only that bit is pending
            // until another change arrives.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOtp((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelOtp(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp, int fieldId) {
        // Only BR._all marks the binding dirty. For that id, bit 0x1 is set, and the true result
        // tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.auth.OtpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes made during the rebind set fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.auth.OtpViewModel viewModel = mViewModel;
        java.lang.String viewModelOtpGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp = null;

        // Mask 0x7 covers the LiveData, the view model and a full rebind, so any of them re-reads
        // the value. If the view model or its otp is null, null is registered, which drops any
        // earlier observer, and the field receives null text.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.otp
                viewModelOtp = viewModel.getOtp();
            }
            updateLiveDataRegistration(0, viewModelOtp);

            if (viewModelOtp != null) {
                // read viewModel.otp.getValue()
                viewModelOtpGetValue = viewModelOtp.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged. Because of
            // that, the value the watcher has just written back does not bounce into the field
            // again.
            TextViewBindingAdapter.setText(this.textInputOtp, viewModelOtpGetValue);
        }
        // Runs only on a full rebind, so validators and the watcher are installed once per
        // invalidateAll, not on every value change.
        if ((dirtyFlags & 0x4L) != 0) {
            FieldValidator.validateEmpty(this.textInputOtp, true, this.textInputOtp.getResources().getString(R.string.title_otp_is_empty_error), false);
            FieldValidator.validateMinLength(this.textInputOtp, 6, this.textInputOtp.getResources().getString(R.string.title_otp_should_valid_error), false);
            FieldValidator.validateMaxLength(this.textInputOtp, 6, this.textInputOtp.getResources().getString(R.string.title_otp_should_valid_error), false);
            // Only the after-change slot gets a listener, the inverse listener below, so every
            // edit is written back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.textInputOtp, null, null, null, inverseBindingListener);
            ErrorHintHelper.setupErrorHint(this.textInputOtp, null, null, true);
        }
    }
    // writes the edited OTP text back into viewModel.otp
    public InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write is skipped when the view model or its otp is null, so text typed before a
            // view model is set is not stored anywhere.
            java.lang.String textInputOtpJavaLangStringTextInputEditTextGetTextToString = TextViewBindingAdapter.getTextString(textInputOtp);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.otp != null
            boolean viewModelOtpJavaLangObjectNull = false;
            // viewModel.otp
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp = null;
            // viewModel
            app.auth.OtpViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOtp = viewModel.getOtp();

                viewModelOtpJavaLangObjectNull = (viewModelOtp) != (null);
                if (viewModelOtpJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread. It notifies the
                    // observer registered as field 0, which sets bit 0x1.
                    viewModelOtp.setValue(((java.lang.String) (textInputOtpJavaLangStringTextInputEditTextGetTextToString)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.otp
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 24 is the same id that setViewModel notifies. Any other id returns false, and a wrong
        // object type for id 24 throws ClassCastException.
        if (variableId == 24) {
            setViewModel((app.auth.OtpViewModel) variable);
            return true;
        }
        return false;
    }
}
