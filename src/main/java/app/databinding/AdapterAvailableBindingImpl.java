/*
 * Wires one saved-card row so the CVV typed into its edit text is written to the view model as it
 * changes. Nothing flows the other way: executeBindings is empty, no observable fields are
 * registered, and setVariable refuses every id. The view model can therefore only be given through
 * setViewModel.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;

/**
 * The binding for an inflated adapter_available, one saved card of the payment methods list: the
 * CVV typed into its row goes into the view model's cvvData, which the saved-card payment reads.
 */
public class AdapterAvailableBindingImpl extends AdapterAvailableBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        sViewsWithIds.put(R.id.expandable_layout, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.text_input_layout, 6);
        sViewsWithIds.put(R.id.text_view, 7);
    }

    public AdapterAvailableBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private AdapterAvailableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // Slot 0 is the root layout and slots 1 to 7 follow the ids in sViewsWithIds, each passed
        // to the base constructor in its parameter order.
        super(bindingComponent, root, 0, (AppCompatButton) b[1], (ConstraintLayout) b[0], (EditText) b[2],
                (ExpandableLayout) b[3], (ImageView) b[4], (ImageView) b[5], (TextInputLayout) b[6], (TextView) b[7]);
        layout.setTag(null);
        setRootTag(root);
        // The listener is added once for the life of the binding and reads viewModel at each
        // change. A view model set after construction still gets later edits, while text typed
        // before that is not copied over.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getCvvData().setValue(s.toString());
            }
        });
    }

    @Override
    public void setViewModel(@Nullable PaymentScreenViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returning false means a layout variable given by id is not taken; callers must call
     * setViewModel directly.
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
