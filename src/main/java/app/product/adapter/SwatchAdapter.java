/*
 * Shows product variants as swatches labelled with their titles and highlights the selected one
 * with a bordered background. Taps go straight to SwatchesShadeActivity, which is the click
 * listener, and the tapped Variants object is read back from the swatch's tag. The activity
 * changes the highlight by calling setSelectedVariantId and then having the rows rebound.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.SwatchItemViewHolder;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SwatchAdapter extends RecyclerView.Adapter<SwatchItemViewHolder> {
    public final ArrayList<Variants> variants;
    public Long selectedVariantId;
    public final SwatchesShadeActivity activity;

    public SwatchAdapter(ArrayList<Variants> variants, @NotNull SwatchesShadeActivity activity) {
        this.variants = variants;
        this.activity = activity;
        // Starting at 0 means no swatch is highlighted unless a variant's id equals 0.
        selectedVariantId = 0l;
    }

    @Override
    public int getItemCount() {
        return variants != null ? variants.size() : 0;
    }

    @Override
    public void onBindViewHolder(SwatchItemViewHolder holder, int position) {
        Variants variant = variants != null ? variants.get(position) : null;
        holder.getTextView().setText(variant != null ? variant.getTitle() : null);
        holder.getSwatchLayout().setOnClickListener(activity);
        holder.getSwatchLayout().setTag(R.string.tag_variant, variant);
        // Objects.equals allows a null id on either side. A variant with a null id is highlighted
        // only when selectedVariantId is also null.
        if (Objects.equals(selectedVariantId, (variant != null? variant.getId() : null))) {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background));
        } else {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color));
        }
    }

    @NotNull
    @Override
    public SwatchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_swatch, parent, false);
        return new SwatchItemViewHolder(v);
    }

    /**
     * Only the field is set; nothing is redrawn here, so backgrounds change only when rows are
     * rebound, for example after a notify call on the adapter.
     */
    public void setSelectedVariantId(Long selectedVariantId) {
        this.selectedVariantId = selectedVariantId;
    }
}
