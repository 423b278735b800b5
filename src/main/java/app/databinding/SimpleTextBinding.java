/*
 * Holds a title text view and a divider view for a simple text row; it has no bindable variables
 * and only stores the two views given at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {  public SimpleTextBinding(final Object bindingComponent, final View view, final int n, final TextView titleText, final View dividerView) {
        super(bindingComponent, view, n);
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
    
    public final TextView titleText;
    
    public final View dividerView;
}
