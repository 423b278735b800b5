/*
 * Holds the price, title, compare-price and discount text views and the card view of one
 * RecyclerView row. Each is looked up once, when the holder is built, so binding code can reach it
 * without calling findViewById again. The constructor does all the work, and the getters only
 * return the cached references.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView priceText;
    public TextView titleText;
    public TextView comparePriceText;
    public TextView discountText;
    public CardView cardView;

    /**
     * Looks up each child by id within itemView, which super(view) has just set to the passed
     * view. Each lookup is null-checked and then cast, so a layout missing an id, or using another
     * widget type for it, fails here rather than during binding.
     */
    public CollectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        View findViewById = itemView.findViewById(R.id.textview_price_collection);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026extview_price_collection)");
        this.priceText = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.textview_title_collection);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026extview_title_collection)");
        this.titleText = (TextView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.compare_price_collection);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.\u2026compare_price_collection)");
        this.comparePriceText = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.textview_discount_collection);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.\u2026view_discount_collection)");
        this.discountText = (TextView) findViewById4;


        // card_view_main is cast to CardView here, so the row layout must use a CardView for that
        // id.
        View findViewById5 = itemView.findViewById(R.id.card_view_main);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.card_view_main)");
        this.cardView = (CardView) findViewById5;

    }

    public final TextView getComparePriceText() {
        return this.comparePriceText;
    }

    public final TextView getDiscountText() {
        return this.discountText;
    }

    public final TextView getPriceText() {
        return this.priceText;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }
}
