/*
 * Builds the preferred UPI row and sends the trimmed UPI ID to the view model as it is typed. The
 * constructor reads the views from mapBindings. It then hands the ID field to the empty check and
 * the pattern check, with messages from the app's resources, and finally adds the watcher that
 * writes each edit to the VPA holder. No value flows back from the view model to the views, and
 * setVariable refuses every id, so the model is given only through setViewModel or the public
 * field.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;
import validation.FieldValidator;
import validation.PatternValidationAdapter;

/**
 * Binding for R.layout.adapter_preferred_upi, the preferred UPI row of the payment methods list (the offer's method): the installed UPI apps, and a UPI id field whose text goes
 * into the view model's vpaData. The id must look like name@bank, or the Validator refuses it.
 */
public class AdapterPreferredUpiBinding extends ViewDataBinding {

    /**
     * Slot numbers for mapBindings: 0 is the root and 1 to 8 are the ids below, which the
     * constructor reads back by number.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_view_title, 1);
        sViewsWithIds.put(R.id.text_view_subtitle, 2);
        sViewsWithIds.put(R.id.image_view_logo, 3);
        sViewsWithIds.put(R.id.recycler_view_upi_apps, 4);
        sViewsWithIds.put(R.id.edtUpiId, 5);
        sViewsWithIds.put(R.id.checkbox_save_vpa, 6);
        sViewsWithIds.put(R.id.button_pay, 7);
        sViewsWithIds.put(R.id.expandable_layout, 8);
    }

    public final TextView textViewTitle;
    public final TextView textViewSubtitle;
    public final ImageView imageViewLogo;
    public final RecyclerView recyclerViewUpiApps;
    public final EditText editUpiId;
    public final CheckBox checkboxSaveVpa;
    public final AppCompatButton buttonPay;
    public final ExpandableLayout expandableLayout;
    @Nullable
    public PaymentScreenViewModel viewModel;

    public AdapterPreferredUpiBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AdapterPreferredUpiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        textViewTitle = (TextView) bindings[1];
        textViewSubtitle = (TextView) bindings[2];
        imageViewLogo = (ImageView) bindings[3];
        recyclerViewUpiApps = (RecyclerView) bindings[4];
        editUpiId = (EditText) bindings[5];
        checkboxSaveVpa = (CheckBox) bindings[6];
        buttonPay = (AppCompatButton) bindings[7];
        expandableLayout = (ExpandableLayout) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Both messages are looked up once here from the root view's resources.
        String empty = root.getResources().getString(R.string.title_upi_is_empty_error);
        String malformed = root.getResources().getString(R.string.title_upi_should_valid_error);
        FieldValidator.validateEmpty(editUpiId, true, empty, false);
        // For example "me.1@okbank" matches the pattern, while "me" or "me@" does not, since each
        // side of @ needs at least one allowed character.
        PatternValidationAdapter.bindRegex(editUpiId, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", malformed, false);
        editUpiId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means " me@ok " is stored as "me@ok"; with no view model set the edit
                // is dropped, and the next edit sends the full text again.
                if (viewModel != null) viewModel.getVpaData().setValue(s.toString().trim());
            }
        });
    }

    /**
     * Inflates adapter_preferred_upi with the default binding component; attachToRoot decides
     * whether the row is added to root.
     */
    public static AdapterPreferredUpiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AdapterPreferredUpiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_upi, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable PaymentScreenViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * No layout variable is accepted by id.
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
