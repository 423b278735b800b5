package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding the layout mapper makes for an inflated adapter_upi (DataBinderMapperImpl).
 */
public class AdapterUpiBindingImpl extends AdapterUpiBinding {

    public AdapterUpiBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
