package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of TransactionItemBinding (a transaction row of activity_razor_pay_web_view): the row's views in the order its
 * constructor passes them. The layout has no variables.
 */
public abstract class TransactionItemBaseBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final ImageView statusImage;
    public final LinearLayout detailsLayout;
    public final TextView dateText;
    public final ImageView iconImage;
    public final TextView amountText;

    protected TransactionItemBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout,
            TextView titleText, ImageView statusImage, LinearLayout detailsLayout, TextView dateText,
            ImageView iconImage, TextView amountText) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.statusImage = statusImage;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.amountText = amountText;
    }

    /** No variables in the layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
