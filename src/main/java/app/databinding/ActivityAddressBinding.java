package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.velsalin.fireworklibrary.BR;

import app.address3.AddressFormViewModel;

/**
 * Binds activity_address, the add-address form: the pincode, address, city and state fields are
 * kept in step with the view model's district, addressLine1, city and pincode holders both ways
 * (the screen reads the pincode from district and the pincode lookup writes the state into
 * pincode).
 */
public class ActivityAddressBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edittext_pincode, 1);
        sViewsWithIds.put(R.id.edittext_address2, 2);
        sViewsWithIds.put(R.id.edittext_city, 3);
        sViewsWithIds.put(R.id.edittext_state, 4);
        sViewsWithIds.put(R.id.button_save, 5);
    }

    private final TextInputEditText[] fields = new TextInputEditText[4];
    public final Button buttonSave;
    @Nullable
    private AddressFormViewModel viewModel;
    // bits 0-3: a holder changed, bit 4: view model set, bit 5: full rebind
    private long dirtyFlags = 32L;

    public ActivityAddressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        for (int i = 0; i < 4; i++) fields[i] = (TextInputEditText) bindings[i + 1];
        buttonSave = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private MutableLiveData<String> holder(int field) {
        AddressFormViewModel model = viewModel;
        if (model == null) return null;
        switch (field) {
            case 0: return model.getDistrict();
            case 1: return model.getAddressLine1();
            case 2: return model.getCity();
            default: return model.getPincode();
        }
    }

    @Nullable
    public AddressFormViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable AddressFormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.addressViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.addressViewModel) return false;
        setViewModel((AddressFormViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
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
        if (fieldId != BR._all) return false;
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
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
        for (int i = 0; i < 4; i++) {
            final int field = i;
            MutableLiveData<String> value = holder(field);
            updateLiveDataRegistration(field, value);
            TextViewBindingAdapter.setText(fields[field], value == null ? null : value.getValue());
            if ((flags & 32L) != 0) {
                TextViewBindingAdapter.setTextWatcher(fields[field], null, null, null, new InverseBindingListener() {
                    @Override
                    public void onChange() {
                        MutableLiveData<String> target = holder(field);
                        if (target != null) target.setValue(TextViewBindingAdapter.getTextString(fields[field]));
                    }
                });
            }
        }
    }
}
