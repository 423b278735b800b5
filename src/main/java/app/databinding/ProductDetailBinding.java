/*
 * Maps the product detail layout's views into the fields of ProductDetailBaseBinding, and the
 * layout has no binding expressions. A pass does nothing but clear the dirty flags, so
 * hasPendingBindings is true only from construction or invalidateAll until the next
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class ProductDetailBinding extends ProductDetailBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Every view except the root is found by id here, at slots 1 to 12; slot 0 is the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_support, 3);
        sViewsWithIds.put(R.id.toolbar_subtitle, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.guidelineleft, 6);
        sViewsWithIds.put(R.id.guidelineright, 7);
        sViewsWithIds.put(2131362332, 8);
        sViewsWithIds.put(2131362500, 9);
        sViewsWithIds.put(R.id.button_post, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.progressBar, 12);
    }
    public long dirtyFlags = -1L;

    public ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 13 slots: the root plus the twelve views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor order differs from slot order: the app bar at slot 1 comes first, while the
        // root layout at slot 0 is passed tenth.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView) bindings[5]
            , (android.widget.ProgressBar) bindings[12]
            , (com.app.sugarcosmetics.sugar_customs.SugarRecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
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
            // A single bit is set only so that hasPendingBindings reports true until the next pass
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are cleared under the same lock the other methods use; there are no view
        // updates to perform.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to react to.
        return false;
    }
}
