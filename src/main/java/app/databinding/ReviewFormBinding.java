/*
 * Concrete binding for the review form layout, which binds no expressions. The constructor finds
 * 25 views with mapBindings, passes them to ReviewFormBaseBinding by slot and keeps the root
 * ConstraintLayout here. A rebind only clears mDirtyFlags, and with zero observed fields,
 * onFieldChange never asks for one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class ReviewFormBinding extends ReviewFormBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for the 25-entry bindings array. Slot 0, the root, has no entry and is
     * found by its binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.btn_go_back, 3);
        sViewsWithIds.put(R.id.textview_variant, 4);
        sViewsWithIds.put(R.id.textview_variant_title, 5);
        sViewsWithIds.put(R.id.textview_variant_name, 6);
        sViewsWithIds.put(R.id.layout_variant, 7);
        sViewsWithIds.put(R.id.textview_variant_color, 8);
        sViewsWithIds.put(R.id.image_view_variant_color, 9);
        sViewsWithIds.put(R.id.rating_bar_rate_the_product, 10);
        sViewsWithIds.put(R.id.chip_group_tags, 11);
        sViewsWithIds.put(R.id.layout_add_photo, 12);
        sViewsWithIds.put(R.id.image_view_add_photo, 13);
        sViewsWithIds.put(R.id.textview_label_add_photos, 14);
        sViewsWithIds.put(R.id.recyclerView_form, 15);
        sViewsWithIds.put(R.id.layout_write_review, 16);
        sViewsWithIds.put(R.id.image_view_write_a_review, 17);
        sViewsWithIds.put(R.id.textview_label_write_a_review, 18);
        sViewsWithIds.put(R.id.text_input_layout_check_looking_for, 19);
        sViewsWithIds.put(R.id.edit_text_details, 20);
        sViewsWithIds.put(R.id.text_input_layout_min_length, 21);
        sViewsWithIds.put(R.id.edit_text_review, 22);
        sViewsWithIds.put(R.id.button_submit_review, 23);
        sViewsWithIds.put(R.id.button_submit_review1, 24);
    }
    /**
     * -1 marks everything as pending until the constructor's invalidateAll sets it to 0x1; only
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    public ReviewFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ReviewFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument comes from the slot in sViewsWithIds; for example, button_submit_review is
        // slot 23 and fills the first view parameter. The 0 means no observable fields are
        // tracked. The parameter given null receives null in every instance built here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.RatingBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) null // no rate-the-product text in the id table; slot 11 is the chip group
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Slot 0 is the root view. Its lookup tag is cleared, and then the root is tagged with
        // this binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // With no bound expressions, a rebind only resets the flags, so hasPendingBindings stays
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets a single bit and requests a rebind; because executeBindings ignores which bit
            // is set, any non-zero value behaves the same.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the observed-field count is 0, so no registered field can trigger a rebind
        // from here.
        return false;
    }
}
