/*
 * Binds the UPI ID screen two-way to the message LiveData of ReferralViewModel: executeBindings
 * pushes the LiveData value into the UPI input, and inputCallback writes the user's text back into
 * that LiveData. The binding observes the LiveData through local field slot 0, so a new value sets
 * dirty bit 0x1 and triggers another pass. setViewModel sets 0x2, and invalidateAll sets 0x4,
 * which also attaches the validators and the text watcher once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class VpaInputBinding extends UpiReferralBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the UPI input; the toolbar, input layout and save button
        // are found by id at slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.textinput_vpa, 3);
        sViewsWithIds.put(R.id.button_save_upi, 4);
    }
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public VpaInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public VpaInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateLiveDataRegistration(0, ...) uses for
        // the message LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.upiIdInput.setTag(null);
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
            // Bit 0x4 is the full-invalidation bit; it also gates the one-time validator and
            // watcher setup in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onVpaChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onVpaChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Vpa, int fieldId) {
        // A fieldId of 0 means the LiveData's value changed; after bit 0x1 is set, returning true
        // tells the framework that a rebind is needed.
        switch (fieldId) {
            // the whole live data changed
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.referral.ReferralViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read message from the new view model and move the
            // LiveData observation onto it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> VpaUPIID = null;
        java.lang.String ViewModelMessage = null;
        app.referral.ReferralViewModel viewModel = this.mViewModel;

        // Mask 0x7 covers the LiveData, view-model and full-invalidation bits; with a null view
        // model, VpaUPIID stays null and the input text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    VpaUPIID = viewModel.getMessageLiveData();
                }
                // Registration runs on every such pass, so replacing the view model moves the
                // observer from the old LiveData to the new one, and passing null drops the
                // observation.
                updateLiveDataRegistration(0, VpaUPIID);


                if (VpaUPIID != null) {
                    // read viewModel.message.getValue()
                    ViewModelMessage = VpaUPIID.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the view alone when the text already matches, which stops the
            // round trip from looping: typing sets the LiveData, the LiveData sets bit 0x1, and
            // the next pass finds equal text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upiIdInput, ViewModelMessage);
        }
        // This block runs only on a full invalidation, so the validators and the watcher are not
        // added again each time the message changes.
        if ((dirtyFlags & 0x4L) != 0) {

            EditText Vpa = this.upiIdInput;
            validation.FieldValidator.validateEmpty(Vpa, true, Vpa.getResources().getString(R.string.title_vpa_is_empty_error), false);
            EditText ValidateContentCompatTextFilterVpa = this.upiIdInput;
            // The pattern needs one or more letters, digits or any of . _ % + - before an @, then
            // one or more letters, digits, dots or hyphens; for example "name.1@bank" matches it
            // as a whole, and "name@" does not.
            validation.PatternValidationAdapter.bindRegex(ValidateContentCompatTextFilterVpa, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", ValidateContentCompatTextFilterVpa.getResources().getString(R.string.title_vpa_should_valid_error), false);
            // The three TextWatcher callback arguments are null; inputCallback is the
            // inverse-binding listener fired on each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.upiIdInput, null, null, null, inputCallback);
        }
    }

    /**
     * This is initialized right after the super constructor returns and before the constructor
     * body runs, so it exists before invalidateAll schedules the pass that installs it.
     */
    public androidx.databinding.InverseBindingListener inputCallback =             new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // On each text change, the current text is read and stored in the message LiveData
                // only if both the view model and its LiveData exist; otherwise the text is
                // dropped.
                java.lang.String ViewModelMessage = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(upiIdInput);

                app.referral.ReferralViewModel viewModel = VpaInputBinding.this.mViewModel;
                // localize variables for thread safety
                // viewModel
                app.referral.ReferralViewModel viewModel3 = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.message
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
                // viewModel.message != null
                boolean viewModelMessageJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelMessage = viewModel3.getMessageLiveData();

                    viewModelMessageJavaLangObjectNull = (viewModelMessage) != (null);
                    if (viewModelMessageJavaLangObjectNull) {




                        // setValue must run on the main thread, and this listener is reached from
                        // the input's text watcher.
                        viewModelMessage.setValue(((java.lang.String) (ViewModelMessage)));
                    }
                }
            }
        };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the view model is set through setViewModel instead.
        return false;
    }
}
