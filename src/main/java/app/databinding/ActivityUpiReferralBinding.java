/*
 * Connects the UPI ID field of the referral screen to the view model's string holder. On every
 * pass, executeBindings copies the holder's value into the field. On a full rebind it also sets up
 * the empty check, the pattern check, the error hint and a watcher that writes typed text back.
 * setViewModel and holder changes set bits in dirtyFlags under the binding's lock and ask for a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.velsalin.fireworklibrary.BR;

import app.referral.ReferralViewModel;
import validation.ErrorHintHelper;
import validation.FieldValidator;
import validation.PatternValidationAdapter;

/**
 * Binds activity_upi_referral: the UPI ID field is kept in step with the view model's
 * messageLiveData both ways, and must be a UPI ID (name@bank) to pass validation.
 */
public class ActivityUpiReferralBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edittext_upi_id, 1);
        sViewsWithIds.put(R.id.button_save_upi, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public final TextInputEditText edittextUpiId;
    public final Button buttonSaveUpi;
    public final Toolbar toolbar;
    @Nullable
    private ReferralViewModel viewModel;
    // bit 0: the UPI holder changed, bit 1: view model set, bit 2: full rebind
    private long dirtyFlags = 4L;

    /**
     * Reads the view model when the text changes, not when the listener is made, so a view model
     * set later still receives the text; with none set, the edit is dropped.
     */
    private final InverseBindingListener upiListener = () -> {
        ReferralViewModel model = viewModel;
        if (model != null) model.getMessageLiveData().setValue(TextViewBindingAdapter.getTextString(ActivityUpiReferralBinding.this.edittextUpiId));
    };

    public ActivityUpiReferralBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Slot 0 is the root view; slots 1 to 3 follow the ids in sViewsWithIds, and one observable
     * field is reserved for the UPI holder.
     */
    private ActivityUpiReferralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        edittextUpiId = (TextInputEditText) bindings[1];
        buttonSaveUpi = (Button) bindings[2];
        toolbar = (Toolbar) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ReferralViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable ReferralViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.referralViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.referralViewModel) return false;
        setViewModel((ReferralViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other id, or a notice that is not for the
        // whole value, is refused.
        if (localFieldId != 0 || fieldId != BR._all) return false;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The holder is fetched again on each pass and re-registered at slot 0, so after
        // setViewModel the old holder stops driving the field.
        MutableLiveData<String> upi = viewModel == null ? null : viewModel.getMessageLiveData();
        updateLiveDataRegistration(0, upi);
        TextViewBindingAdapter.setText(edittextUpiId, upi == null ? null : upi.getValue());
        // Validation and the watcher are wired only on a full rebind (bit 2), as on construction
        // or invalidateAll; for example "ab.c@okbank" matches the pattern while "abc" or "abc@"
        // does not.
        if ((flags & 4L) != 0) {
            FieldValidator.validateEmpty(edittextUpiId, true, getRoot().getResources().getString(R.string.title_upi_is_empty_error), false);
            PatternValidationAdapter.bindRegex(edittextUpiId, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", getRoot().getResources().getString(R.string.title_upi_should_valid_error), false);
            ErrorHintHelper.setupErrorHint(edittextUpiId, null, null, true);
            TextViewBindingAdapter.setTextWatcher(edittextUpiId, null, null, null, upiListener);
        }
    }
}
