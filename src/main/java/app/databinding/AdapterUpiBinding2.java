package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding the layout mapper makes for an inflated adapter_upi (DataBinderMapperImpl).
 */
public class AdapterUpiBinding2 extends AdapterUpiBinding {

    public AdapterUpiBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
