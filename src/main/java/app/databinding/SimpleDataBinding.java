package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

/**
 * Binds a layout with no variables or observed fields, so o() only clears the flags.
 */
public class SimpleDataBinding extends SimpleTextBinding {
    public static final ViewDataBinding.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    @Override
    public void C() {
        synchronized (this) {
            // 1 is the only flag. A() reports pending work until o() clears it.
            this.dirtyFlags = 1L;
        }
        K();
    }

    @Override
    public boolean A() {
        synchronized (this) {

            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean G(int localFieldId, Object object, int fieldId) {

        // There are no observed fields, so every change notification is ignored.
        return false;
    }

    public SimpleDataBinding(f_2 bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.F(bindingComponent, root, 3, includes, viewsWithIds));

    }


    public SimpleDataBinding(f_2 bindingComponent, View root, Object[] bindings) {
        // bindings[2] must be the TextView and bindings[1] the View. viewsWithIds maps view ids to
        // those slots, and slot 0 is the root layout.
        super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[1]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        P(root);
        C();

    }

    @Override
    public void o() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    static {
        viewsWithIds.put(2131362357, 1);
        viewsWithIds.put(2131362100, 2);
    }

}
