/*
 * Collects what the user types into the new-card form and pushes it into the view model's card
 * number, expiry and CVV holders on every edit. Three FormWatcher instances, one per field, are
 * attached in the constructor and read the public viewModel field at the moment of each change.
 * Nothing is bound from the model back to the views: no fields are observed, executeBindings does
 * nothing and setVariable refuses every id. inflate builds this binding from the layout.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;

/**
 * Binding for R.layout.adapter_card, the new-card row of the payment methods list. What is typed
 * into the card number, expiry (MM/YY) and CVV fields goes into the view model's card form, which
 * the pay button reads.
 */
public class AdapterCardBinding extends ViewDataBinding {

    /**
     * Gives each view id its slot in the array from mapBindings; the constructor reads the views
     * by these slot numbers, with slot 0 the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_view_title, 1);
        sViewsWithIds.put(R.id.editTextCardNumber, 2);
        sViewsWithIds.put(R.id.edit_text_expiry, 3);
        sViewsWithIds.put(R.id.edit_cvv, 4);
        sViewsWithIds.put(R.id.input_layout_expiry, 5);
        sViewsWithIds.put(R.id.input_layout_cvv, 6);
        sViewsWithIds.put(R.id.button_continue, 7);
        sViewsWithIds.put(R.id.expandable_layout, 8);
    }

    public final TextView textViewTitle;
    public final EditCredit editCardNumber;
    public final ExpiryDateEditText editTextExpiry;
    public final EditText editCvv;
    public final TextInputLayout inputLayoutExpiry;
    public final TextInputLayout inputLayoutCvv;
    public final AppCompatButton buttonPay;
    public final ExpandableLayout expandableLayout;
    @Nullable
    public PaymentScreenViewModel viewModel;

    public AdapterCardBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AdapterCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        textViewTitle = (TextView) bindings[1];
        editCardNumber = (EditCredit) bindings[2];
        editTextExpiry = (ExpiryDateEditText) bindings[3];
        editCvv = (EditText) bindings[4];
        inputLayoutExpiry = (TextInputLayout) bindings[5];
        inputLayoutCvv = (TextInputLayout) bindings[6];
        buttonPay = (AppCompatButton) bindings[7];
        expandableLayout = (ExpandableLayout) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Watchers are attached before any view model exists, so text typed while viewModel is
        // null is dropped rather than queued.
        editCardNumber.addTextChangedListener(new FormWatcher(0));
        editTextExpiry.addTextChangedListener(new FormWatcher(1));
        editCvv.addTextChangedListener(new FormWatcher(2));
    }

    /**
     * Inflates adapter_card under root with the app's default binding component; attachToRoot
     * decides whether the row is added to root.
     */
    public static AdapterCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AdapterCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_card, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable PaymentScreenViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Writes one field of the card form (0 number, 1 expiry, 2 CVV) into the view model. */
    private final class FormWatcher implements TextWatcher {
        private final int field;

        FormWatcher(int field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            PaymentScreenViewModel model = viewModel;
            // With no view model the edit is ignored; the next edit after setViewModel carries the
            // whole current text, since s holds the field's full content.
            if (model == null) return;
            MutableLiveData<String> data = field == 0 ? model.getCardNumberData()
                    : field == 1 ? model.getExpiryData() : model.getCvvData();
            // setValue must run on the main thread, which holds here because TextWatcher callbacks
            // come from the UI thread.
            data.setValue(s.toString());
        }
    }

    /**
     * No layout variables are taken by id; the view model is given only through setViewModel or
     * the public field.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
