/*
 * Keeps the eight text fields of the add-address form and the view model's string holders in step
 * both ways. setViewModel or invalidateAll marks the binding dirty and requests a rebind.
 * executeBindings then looks up each field's holder, registers it so its changes reach
 * onFieldChange, and copies its value into the view. A full rebind also installs a watcher on
 * every field that writes typed text back into its holder, and dirtyFlags is shared by these paths
 * under the binding's lock.
 */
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
 * Binds activity_address, the add-address form: every field is kept in step with the view model's
 * holder that createAddress puts in the field's place of the Address, both ways: pincode (district),
 * address line 2 (addressLine1), city, state (pincode), first name (email), last name (state), phone
 * (locality) and address line 1 (fullName). The pincode lookup writes the state into pincode.
 */
public class ActivityAddressBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, and
     * these numbers are the indices the constructor reads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edittext_pincode, 1);
        sViewsWithIds.put(R.id.edittext_address2, 2);
        sViewsWithIds.put(R.id.edittext_city, 3);
        sViewsWithIds.put(R.id.edittext_state, 4);
        sViewsWithIds.put(R.id.button_save, 5);
        sViewsWithIds.put(R.id.editext_first_name, 6);
        sViewsWithIds.put(R.id.editext_last_name, 7);
        sViewsWithIds.put(R.id.edittext_phone_number, 8);
        sViewsWithIds.put(R.id.edittext_address1, 9);
    }

    /**
     * Field index i is both the local field id used for LiveData registration and the bit set in
     * dirtyFlags when that holder changes.
     */
    private static final int FIELDS = 8;
    private final TextInputEditText[] fields = new TextInputEditText[FIELDS];
    public final Button buttonSave;
    @Nullable
    private AddressFormViewModel viewModel;
    // bits 0-7: a holder changed, bit 8: view model set, bit 9: full rebind
    private long dirtyFlags = 512L;

    public ActivityAddressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELDS);
        // Slots 1 to 4 and 6 to 9 hold the text fields and slot 5 the button, so index 4 maps to
        // bindings[6], the first name field.
        for (int i = 0; i < FIELDS; i++) fields[i] = (TextInputEditText) bindings[i < 4 ? i + 1 : i + 2];
        buttonSave = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Picks the holder for a field index from the current view model, or null when none is set, so
     * bindings and watchers follow a later view model swap.
     */
    @Nullable
    private MutableLiveData<String> holder(int field) {
        AddressFormViewModel model = viewModel;
        if (model == null) return null;
        switch (field) {
            case 0: return model.getDistrict();
            case 1: return model.getAddressLine1();
            case 2: return model.getCity();
            case 3: return model.getPincode();
            case 4: return model.getEmail();
            case 5: return model.getState();
            case 6: return model.getLocality();
            default: return model.getFullName();
        }
    }

    @Nullable
    public AddressFormViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable AddressFormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 256L;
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
            dirtyFlags = 512L;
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
            // localFieldId equals the field index passed to updateLiveDataRegistration, so a
            // change to the city holder (field 2) sets bit 2, value 4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change flagged while binding runs sets a bit
            // again and triggers another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        for (int i = 0; i < FIELDS; i++) {
            final int field = i;
            MutableLiveData<String> value = holder(field);
            updateLiveDataRegistration(field, value);
            TextViewBindingAdapter.setText(fields[field], value == null ? null : value.getValue());
            // Watchers are installed only on a full rebind (bit 9, as on construction and after
            // invalidateAll); ordinary holder changes just copy text into the views.
            if ((flags & 512L) != 0) {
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
