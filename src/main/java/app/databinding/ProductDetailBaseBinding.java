/*
 * Holds the thirteen views of the activity_promotion screen as final fields, set once by a
 * constructor that its subclass calls after mapping the layout. The layout declares no variables,
 * so nothing is observed or bound here and every variable id is refused.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView;
import com.app.sugarcosmetics.sugar_customs.SugarRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base of ProductDetailBinding (activity_promotion): the screen's views
 * in the order ProductDetailBinding passes them. The layout has no variables.
 */
public abstract class ProductDetailBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final AppCompatButton buttonPost;
    public final ConstraintLayout constraintLayout;
    public final TextInputEditText editText;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final SugarNestedScrollView nestedScrollView;
    public final ProgressBar progressBar;
    public final SugarRecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarSupport;

    /**
     * Several parameters share a type: two ConstraintLayout, two Guideline and two TextView.
     * Passing them out of order still compiles and silently swaps fields, so the subclass must
     * follow this order exactly. localFieldCount goes straight to ViewDataBinding as the number of
     * observed slots.
     */
    protected ProductDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
            AppCompatButton buttonPost, ConstraintLayout constraintLayout, TextInputEditText editText,
            Guideline guidelineLeft, Guideline guidelineRight, SugarNestedScrollView nestedScrollView,
            ProgressBar progressBar, SugarRecyclerView recyclerView, ConstraintLayout rootLayout, Toolbar toolbar,
            TextView toolbarSubtitle, TextView toolbarSupport) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.buttonPost = buttonPost;
        this.constraintLayout = constraintLayout;
        this.editText = editText;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarSupport = toolbarSupport;
    }

    /** No variables in the layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the id was not consumed, and this holds for every id.
        return false;
    }
}
