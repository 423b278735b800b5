/*
 * Concrete binding for the cart screen: it finds 42 views in the inflated tree, hands 41 of them
 * to CartBinding in that constructor's order and keeps the remaining container in its own field.
 * It has no variables, so executeBindings only clears the dirty flag and setVariable rejects every
 * id. The dirty-flag methods take part in the ViewDataBinding rebind cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.R;
import com.google.android.material.appbar.AppBarLayout;

public class CartFragmentBinding extends CartBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so the binding counts as pending until invalidateAll sets it to 1 and the
     * first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(2131362333, 6);
        sViewsWithIds.put(2131361942, 7);
        sViewsWithIds.put(2131362331, 8);
        sViewsWithIds.put(2131362345, 9);
        sViewsWithIds.put(2131362337, 10);
        sViewsWithIds.put(2131362346, 11);
        sViewsWithIds.put(2131363549, 12);
        sViewsWithIds.put(2131361965, 13);
        sViewsWithIds.put(2131364637, 14);
        sViewsWithIds.put(2131364646, 15);
        sViewsWithIds.put(R.id.toolbar_subtitle, 16);
        sViewsWithIds.put(R.id.cart_added_lottie, 17);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.scrollView, 18);
        sViewsWithIds.put(R.id.guidelineleft, 19);
        sViewsWithIds.put(R.id.guidelineright, 20);
        sViewsWithIds.put(R.id.textview_offers, 21);
        sViewsWithIds.put(2131363882, 22);
        sViewsWithIds.put(R.id.address_estimated_delivery_tentative_layout, 23);
        sViewsWithIds.put(R.id.address_estimated_delivery_tentative, 24);
        sViewsWithIds.put(2131363906, 25);
        sViewsWithIds.put(R.id.textview_gwp, 26);
        sViewsWithIds.put(R.id.recycler_view_gwp, 27);
        sViewsWithIds.put(2131364252, 28);
        sViewsWithIds.put(R.id.upsell_layout, 29);
        sViewsWithIds.put(2131364248, 30);
        sViewsWithIds.put(R.id.addItem_freeshipping_text, 31);
        sViewsWithIds.put(2131363905, 32);
        sViewsWithIds.put(2131362916, 33);
        sViewsWithIds.put(R.id.bottomview_for_viewadjustment, 34);
        sViewsWithIds.put(2131363304, 35);
        sViewsWithIds.put(R.id.parent, 36);
        sViewsWithIds.put(2131362141, 37);
        sViewsWithIds.put(2131364593, 38);
        sViewsWithIds.put(2131363862, 39);
        sViewsWithIds.put(com.app.sugarcosmetics.R.id.progressBar, 40);
        sViewsWithIds.put(2131364763, 41);
    }

    public CartFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 42 slots: indices 0 to 5 are views found through layout tags, and 6 to 41
        // come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    public CartFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with CartBinding's parameter list. For example, slot 31 is the
        // first argument, freeShippingText, and slot 0 becomes swipeRefresh.
        super(bindingComponent, root, 0
                , (TextView) bindings[31]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[23]
                , (View) bindings[7]
                , (LinearLayout) bindings[4]
                , (AppBarLayout) bindings[13]
                , (LinearLayout) bindings[5]
                , (View) bindings[34]
                , (AppCompatButton) bindings[37]
                , (LottieAnimationView) bindings[17]
                , (View) bindings[8]
                , (View) bindings[6]
                , (View) bindings[10]
                , (View) bindings[9]
                , (View) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (Guideline) bindings[19]
                , (Guideline) bindings[20]
                , (ConstraintLayout) bindings[33]
                , (ConstraintLayout) bindings[2]
                , (LinearLayout) bindings[35]
                , (View) bindings[12]
                , (NestedScrollView) bindings[36]
                , (ProgressBar) bindings[40]
                , (RecyclerView) bindings[39]
                , (RecyclerView) bindings[27]
                , (RecyclerView) bindings[22]
                , (RecyclerView) bindings[32]
                , (RecyclerView) bindings[25]
                , (NestedScrollView) bindings[18]
                , (SwipeRefreshLayout) bindings[0]
                , (TextView) bindings[30]
                , (TextView) bindings[28]
                , (TextView) bindings[26]
                , (TextView) bindings[21]
                , (TextView) bindings[38]
                , (Toolbar) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[29]
                , (View) bindings[41]
        );

        // Tag clearing covers exactly the six tagged slots 0 to 5, which the mapping step no
        // longer needs.
        this.bagContainer.setTag(null);
        this.footerLayout.setTag(null);

        this.contentLayout.setTag(null);
        this.cartItemsLayout.setTag(null);
        // Slot 3 is not among CartBinding's views, so it is stored only here.
        this.cartContainer = (ConstraintLayout) bindings[3];
        this.cartContainer.setTag(null);
        this.swipeRefresh.setTag(null);

        // setRootTag links the root view back to this binding, and invalidateAll then requests the
        // first rebind.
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
        // No observable fields are registered, since the super call passes 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this class uses; any non-zero value makes hasPendingBindings
            // return true.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; the reset only records that the pending pass has run.
            this.dirtyFlags = 0;
        }
    }

    public final ConstraintLayout cartContainer;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this binding has no variables to set.
        return false;
    }
}
