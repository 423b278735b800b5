/*
 * Declares the views and bindable variables for one address row. Ten views found in the inflated
 * layout come in once through the constructor and are kept in final fields. The address, fragment
 * and region variables are plain fields that a concrete subclass fills through the three abstract
 * setters, and that subclass decides whether a setter marks the row for rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import app.address.AddressViewModel;

/**
 * The third argument goes straight to ViewDataBinding as its count of observed local fields. The
 * views arrive already cast by the subclass, in the parameter order listed here.
 */
public abstract class AddressItemBaseBinding extends ViewDataBinding {  public AddressItemBaseBinding(final Object bindingComponent, final View view, final int n, final LinearLayout addressContainer, final Button selectButton, final Button editButton, final TextView nameText, final AppCompatImageView iconImage, final ConstraintLayout addressCard, final TextView streetText, final TextView cityText, final TextView phoneText, final TextView zipText) {
        super(bindingComponent, view, n);
        this.addressContainer = addressContainer;
        this.selectButton = selectButton;
        this.editButton = editButton;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.addressCard = addressCard;
        this.streetText = streetText;
        this.cityText = cityText;
        this.phoneText = phoneText;
        this.zipText = zipText;
    }
    
    public abstract void setFragment(final ChooseAddressFragment p0);
    
    public abstract void setAddress(final Address p0);
    
    public abstract void setRegion(final AddressViewModel p0);
    
    public final LinearLayout addressContainer;
    
    public final Button selectButton;
    
    public final Button editButton;
    
    public final TextView nameText;
    
    public final AppCompatImageView iconImage;
    
    public final ConstraintLayout addressCard;
    
    public final TextView streetText;
    
    public final TextView cityText;
    
    public final TextView phoneText;
    
    public final TextView zipText;
    
    public Address address;
    
    public ChooseAddressFragment fragment;
    
    public AddressViewModel region;
}
