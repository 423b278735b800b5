/*
 * Caches the button and the constraint layout of a gift-card variant row for RecyclerView binding,
 * and exposes both through getters.
 */
package app.ui.holders;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class GiftCardVariantsViewHolder extends RecyclerView.ViewHolder {

    public final Button button;
    public final ConstraintLayout constraintLayout;

    public GiftCardVariantsViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        // These lookups have no null check and no explicit cast; View.findViewById is generic, so
        // Button and ConstraintLayout are inferred from the field types.
        this.button = view.findViewById(R.id.button);
        this.constraintLayout = view.findViewById(R.id.constraintlayout_gift_card_variants);

    }

    public final Button getButton() {
        return button;
    }

    public final ConstraintLayout getConstraintLayout() {
        return constraintLayout;
    }

}
