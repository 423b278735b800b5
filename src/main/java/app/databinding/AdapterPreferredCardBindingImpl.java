/*
 * Feeds the card form of the preferred-card row into the view model. A FormWatcher on each of
 * three input views writes the full current text to the matching holder after every edit. The
 * views come from mapBindings and are handed to the base class constructor, whose fields the
 * watchers and setViewModel use. Nothing is bound from the view model back to the views, and
 * setVariable refuses every id, so setViewModel is the only way to connect a model.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;

/**
 * The binding the layout mapper makes for an inflated adapter_preferred_card: the card form of the
 * offer's preferred card row. Card number, expiry and CVV go into the view model's card form as
 * they are typed.
 */
public class AdapterPreferredCardBindingImpl extends AdapterPreferredCardBinding {

    /**
     * Slot numbers for mapBindings: 0 is the root and 1 to 18 are the ids below, read by the
     * constructor by number.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button_continue, 1);
        sViewsWithIds.put(R.id.guestNeedAccount, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.card_number_input, 4);
        sViewsWithIds.put(R.id.credit_card_view, 5);
        sViewsWithIds.put(R.id.name_input, 6);
        sViewsWithIds.put(R.id.expiry_input, 7);
        sViewsWithIds.put(R.id.expandable_layout, 8);
        sViewsWithIds.put(R.id.front_image, 9);
        sViewsWithIds.put(R.id.back_image, 10);
        sViewsWithIds.put(R.id.front_container, 11);
        sViewsWithIds.put(R.id.back_container, 12);
        sViewsWithIds.put(R.id.card_number_layout, 13);
        sViewsWithIds.put(R.id.name_layout, 14);
        sViewsWithIds.put(R.id.expiry_layout, 15);
        sViewsWithIds.put(R.id.cvv_layout, 16);
        sViewsWithIds.put(R.id.title_text, 17);
        sViewsWithIds.put(R.id.subtitle_text, 18);
    }

    public AdapterPreferredCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: the root plus eighteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private AdapterPreferredCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // The casts follow the base constructor's parameter order; a layout view whose type
        // differs from its cast here throws ClassCastException when the row is built.
        super(bindingComponent, root, 0, (AppCompatButton) b[1], (CheckBox) b[2], (View) b[3], (TextInputEditText) b[4],
                (EditCredit) b[5], (EditText) b[6], (ExpiryDateEditText) b[7], (ExpandableLayout) b[8], (ImageView) b[9],
                (ImageView) b[10], (ConstraintLayout) b[11], (ConstraintLayout) b[12], (TextInputLayout) b[13],
                (TextInputLayout) b[14], (TextInputLayout) b[15], (TextInputLayout) b[16], (TextView) b[17], (TextView) b[18]);
        ((View) b[0]).setTag(null);
        setRootTag(root);
        // Watchers are attached once for the life of the binding and read viewModel at each edit,
        // so edits made before setViewModel are dropped.
        creditCardView.addTextChangedListener(new FormWatcher(0));
        expiryInput.addTextChangedListener(new FormWatcher(1));
        cardNumberInput.addTextChangedListener(new FormWatcher(2));
    }

    @Override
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
            // With no view model set the edit is ignored; since s is the whole field content, the
            // next edit after setViewModel still sends the complete text.
            if (model == null) return;
            MutableLiveData<String> data = field == 0 ? model.getCardNumberData()
                    : field == 1 ? model.getExpiryData() : model.getCvvData();
            // MutableLiveData.setValue requires the main thread, which is where TextWatcher
            // callbacks run.
            data.setValue(s.toString());
        }
    }

    /**
     * Variables given by id are refused; the view model reaches this binding only through
     * setViewModel.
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
