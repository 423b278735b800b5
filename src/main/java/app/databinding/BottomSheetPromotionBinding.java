/*
 * Holds the views of the promotion bottom sheet and inflates that layout through the data binding
 * runtime. The two inflate overloads differ only in whether the caller passes a binding component
 * or the default from DataBindingUtil is used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

/**
 * The views are stored once at construction and never replaced.
 */
public abstract class BottomSheetPromotionBinding extends ViewDataBinding {  public BottomSheetPromotionBinding(final Object bindingComponent, final View root, final int n, final View headerView, final Guideline guidelineLeft, final Guideline guidelineRight, final TextView labelAvailableCoupons, final ProgressBar progressBar, final RecyclerView recyclerAvailableCoupons) {
        super(bindingComponent, root, n);
        this.headerView = headerView;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.labelAvailableCoupons = labelAvailableCoupons;
        this.progressBar = progressBar;
        this.recyclerAvailableCoupons = recyclerAvailableCoupons;
    }
    
    public static BottomSheetPromotionBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * inflateInternal inflates the promotion layout, attaching it to the parent when the flag is
     * true, and returns the binding created for it, which is cast to this type.
     */
    public static BottomSheetPromotionBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        return (BottomSheetPromotionBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_sheet_dialog_fragment_promotion, viewGroup, b, o);
    }
    
    public final View headerView;
    
    public final Guideline guidelineLeft;
    
    public final Guideline guidelineRight;
    
    public final TextView labelAvailableCoupons;
    
    public final ProgressBar progressBar;
    
    public final RecyclerView recyclerAvailableCoupons;
}
