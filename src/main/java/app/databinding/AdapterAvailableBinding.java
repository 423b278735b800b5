/*
 * Abstract data-binding base for the adapter_available layout. It holds final references to eight
 * of the layout's views plus a PaymentScreenViewModel variable, and its static inflate helpers
 * build a binding from that layout. A concrete subclass such as CvvInputBinding picks which
 * inflated view fills each field and implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;

public abstract class AdapterAvailableBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final ConstraintLayout layout;
    public final EditText editText;
    public final ExpandableLayout expandableLayout;
    public final ImageView iconImage;
    public final ImageView imageView;
    public final TextInputLayout textInputLayout;
    public final TextView textView;
    /**
     * Public and non-final, so assigning it directly skips setViewModel and any rebinding a
     * subclass does there.
     */
    public PaymentScreenViewModel viewModel;

    public AdapterAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton button, ConstraintLayout layout, EditText editText,
            ExpandableLayout expandableLayout, ImageView iconImage, ImageView imageView,
            TextInputLayout textInputLayout, TextView textView) {
        // The third argument is the number of observed fields; CvvInputBinding passes 1 for its
        // single LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.layout = layout;
        this.editText = editText;
        this.expandableLayout = expandableLayout;
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.textInputLayout = textInputLayout;
        this.textView = textView;
    }

    public abstract void setViewModel(PaymentScreenViewModel viewModel);

    /**
     * Same as the four-argument form, using the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static AdapterAvailableBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AdapterAvailableBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.adapter_available into root, attaching it only when
        // attachToRoot is true, and returns the binding made for that layout. The cast throws
        // ClassCastException if that binding is not this type or a subclass.
        return (AdapterAvailableBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_available, root, attachToRoot, component);
    }
}
