/*
 * Wraps an included content layout under a toolbar and forwards the registration view model, the
 * lifecycle owner, invalidation and pending-binding checks to the included binding. setViewModel
 * stores the view model in the inherited field, marks bit 0x2 and schedules a rebind.
 * executeBindings hands the view model down when that bit or the full-rebind bit is set, then
 * always runs the included binding's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velsalin.fireworklibrary.BR;

public class RegistrationBindingImpl extends ToolbarLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The view in slot 0 includes one layout, content_registration, whose binding goes into
        // slot 1. The toolbar takes slot 2, which gives the three slots mapped in the constructor.
        sIncludes.setIncludes(0, new String[] {"content_registration"},
                new int[] {1},
                new int[] {com.app.sugarcosmetics.R.layout.content_registration});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.toolbar, 2);
    }

    public long mDirtyFlags = -1L;
    public RegistrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ContentRegistrationBinding) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // Registers the included binding as contained in this one, so its rebinds are driven
        // through this parent binding.
        setContainedBinding(this.includedLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        // The child is invalidated before the rebind is requested, so both bindings are in a
        // full-rebind state when executeBindings runs.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding reports pending work while either it or the included layout has some.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so LiveData observed inside the included layout follows this
        // binding's lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((ContentRegistrationBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludedLayout(ContentRegistrationBinding IncludedLayout, int fieldId) {
        // Bit 0x1 is recorded but not tested in executeBindings, which rebinds the included layout
        // on every pass anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.auth.RegistrationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 33 is the id this binding uses for the view model, both here and in setVariable.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.auth.RegistrationViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is the view model bit (0x2) or a full rebind (0x4). A null view model is
            // still passed on.
            this.includedLayout.setViewModel(viewModel);
        }
        // Runs on every pass, so the included layout's own dirty state is flushed whenever this
        // binding executes.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }
    /* flag mapping
        flag 0 (0x1L): IncludedLayout
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 33 returns false. A wrong object type for id 33 throws
        // ClassCastException.
        if (variableId == 33) {
            setViewModel((app.auth.RegistrationViewModel) variable);
            return true;
        }
        return false;
    }
}
