/*
 * Abstract holder for the gift recipient card: name and email inputs with their text-input
 * layouts, a title and a message text view. It also holds the product screen view model that a
 * subclass binds them to.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class GiftRecipientFormBinding extends ViewDataBinding {
    public final CardView card;

    public final TextInputEditText emailInput;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputLayout nameLayout;

    public final TextView recipientTitle;

    public final TextView giftMessage;

    /**
     * Null until setViewModel runs. GiftRecipientFormBindingImpl reads it to find the name and
     * email LiveData.
     */
    public ProductScreenViewModel viewModel;

    public GiftRecipientFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView card, TextInputEditText emailInput, TextInputEditText nameInput, TextInputLayout emailLayout
            , TextInputLayout nameLayout, TextView recipientTitle, TextView giftMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.recipientTitle = recipientTitle;
        this.giftMessage = giftMessage;
    }

    /**
     * In GiftRecipientFormBindingImpl, this stores the view model, sets bit 2 and schedules a
     * rebind that refreshes both inputs.
     */
    public abstract void setViewModel(ProductScreenViewModel viewModel);
}
