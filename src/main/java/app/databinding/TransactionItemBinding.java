/*
 * Maps a transaction row's views into the fields of TransactionItemBaseBinding; the layout has no
 * binding expressions, so a pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class TransactionItemBinding extends TransactionItemBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from these id entries; slot 0 is the root RelativeLayout, which is
        // kept in this class's own field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363170, 1);
        sViewsWithIds.put(2131363185, 2);
        sViewsWithIds.put(2131363183, 3);
        sViewsWithIds.put(2131363182, 4);
        sViewsWithIds.put(2131363186, 5);
        sViewsWithIds.put(2131363181, 6);
        sViewsWithIds.put(2131363184, 7);
    }
    public long dirtyFlags = -1L;
    public final android.widget.RelativeLayout rootLayout;

    public TransactionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TransactionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: slot 1 comes first,
        // then 6, 4, 3, 7, 2 and 5; each cast must match the layout's view type, or construction
        // throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // executeBindings tests no bits, so only the nonzero value matters, to keep
            // hasPendingBindings true until the first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, since there is nothing to update.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist in this binding.
        return false;
    }
}
