/*
 * Binds one saved address to a list row. Each setter stores its variable, sets a dirty bit under
 * the lock and requests a rebind. executeBindings then copies the address parts into four text
 * views and, on a full rebind, attaches three click listeners. Each listener is a ClickListener
 * carrying an id that comes back to onItemClick, which reads the current fragment and address at
 * click time. The bits are 0x2 for the address, 0x4 for the fragment and 0x8 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import app.address.AddressViewModel;
import app.click.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ProductTextBinder;

public class AddressItemBinding extends AddressItemBaseBinding implements ClickListener.Callback {  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    public final View.OnClickListener mCallback17;
    
    public final View.OnClickListener mCallback18;
    
    public final View.OnClickListener mCallback16;
    
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8.
     */
    public long mDirtyFlags = -1L;
    
    public AddressItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    public AddressItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0 is the root card, slots 1 to 5 are found through layout tags and slots 6 to 9
        // through the id table, so these casts must keep that order.
        super(bindingComponent, root, 0, (LinearLayout)bindings[6], (Button)bindings[9], (Button)bindings[8], (TextView)bindings[7], (AppCompatImageView)bindings[3], (ConstraintLayout)bindings[0], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[1], (TextView)bindings[2]);
        this.iconImage.setTag(null);
        this.addressCard.setTag(null);
        this.streetText.setTag(null);
        this.cityText.setTag(null);
        this.phoneText.setTag(null);
        this.zipText.setTag(null);
        this.setRootTag(root);
        // The int given to each ClickListener is the n that onItemClick receives: 1 for the card,
        // 2 for the icon and 3 for the city text.
        this.mCallback17 = new ClickListener(this, 3);
        this.mCallback16 = new ClickListener(this, 1);
        this.mCallback18 = new ClickListener(this, 2);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public void setAddress(final Address address) {
        super.address = address;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void setFragment(final ChooseAddressFragment fragment) {
        super.fragment = fragment;
        synchronized (this) {
            // Bit 0x4 is in no mask that executeBindings tests; the fragment is read when a click
            // arrives instead.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }
    
    @Override
    public void setRegion(final AddressViewModel region) {
        // Only the field is stored; no dirty bit is set and no rebind is requested.
        super.region = region;
    }
    
    // Callbacks 1 and 3 select the address, callback 2 edits it
    @Override
    public final void onItemClick(final int n, final View view) {
        if (n != 1) {
            if (n != 2) {
                if (n == 3) {
                    final ChooseAddressFragment fragment = super.fragment;
                    final Address address = super.address;
                    // A click before setFragment does nothing; the address is passed on even if it
                    // is null.
                    if (fragment != null) {
                        fragment.selectAddress(address);
                    }
                }
            }
            else {
                final ChooseAddressFragment fragment2 = super.fragment;
                final Address address2 = super.address;
                if (fragment2 != null) {
                    fragment2.editAddress(address2);
                }
            }
        }
        else {
            final ChooseAddressFragment fragment3 = super.fragment;
            final Address address3 = super.address;
            if (fragment3 != null) {
                fragment3.selectAddress(address3);
            }
        }
    }
    
    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during the bind
            // leaves its bit for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Address address = super.address;
        String street = null;
        String phone;
        String name;
        String cityLine;
        // 0xA is the address bit 0x2 plus the full-rebind bit 0x8.
        if ((mDirtyFlags & 0xAL) != 0x0L) {
            String address1 = null;
            String address2;
            String city;
            String zip;
            String province;
            // With a null address every part stays null, so street becomes a single tab and
            // cityLine two tabs.
            if (address != null) {
                province = address.getProvince();
                name = address.getName();
                address2 = address.getAddress2();
                phone = address.getPhone();
                address1 = address.getAddress1();
                city = address.getCity();
                zip = address.getZip();
            }
            else {
                province = null;
                zip = null;
                address2 = null;
                name = null;
                phone = null;
                city = null;
            }
            // A null part is shown as empty text. For example, address1 "A" with a null address2
            // gives "A\t".
            street = (address1 != null ? address1 : "") + "\t" + (address2 != null ? address2 : "");
            // For example, city X, province Y and zip Z give X\tY\tZ; with only zip Z set it is
            // \t\tZ.
            cityLine = (city != null ? city : "") + "\t" + (province != null ? province : "") + "\t" + (zip != null ? zip : "");
        }
        else {
            cityLine = null;
            name = null;
            phone = null;
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.iconImage.setOnClickListener(this.mCallback18);
            this.addressCard.setOnClickListener(this.mCallback16);
            this.cityText.setOnClickListener(this.mCallback17);
        }
        if ((mDirtyFlags & 0xAL) != 0x0L) {
            TextViewBindingAdapter.setText(this.streetText, street);
            TextViewBindingAdapter.setText(this.cityText, cityLine);
            // The name goes to phoneText through ProductTextBinder, and the phone number goes to
            // zipText.
            ProductTextBinder.bindText(this.phoneText, name);
            TextViewBindingAdapter.setText(this.zipText, phone);
        }
    }
    
    static {
        sViewsWithIds.put(R.id.address_upper_view, 6);
        sViewsWithIds.put(R.id.deliveringto_tv, 7);
        sViewsWithIds.put(R.id.edit_button, 8);
        sViewsWithIds.put(R.id.select_button, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 10 match the ones the setters pass to notifyPropertyChanged; every other id
        // returns false.
        if (variableId == 2) {
            setAddress((Address) variable);
            return true;
        }
        if (variableId == 10) {
            setFragment((ChooseAddressFragment) variable);
            return true;
        }
        return false;
    }
}
