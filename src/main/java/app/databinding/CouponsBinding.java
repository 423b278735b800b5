/*
 * Concrete binding for the promotion bottom sheet: it maps seven views, passes six to
 * BottomSheetPromotionBinding and keeps the root constraint layout in couponsLayout. Because it
 * has no variables, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public class CouponsBinding extends BottomSheetPromotionBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(2131362332, 1);
        sViewsWithIds.put(R.id.guidelineleft, 2);
        sViewsWithIds.put(R.id.guidelineright, 3);
        sViewsWithIds.put(R.id.label_text_view_available_coupons, 4);
        sViewsWithIds.put(R.id.recyclerview_available_coupons, 5);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.progressBar, 6);
    }

    public CouponsBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the only tagged view; slots 1 to 6 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public CouponsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's order, so slot 6, the progress bar, comes
        // before slot 5, the coupon list.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[5]
        );

        this.couponsLayout = (ConstraintLayout) bindings[0];
        // The tag was only needed to find slot 0 during mapping.
        this.couponsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int mIndex, Object localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, so hasPendingBindings reports true until executeBindings
            // runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public final ConstraintLayout couponsLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted.
        return false;
    }
}
