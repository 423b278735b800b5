/*
 * Shows each gift-card variant as a price button and marks the one whose id equals selectedId.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in the rupee price and picks a
 * black or gray style from selectedId. It also gives the row's layout the fragment as its click
 * listener and stores the bound Variants in the layout's tag. After a click, the fragment can read
 * that tag and call setSelectedId; the adapter does not redraw rows by itself.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

import app.ui.holders.GiftCardVariantsViewHolder;

import java.util.ArrayList;
import java.util.Objects;

import styling.ButtonStyler;

public final class GiftVariantAdapter extends RecyclerView.Adapter<GiftCardVariantsViewHolder> {
    public final ProductScreenActivity activity;
    /**
     * The stored list reference; if it is null, getItemCount reports zero rows, so no row is ever
     * bound.
     */
    public final ArrayList<Variants> variants;
    /**
     * Holds the id of the highlighted variant as text, because it is compared with String.valueOf
     * of each row's id: an id of 42 matches only "42".
     */
    public String selectedId;
    public final ProductFragment productFragment;


    public GiftVariantAdapter(ProductScreenActivity productScreenActivity, ArrayList<Variants> arrayList, ProductFragment productFragment) {
        this.activity = productScreenActivity;
        this.variants = arrayList;
        this.productFragment = productFragment;
        selectedId = "";
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<Variants> arrayList = variants;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GiftCardVariantsViewHolder giftCardVariantsViewHolder, int position) {

        Variants variants = null;
        ArrayList<Variants> arrayList = this.variants;
        if (arrayList != null) {
            variants = arrayList.get(position);
        }

        final Variants variants2 = variants;

        if (variants2 == null || variants2.getPrice() == null) {
            Button button = giftCardVariantsViewHolder.getButton();
            String sb2 = "₹" + (variants != null ? variants.getPrice() : null);
            if (button != null) {
                button.setText(sb2);
            }
        } else {
            Button button2 = giftCardVariantsViewHolder.getButton();
            // The price text is parsed as a double and cut down to an int, so "499.99" shows as
            // ₹499; a price that is not a number throws NumberFormatException here.
            String sb3 = "₹" + ((int) Double.parseDouble(variants2.getPrice()));
            if (button2 != null) {
                button2.setText(sb3);
            }
        }
        ViewGroup constraintLayout = giftCardVariantsViewHolder.getConstraintLayout();
        if (constraintLayout != null) {
            // Every row shares one listener, so the fragment can only tell rows apart by the
            // Variants stored under tag_gift_variant at the end of this method.
            constraintLayout.setOnClickListener(productFragment);
        }
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the style of the row it showed before.
        if (Objects.equals(selectedId, String.valueOf(variants2 != null ? variants2.getId() : null))) {
            ((AppCompatButton) giftCardVariantsViewHolder.itemView.findViewById(R.id.button_variant)).setBackground(activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone));
            AppCompatButton appCompatButton = (AppCompatButton) giftCardVariantsViewHolder.itemView.findViewById(R.id.button_variant);
            ButtonStyler.applyColor(appCompatButton, activity.getResources().getColor(com.app.sugarcosmetics.R.color.white));
        } else {
            ((AppCompatButton) giftCardVariantsViewHolder.itemView.findViewById(R.id.button_variant)).setBackground(activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_gray_background));
            AppCompatButton appCompatButton2 = (AppCompatButton) giftCardVariantsViewHolder.itemView.findViewById(R.id.button_variant);
            ButtonStyler.applyColor(appCompatButton2, activity.getResources().getColor(com.app.sugarcosmetics.R.color.black));
        }


        ViewGroup constraintLayout2 = giftCardVariantsViewHolder.getConstraintLayout();
        if (constraintLayout2 != null) {
            // Setting the tag on every bind replaces the variant of a recycled row, so a click
            // reports the variant that is on screen now.
            constraintLayout2.setTag(R.string.tag_gift_variant, variants2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GiftCardVariantsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gift_card_variants, viewGroup, false);
        return new GiftCardVariantsViewHolder(inflate);

    }


    /**
     * Only stores the id; the caller must notify the adapter so that onBindViewHolder runs again
     * and the highlight moves.
     */
    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }


}
