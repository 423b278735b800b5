/*
 * Declares the typed view holder for the adapter_cred layout, which holds an image, its container
 * and a text view, all fixed at construction. Static inflate helpers build the concrete binding
 * for that layout through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.app.sugarcosmetics.R;

public abstract class AdapterCredBinding extends ViewDataBinding {
    public final AppCompatImageView cardImage;
    public final ConstraintLayout cardContainer;
    public final TextView cardText;

    public AdapterCredBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView cardImage, ConstraintLayout cardContainer, TextView cardText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImage = cardImage;
        this.cardContainer = cardContainer;
        this.cardText = cardText;
    }

    public static AdapterCredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the component taken from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.adapter_cred and casts the binding the runtime creates for it. With
     * attachToRoot true the inflated view is added to root; with false, root only supplies layout
     * parameters. The component is handed to the created binding.
     */
    public static AdapterCredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterCredBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_cred, root, attachToRoot, component);
    }
}
