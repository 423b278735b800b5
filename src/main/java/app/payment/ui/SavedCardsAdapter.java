/*
 * Binds each card in methods to one adapter_available row. The title formats the card's last four
 * digits, the network picks a logo, and both taps are handed out of the adapter. The adapter keeps
 * no selection or CVV of its own: methods alone backs the count and every bind, and getMethods
 * returns that same field.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.razorpay.Razorpay;

import java.util.ArrayList;

import app.databinding.AdapterAvailableBinding;
import requests2.PaymentScreenViewModel;

/**
 * The saved cards on the payment methods screen. A row's pay button goes to the screen's click
 * listener with the card under tag_ChildrensForMethods (the CVV typed in the row is the view
 * model's cvvData); its delete icon hands the card to the screen (onMethodSelected), which deletes
 * it and refills methods with the cards left.
 */
public final class SavedCardsAdapter extends RecyclerView.Adapter<AvailableViewHolder> {

    public final View.OnClickListener clickListener;
    public final Razorpay razorpay;
    public final ArrayList<ChildrensForMethods> methods;
    public final RazorPayActivityNew activity;
    public final PaymentScreenViewModel viewModel;

    public SavedCardsAdapter(View.OnClickListener clickListener, Razorpay razorpay, ArrayList<ChildrensForMethods> methods,
                             RazorPayActivityNew activity, PaymentScreenViewModel viewModel) {
        this.clickListener = clickListener;
        this.razorpay = razorpay;
        // A null list becomes an empty list owned by the adapter, so getItemCount returns 0
        // instead of throwing; only a non-null list is shared with the caller.
        this.methods = methods != null ? methods : new ArrayList<>();
        this.activity = activity;
        this.viewModel = viewModel;
    }

    public final ArrayList<ChildrensForMethods> getMethods() {
        return methods;
    }

    @Override
    public AvailableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvailableViewHolder(AdapterAvailableBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(AvailableViewHolder holder, int position) {
        // getItemCount reads the same list, so the position is in range unless methods changes
        // without the adapter being notified.
        ChildrensForMethods card = methods.get(position);
        AdapterAvailableBinding binding = holder.getBinding();
        binding.setViewModel(viewModel);
        binding.textView.setText(holder.itemView.getResources().getString(R.string.title_card_ending, card.getLast4()));
        binding.iconImage.setImageResource(networkLogo(card.getNetwork()));
        // Every pay button shares clickListener, so the card travels on the button's tag. The tag
        // is rewritten on each bind, so a recycled row never keeps the previous card.
        binding.button.setTag(R.string.tag_ChildrensForMethods, card);
        binding.button.setOnClickListener(clickListener);
        // The card and this adapter are captured at bind time and replaced on the next bind, so
        // the delete goes to the card shown in the row.
        binding.imageView.setOnClickListener(v -> activity.onMethodSelected(this, card));
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    private static int networkLogo(String network) {
        // A null network becomes "" and lower-casing makes the match ignore case: "VISA" and
        // "visa" both give R.drawable.visa, while "" and any unlisted name give the generic
        // creditcard drawable.
        String name = network == null ? "" : network.toLowerCase();
        switch (name) {
            case "mastercard":
                return R.drawable.mastercard;
            case "american express":
                return R.drawable.amex;
            case "visa":
                return R.drawable.visa;
            case "discover":
                return R.drawable.discover;
            default:
                return R.drawable.creditcard;
        }
    }
}
