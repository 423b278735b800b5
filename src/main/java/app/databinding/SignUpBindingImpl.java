/*
 * Keeps six text fields of the edit-address layout in two-way step with six MutableLiveData
 * holders of an AddressEditViewModel. mapBindings finds the views through sViewsWithIds, and the
 * constructor copies the six edit fields into the fields array in the same order that holder()
 * indexes them. setViewModel, invalidateAll and holder changes only set dirty bits.
 * executeBindings takes and clears those bits, re-registers each holder, pushes its value into its
 * view and, on a full rebind, attaches a watcher that writes typed text back to whichever holder
 * the model currently gives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsalin.fireworklibrary.BR;

import app.address3.AddressEditViewModel;

/**
 * Binds activity_update_address, the edit-address form, as a SignUpBinding: its name and phone
 * fields are the binding's first name, last name and phone, its save button the submit button.
 * Every field is kept in step with the view model's holder that updateAddress puts in the field's
 * place of the Address, both ways: first name (email), last name (state), phone (locality), address
 * line 1 (fullName), address line 2 (addressLine1) and pincode (district).
 */
public class SignUpBindingImpl extends SignUpBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills: slots 1-6 are the edit
     * fields in holder() order, 7 is the save button and 8-10 are the input layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.update_first_name, 1);
        sViewsWithIds.put(R.id.update_last_name, 2);
        sViewsWithIds.put(R.id.update_phone_number, 3);
        sViewsWithIds.put(R.id.edittext_address1, 4);
        sViewsWithIds.put(R.id.edittext_address2, 5);
        sViewsWithIds.put(R.id.edittext_pincode, 6);
        sViewsWithIds.put(R.id.button_save, 7);
        sViewsWithIds.put(R.id.textinput_update_first_name, 8);
        sViewsWithIds.put(R.id.textinput_update_last_name, 9);
        sViewsWithIds.put(R.id.textinput_update_phone_number, 10);
    }

    /**
     * Also the local field count given to super, so each holder index 0-5 has its own registration
     * slot and dirty bit.
     */
    private static final int FIELDS = 6;
    private final TextInputEditText[] fields = new TextInputEditText[FIELDS];
    // bits 0-5: a holder changed, bit 6: view model set, bit 7: full rebind
    private long dirtyFlags = 128L;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the length of the bindings array, slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELDS, null, (Button) bindings[7], null,
                (TextInputEditText) bindings[1], (TextInputEditText) bindings[2], null, null, null, null, null,
                (TextInputLayout) bindings[8], (TextInputLayout) bindings[9], null, null, null,
                (TextInputLayout) bindings[10], null, null, null, (TextInputEditText) bindings[3], null, null);
        // Slot i+1 becomes fields[i]; for example slot 4 (edittext_address1) becomes fields[3],
        // which holder(3) binds to getFullName.
        for (int i = 0; i < FIELDS; i++) fields[i] = (TextInputEditText) bindings[i + 1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every field and attaches
        // every watcher.
        invalidateAll();
    }

    @Nullable
    private MutableLiveData<String> holder(int field) {
        // Read once into a local so that a concurrent setViewModel cannot swap the model between
        // the null check and the getter.
        AddressEditViewModel model = mViewModel;
        // With no model, executeBindings unregisters the field and clears its text.
        if (model == null) return null;
        switch (field) {
            case 0: return model.getEmail();
            case 1: return model.getState();
            case 2: return model.getLocality();
            case 3: return model.getFullName();
            case 4: return model.getAddressLine1();
            // Covers index 5 (district) and any other index.
            default: return model.getDistrict();
        }
    }

    @Override
    public void setViewModel(@Nullable AddressEditViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.addressViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (variableId != BR.addressViewModel) return false;
        setViewModel((AddressEditViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 128L;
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
        // Changes not reported as BR._all are ignored and leave the flags as they are.
        if (fieldId != BR._all) return false;
        synchronized (this) {
            // localFieldId is the index given to updateLiveDataRegistration; for example, a change
            // in the locality holder (field 2) sets bit 2, value 4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under one lock means a change that arrives while bindings run
            // sets a fresh bit for the next pass and is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        for (int i = 0; i < FIELDS; i++) {
            final int field = i;
            MutableLiveData<String> value = holder(field);
            // A new model's holder replaces the old registration under the same index, so only the
            // current holder reports changes.
            updateLiveDataRegistration(field, value);
            // Runs on every pass whatever bit is set; setText leaves the view alone when the text
            // is unchanged, which stops the watcher's write-back from echoing into the view.
            TextViewBindingAdapter.setText(fields[field], value == null ? null : value.getValue());
            // Watchers are added only on a full rebind; each one looks up its holder when the text
            // changes, so it follows a model that is set later.
            if ((flags & 128L) != 0) {
                TextViewBindingAdapter.setTextWatcher(fields[field], null, null, null, new InverseBindingListener() {
                    @Override
                    public void onChange() {
                        MutableLiveData<String> target = holder(field);
                        // With no model, typed text is not stored anywhere.
                        if (target != null) target.setValue(TextViewBindingAdapter.getTextString(fields[field]));
                    }
                });
            }
        }
    }
}
