/*
 * Lists saved cards, each showing a network logo, a masked last-four label and a delete icon. The
 * diff callback below drives ListAdapter's list updates by card token, while each bind reads its
 * entry from the items list given at construction. The delete icon carries the entry's id as a tag
 * and the shared click listener, so a handler given the icon can tell which saved card to remove.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.razorpay.Card;
import com.app.sugarcosmetics.entity.razorpay.Items;
import com.razorpay.Razorpay;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SavedCardAdapter extends ListAdapter<Items, SavedCardViewHolder> {

    public final View.OnClickListener onClickListener;
    public final Razorpay razorpay;
    /**
     * Indexed by bind position, while the row count comes from the list submitted to ListAdapter.
     * This list must therefore hold at least as many entries as were submitted.
     */
    public final ArrayList<Items> items;

    public SavedCardAdapter(ArrayList<Items> arrayList, View.OnClickListener onClickListener, Razorpay razorpay2) {
        super(new SavedCardDiffCallback());
        this.items = arrayList;
        this.onClickListener = onClickListener;
        this.razorpay = razorpay2;
    }

    @Override
    public void onBindViewHolder(SavedCardViewHolder savedCardViewHolder, int i) {
        ArrayList<Items> arrayList = this.items;
        Card card = null;
        Items item = arrayList != null ? arrayList.get(i) : null;
        if (item != null) {
            card = item.getCard();
        }
        String tokenId = null;
        String network;
        // Lowercasing makes the match case-insensitive. Network "Visa" becomes "visa" and gets the
        // visa logo, while a network such as "RuPay" falls to default and gets the generic card
        // image.
        String lowerCase = (card == null || (network = card.getNetwork()) == null) ? null : network.toLowerCase();
        // A null item, card or network skips the switch and shows the generic card image.
        if (lowerCase != null) {
            switch (lowerCase) {
                case "mastercard":
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.mastercard);
                    break;
                case "american express":
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.amex);
                    break;
                case "unknown":
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.creditcard);
                    break;
                case "visa":
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.visa);
                    break;
                case "discover":
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.discover);
                    break;
                default:
                    ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.creditcard);
                    break;
            }
        } else {
            ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card)).setImageResource(R.drawable.creditcard);
        }
        TextView textView = (TextView) savedCardViewHolder.itemView.findViewById(R.id.textview_card_number);
        StringBuilder cardNumber = new StringBuilder("CARD ENDING XXXX ");
        // Appending a null card adds the text null: last4 "1234" gives "CARD ENDING XXXX 1234",
        // and a null card gives "CARD ENDING XXXX null".
        cardNumber.append(card != null ? card.getLast4() : null);
        textView.setText(cardNumber.toString());
        ImageView imageView = (ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card_delete);
        if (item != null) {
            tokenId = item.getId();
        }
        // The tag holds the entry's id, not its token. A null item sets a null tag, so a stale id
        // never stays on a recycled icon.
        imageView.setTag(R.string.tag_token, tokenId);
        ((ImageView) savedCardViewHolder.itemView.findViewById(R.id.image_view_card_delete)).setOnClickListener(this.onClickListener);
    }

    @Override
    public SavedCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the saved-payment row layout unattached.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_saved_payment, viewGroup, false);
        return new SavedCardViewHolder(inflate);
    }

    public static final class SavedCardDiffCallback extends DiffUtil.ItemCallback<Items> {
        // Compares the whole items
        @Override
        public boolean areContentsTheSame(Items oldItem, Items newItem) {
            // Relies on the Items equality; when it returns false for a pair with the same token,
            // that row is rebound.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // Compares the card tokens
        @Override
        public boolean areItemsTheSame(Items oldItem, Items newItem) {
            // areEqual is null-safe, so two entries with null tokens count as the same item.
            return Intrinsics.areEqual(oldItem.getToken(), newItem.getToken());
        }
    }
}
