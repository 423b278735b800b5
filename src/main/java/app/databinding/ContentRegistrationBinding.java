/*
 * Maps the registration body's root LinearLayout and login button into fields. Dirty-flag handling
 * follows the invalidate-then-execute cycle, with nothing to bind on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.RegistrationViewModel;
import com.app.sugarcosmetics.R;

/**
 * Binds content_registration, the body of the registration screen: a login button. The layout has
 * no expressions; the view model is only kept for the screen.
 */
public class ContentRegistrationBinding extends ViewDataBinding {

    /**
     * Puts the login button's id in slot 1; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button_login, 1);
    }

    public final LinearLayout rootLayout;
    public final Button buttonLogin;
    @Nullable
    public RegistrationViewModel viewModel;
    /**
     * Starts at 1, so a rebind counts as pending before the first executeBindings.
     */
    private long dirtyFlags = 1L;

    public ContentRegistrationBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the login button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ContentRegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.buttonLogin = (Button) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable RegistrationViewModel viewModel) {
        // No rebind is requested, since no binding expression reads the view model.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable can be set by id; callers must use setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // invalidateAll marks a rebind as pending and schedules it; executeBindings then resets
        // the flag to 0 under the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
