/*
 * Binds a layout of a toolbar, title text, two web views and a progress bar that has no binding
 * variables. The constructor maps the view tree once into seven slots, hands slots 1 to 6 to the
 * WebPageBinding constructor and keeps slot 0, the root ConstraintLayout, for itself. A bind pass
 * only clears the dirty flags, so the class mainly provides typed access to those views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class MinuteLootBindingImpl extends WebPageBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
     * is found by its tag rather than by id, so the array size passed below is 7.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.baseView, 1);
        sViewsWithIds.put(R.id.minuteloot_toolbar, 2);
        sViewsWithIds.put(R.id.title_text_view, 3);
        sViewsWithIds.put(R.id.minuteloot_webview, 4);
        sViewsWithIds.put(R.id.minuteloot_webview_shutter, 5);
        sViewsWithIds.put(R.id.progressBarMinuteLoot, 6);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1. Any
     * non-zero value makes hasPendingBindings report true until executeBindings zeroes it.
     */
    public long dirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    public MinuteLootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MinuteLootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (Toolbar) bindings[2]
            , (WebView) bindings[4]
            , (WebView) bindings[5]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
