/*
 * Binds the CVV EditText both ways to PaymentScreenViewModel's cvvData MutableLiveData. Setting
 * the view model, a cvvData change, or invalidateAll each sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes those bits, re-reads and re-subscribes to cvvData, and copies
 * its value into editText. Typing flows back through editTextandroidTextAttrChanged into cvvData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;

import requests2.PaymentScreenViewModel;

public class CvvInputBinding extends AdapterAvailableBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the 8-entry array from mapBindings. Slots 0 and 1, the root layout
     * and editText, have no id entry and are found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button, 2);
        sViewsWithIds.put(R.id.button2, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.expandableLayout, 5);
        sViewsWithIds.put(R.id.textinput_cvv, 6);
        sViewsWithIds.put(R.id.button_cvv, 7);
    }
    // variables
    public androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged;
    /**
     * Bits: 0x1 means the cvvData value changed, 0x2 means the view model was replaced, and 0x4
     * means a full rebind. The -1 start value is overwritten with 0x4 by invalidateAll in the
     * constructor.
     */
    public long mDirtyFlags = -1L;

    public CvvInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CvvInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, button gets bindings[7], the view with id
        // button_cvv, while iconImage and imageView get slots 3 and 2.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.layout.setTag(null);
        this.editText.setTag(null);
        // writes the edited text back into the view model's CVV data
        editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
                // viewModel
                PaymentScreenViewModel viewModel = CvvInputBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getCvvData()
                androidx.lifecycle.MutableLiveData<String> viewModelCvvData = null;
                // viewModel.getCvvData() != null
                boolean viewModelCvvDataJavaLangObjectNull = false;


                // Each null check drops the edit without error, so text typed before setViewModel,
                // or while getCvvData returns null, never reaches the model.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCvvData = viewModel.getCvvData();

                    viewModelCvvDataJavaLangObjectNull = (viewModelCvvData) != (null);
                    if (viewModelCvvDataJavaLangObjectNull) {




                        viewModelCvvData.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        };
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a change flagged during this pass for
        // the next rebind instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        PaymentScreenViewModel viewModel = this.viewModel;
        // viewModel.getCvvData()
        LiveData<String> viewModelCvvData = null;
        // viewModel.getCvvData().getValue()
        String viewModelCvvDataGetValue = null;


        // 0x7 means any of the three bits. For example, a cvvData-only change (0x1) still
        // refreshes the text but skips the 0x4 block below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getCvvData()
                    viewModelCvvData = viewModel.getCvvData();
                }
                // Moves the slot-0 observer to the current LiveData. With a null view model it
                // registers null, and the text below becomes null.
                updateLiveDataRegistration(0, viewModelCvvData);


                if (viewModelCvvData != null) {
                    // read viewModel.getCvvData().getValue()
                    viewModelCvvDataGetValue = viewModelCvvData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which stops the cvvData write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelCvvDataGetValue);
        }
        // Runs only on the first bind or after invalidateAll, so validators and the watcher are
        // not re-added on every value change. The validators are passed min length 3 and max
        // length 4.
        if ((dirtyFlags & 0x4L) != 0) {
            validation.FieldValidator.validateEmpty(this.editText, true, this.editText.getResources().getString(R.string.title_cvv_is_empty_error), false);
            validation.FieldValidator.validateMaxLength(this.editText, 4, this.editText.getResources().getString(R.string.title_cvv_should_valid_error), false);
            validation.FieldValidator.validateMinLength(this.editText, 3, this.editText.getResources().getString(R.string.title_cvv_should_valid_error), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextandroidTextAttrChanged);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them; 0x4 still reaches the 0x7 block, so
            // pending 0x1 or 0x2 work is covered.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCvvTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onCvvTextChanged(androidx.lifecycle.MutableLiveData<String> ViewModelCvvData, int fieldId) {
        // Only fieldId 0 marks 0x1; returning true lets ViewDataBinding schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PaymentScreenViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next executeBindings re-read cvvData from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 25, the same id notified in setViewModel, is accepted; other ids return
        // false.
        if (variableId == 25) {
            setViewModel((PaymentScreenViewModel) variable);
            return true;
        }
        return false;
    }
}
