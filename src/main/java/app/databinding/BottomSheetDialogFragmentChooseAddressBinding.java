/*
 * Binds the address sheet without expression code. The constructor maps the toolbar and the list,
 * and executeBindings subscribes to the view model's addresses and selected address once per view
 * model. It needs both a view model and a lifecycle owner, so setViewModel and setLifecycleOwner
 * each call invalidateAll, and whichever is set last lets the subscription happen. Fragment, cart
 * and address are only stored; setAdapter puts the adapter on the list at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

import app.address.AddressViewModel;

/**
 * Binds the bag's address book sheet (bottom_sheet_dialog_fragment_choose_address). Its list
 * follows the view model's addresses and selected address: each change goes to the binding
 * adapter that the DataBindingComponent hands in (ChooseAddressFragment.bindAddressList).
 */
public class BottomSheetDialogFragmentChooseAddressBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot of each view id in the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.address_list, 2);
    }

    public final Toolbar toolbar;

    public final RecyclerView addressList;

    /**
     * Kept for bindAddressList; with a null component, LiveData changes reach no list binding.
     */
    private final DataBindingComponent component;

    private AddressViewModel viewModel;

    private ChooseAddressFragment fragment;

    private Cart cart;

    private Address address;

    private ChooseAddressFragment.ChooseAddressAdapter adapter;

    /** The view model whose LiveData is observed, so a new view model is observed once. */
    private AddressViewModel observedViewModel;

    /**
     * Both observers are kept so they can be removed from the old view model's LiveData when
     * another view model arrives.
     */
    private Observer<Object> addressesObserver;

    private Observer<Object> selectedAddressObserver;

    /**
     * Any nonzero value means a rebind is pending; invalidateAll sets it to 1 and executeBindings
     * clears it to 0.
     */
    public long dirtyFlags = -1L;

    public BottomSheetDialogFragmentChooseAddressBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, the toolbar and the address list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BottomSheetDialogFragmentChooseAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.component = bindingComponent;
        this.toolbar = (Toolbar) bindings[1];
        this.addressList = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings; the view model is still null then, so that pass
        // returns early.
        invalidateAll();
    }

    public AddressViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(AddressViewModel viewModel) {
        this.viewModel = viewModel;
        // A rebind is needed to attach observers to the new view model's LiveData.
        invalidateAll();
    }

    public ChooseAddressFragment getFragment() {
        return fragment;
    }

    public void setFragment(ChooseAddressFragment fragment) {
        // Stored only: no rebind is requested, and nothing in this class reads it.
        this.fragment = fragment;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ChooseAddressFragment.ChooseAddressAdapter getAdapter() {
        return adapter;
    }

    /** The layout's address list shows the adapter bound to it. */
    public void setAdapter(ChooseAddressFragment.ChooseAddressAdapter adapter) {
        this.adapter = adapter;
        addressList.setAdapter(adapter);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner may arrive after the view model, and executeBindings skips its work until both
        // are present.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean onFieldChange(int mIndex, Object localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        final AddressViewModel model = viewModel;
        final LifecycleOwner owner = getLifecycleOwner();
        // Returns early when there is no model or owner, or when this model is already observed,
        // so a second invalidateAll with the same model adds no duplicate observers.
        if (model == null || owner == null || model == observedViewModel) {
            return;
        }
        // Detaches from the previous view model so its LiveData stops redrawing this list.
        if (observedViewModel != null) {
            observedViewModel.getAddresses().removeObserver(addressesObserver);
            observedViewModel.getSelectedAddress().removeObserver(selectedAddressObserver);
        }
        observedViewModel = model;
        // Each observer ignores the value it receives and rereads both LiveData, so a change to
        // either one rebinds the list with the current addresses and selection. observe delivers
        // the current value once the owner is active, so the list is bound right away.
        addressesObserver = addresses -> bindAddressList(model);
        selectedAddressObserver = selected -> bindAddressList(model);
        model.getAddresses().observe(owner, addressesObserver);
        model.getSelectedAddress().observe(owner, selectedAddressObserver);
    }

    private void bindAddressList(AddressViewModel model) {
        // The cast requires the component's getChooseAddressFragment to return a
        // ChooseAddressFragment.
        if (component != null) {
            ((ChooseAddressFragment) component.getChooseAddressFragment()).bindAddressList(
                    addressList, model.getAddresses().getValue(), model.getSelectedAddress().getValue());
        }
    }
}
