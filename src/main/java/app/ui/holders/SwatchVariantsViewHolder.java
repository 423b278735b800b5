/*
 * Holds the views of one swatch-variant row: the container, the variant image, a check image and
 * two text labels, one grey and one black. All are final fields, found once in the constructor and
 * exposed through getters.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView reuses a holder across positions, so state set on these views carries over to the
 * next position bound unless binding sets it again.
 */
public final class SwatchVariantsViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout variantsLayout;
    public final ImageView variantImage;
    public final ImageView checkImage;
    public final TextView blackLabel;
    public final TextView greyLabel;

    /**
     * Every lookup is null-checked before its cast, so a layout missing any of the five ids fails
     * as soon as the holder is built, not later during binding.
     */
    public SwatchVariantsViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        View findViewById = view.findViewById(R.id.constraintlayout_swatch_variants);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.c\u2026ntlayout_swatch_variants)");
        this.variantsLayout = (ConstraintLayout) findViewById;

        View findViewById2 = view.findViewById(R.id.imageview_variant);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.imageview_variant)");
        this.variantImage = (ImageView) findViewById2;

        View findViewById3 = view.findViewById(R.id.imageview_check);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.imageview_check)");
        this.checkImage = (ImageView) findViewById3;

        // labelGrey and labelBlack are separate TextViews, each cast from its own id, so the
        // layout must provide both as TextView or a subclass.
        View findViewById4 = view.findViewById(R.id.labelGrey);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.labelGrey)");
        this.greyLabel = (TextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.labelBlack);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.labelBlack)");
        this.blackLabel = (TextView) findViewById5;
    }

    public final ConstraintLayout getVariantsLayout() {
        return this.variantsLayout;
    }

    public final ImageView getCheckImage() {
        return this.checkImage;
    }

    public final ImageView getVariantImage() {
        return this.variantImage;
    }

    public final TextView getBlackLabel() {
        return this.blackLabel;
    }

    public final TextView getGreyLabel() {
        return this.greyLabel;
    }
}
