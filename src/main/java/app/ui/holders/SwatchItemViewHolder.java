/*
 * Holds the views of one swatch row: the swatch container, its image and label, a check-mark image
 * and a container found under card_view_main. The constructor finds and casts each view once.
 * Getters return four of them, and cardView is reached through its public field.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwatchItemViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout swatchLayout;

    public ImageView imageView;

    public TextView textView;

    public AppCompatImageView checkImage;

    public ConstraintLayout cardView;

    /**
     * Each child is looked up in itemView and null-checked before its cast, so a missing id fails
     * when the holder is built. The casts fix the widget types that the layout must use.
     */
    public SwatchItemViewHolder(View itemView) {

        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");

        View view = itemView.findViewById(R.id.constraintlayout_swatch);

        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026.constraintlayout_swatch)");

        this.swatchLayout = (ConstraintLayout) view;

        View view2 = itemView.findViewById(R.id.image_view_swatch);

        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.image_view_swatch)");

        this.imageView = (ImageView) view2;

        View view3 = itemView.findViewById(R.id.text_view_swatch);

        Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.text_view_swatch)");

        this.textView = (TextView) view3;

        // card_view_main is cast to ConstraintLayout here, while CollectionViewHolder casts the
        // same id to CardView, so each row layout decides the type behind that id.
        View view4 = itemView.findViewById(R.id.card_view_main);

        Intrinsics.checkNotNullExpressionValue(view4, "itemView.findViewById(R.id.card_view_main)");

        this.cardView = (ConstraintLayout) view4;

        // imageview_check_new must be an AppCompatImageView, or a subclass of it, for this cast to
        // succeed.
        View view5 = itemView.findViewById(R.id.imageview_check_new);

        Intrinsics.checkNotNullExpressionValue(view5, "itemView.findViewById(R.id.imageview_check_new)");

        this.checkImage = (AppCompatImageView) view5;
    }

    public final ConstraintLayout getSwatchLayout() {
        return this.swatchLayout;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final AppCompatImageView getCheckImage() {
        return this.checkImage;
    }

    public final TextView getTextView() {
        return this.textView;
    }
}
