/*
 * Holds typed references to the views of the adapter_preferred_card layout, together with the
 * payment screen view model the layout binds to. The views are a save button, a check box, card
 * number, name and expiry inputs with their text-input wrappers, a card preview, front and back
 * image containers, an expandable section and two text labels. A concrete subclass created by the
 * data binding runtime fills the final view fields through the constructor and implements
 * setViewModel. The static inflate methods are the entry point for creating one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;
import requests2.PaymentScreenViewModel;

public abstract class AdapterPreferredCardBinding extends ViewDataBinding {
    public final AppCompatButton saveButton;
    public final CheckBox checkBox;
    public final View divider;
    public final TextInputEditText cardNumberInput;
    public final EditCredit creditCardView;
    public final EditText nameInput;
    public final ExpiryDateEditText expiryInput;
    public final ExpandableLayout expandableLayout;
    public final ImageView frontImage;
    public final ImageView backImage;
    public final ConstraintLayout frontContainer;
    public final ConstraintLayout backContainer;
    public final TextInputLayout cardNumberLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout expiryLayout;
    public final TextInputLayout cvvLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Null until assigned; setViewModel is the declared way to supply it.
     */
    public PaymentScreenViewModel viewModel;

    /**
     * Stores each view the runtime found in the inflated hierarchy. _localFieldCount tells the
     * base class how many observable slots the subclass will track.
     */
    public AdapterPreferredCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton saveButton, CheckBox checkBox, View divider, TextInputEditText cardNumberInput, EditCredit creditCardView
            , EditText nameInput, ExpiryDateEditText expiryInput, ExpandableLayout expandableLayout, ImageView frontImage, ImageView backImage
            , ConstraintLayout frontContainer, ConstraintLayout backContainer, TextInputLayout cardNumberLayout, TextInputLayout nameLayout, TextInputLayout expiryLayout
            , TextInputLayout cvvLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.checkBox = checkBox;
        this.divider = divider;
        this.cardNumberInput = cardNumberInput;
        this.creditCardView = creditCardView;
        this.nameInput = nameInput;
        this.expiryInput = expiryInput;
        this.expandableLayout = expandableLayout;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.frontContainer = frontContainer;
        this.backContainer = backContainer;
        this.cardNumberLayout = cardNumberLayout;
        this.nameLayout = nameLayout;
        this.expiryLayout = expiryLayout;
        this.cvvLayout = cvvLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implemented by the concrete binding, which decides how a new view model is stored and when
     * the views rebind.
     */
    public abstract void setViewModel(PaymentScreenViewModel viewModel);

    public static AdapterPreferredCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the component taken from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.adapter_preferred_card and casts the result. The cast throws
     * ClassCastException if the runtime's binding for that layout is not an
     * AdapterPreferredCardBinding.
     */
    public static AdapterPreferredCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterPreferredCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_card, root, attachToRoot, component);
    }
}
