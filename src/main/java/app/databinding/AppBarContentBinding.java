/*
 * Binds a coordinator layout holding an app bar, a collapsing toolbar and a toolbar around an
 * included form, whose binding is contentBinding. The two setters store their view models, set a
 * dirty bit and request a rebind. executeBindings reads and clears the bits under the lock,
 * forwards the email view model to the form's setCoupon and the cart view model to its setPromo,
 * then runs the form's own pending bindings. invalidateAll and hasPendingBindings also reach into
 * the included binding, so the pair is refreshed and reported together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.auth.ForgetPasswordViewModel;
import com.app.sugarcosmetics.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import offers.BannerActionHandler;

public class AppBarContentBinding extends CollapsingToolbarBinding {
    /**
     * Five mapped slots: 0 is the coordinator, 1 the included form, and 2 to 4 the id-matched
     * views listed in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewsWithIds;

    // bit 0: included binding changed, bit 1: cart view model set, bit 2: email view model set, bit 3: full rebind
    public long dirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Also invalidates the included form, so a full rebind covers its views too.
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included form counts as pending here, since executeBindings is what
        // drives it.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 stands for the included form; it is the only slot handled.
                return onChangeContentBinding((CouponFormBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.contentBinding.setLifecycleOwner(owner);
    }

    public AppBarContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    @Override
    public void setCartViewModel(BannerActionHandler cartViewModel) {
        this.cartViewModel = cartViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setEmailViewModel(ForgetPasswordViewModel emailViewModel) {
        this.emailViewModel = emailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public AppBarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (CouponFormBinding) bindings[1], (CoordinatorLayout) bindings[0], (Toolbar) bindings[4], (CollapsingToolbarLayout) bindings[3]);
        // Replaced by 8, the full-rebind bit, when invalidateAll runs at the end of this
        // constructor.
        this.dirtyFlags = -1;
        // Links the included form to this binding, so rebind requests made by the form are passed
        // up to this one.
        setContainedBinding(this.contentBinding);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onChangeContentBinding(CouponFormBinding contentbinding, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BannerActionHandler cartViewModel = this.cartViewModel;
        ForgetPasswordViewModel emailViewModel = this.emailViewModel;
        // 0xc is bits 2 and 3: a new email view model or a full rebind. Example: after only
        // setCartViewModel the flags are 2; 2 & 0xc is 0, so setCoupon is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            this.contentBinding.setCoupon(emailViewModel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.contentBinding.setPromo(cartViewModel);
        }

        // Runs whatever the flags are, so a change reported only by the included form (bit 0) is
        // still applied here.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }

    static {
        // The include sits inside slot 0 and binds R.layout.content_forget_password into slot 1.
        includes.setIncludes(0, new String[]{"content_forget_password"}, new int[]{1}, new int[]{R.layout.content_forget_password});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131361965, 2);
        viewsWithIds.put(2131364641, 3);
        viewsWithIds.put(2131364637, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 13) {
            setCartViewModel((BannerActionHandler) variable);
            return true;
        }
        if (variableId == 18) {
            setEmailViewModel((ForgetPasswordViewModel) variable);
            return true;
        }
        return false;
    }
}
