/*
 * Caches the swatch image and its LinearLayoutCompat container for one RecyclerView row. There are
 * no getters, so callers use the public fields.
 */
package app.ui.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwatchViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView swatchImage;

    public LinearLayoutCompat swatchLayout;

    /**
     * Both lookups are null-checked and then cast, so new_Swatch_image must be an
     * AppCompatImageView and linearLayout_swatch a LinearLayoutCompat in the row layout.
     */
    public SwatchViewHolder(View itemView) {

        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");

        View view = itemView.findViewById(R.id.new_Swatch_image);

        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.new_Swatch_image)");

        this.swatchImage = (AppCompatImageView) view;

        View view2 = itemView.findViewById(R.id.linearLayout_swatch);

        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.linearLayout_swatch)");

        this.swatchLayout = (LinearLayoutCompat) view2;
    }
}
