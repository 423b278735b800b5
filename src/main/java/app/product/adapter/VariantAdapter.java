/*
 * Fills a RecyclerView with one swatch per product variant. Each row shows an image loaded with
 * Glide from the variant's swatch URL or, failing that, a rounded rectangle in its hex colour. A
 * row gets the selected background when its variant id matches selectedId, which starts from the
 * kit variant in sugarOptions and can be replaced through setSelectedId. Each row's click target
 * carries its position, its variant, this adapter and the shared context as view tags, so the
 * single listener given to the constructor can tell which row and list were tapped.
 */
package app.product.adapter;

import com.bumptech.glide.request.RequestOptions;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.SugarOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantViewHolder> {

    public final AppCompatActivity activity;
    public ArrayList<Variants> variants;
    public final long selectedVariantId;
    public final View.OnClickListener clickListener;
    public final Integer index;
    public final RecyclerView recyclerView;
    public final SugarOptions sugarOptions;
    public String selectedId= "";

    public VariantAdapter(
            AppCompatActivity activity,
            ArrayList<Variants> variants,
            long selectedVariantId,
            View.OnClickListener onClickListener,
            SugarOptions sugarOptions,
            RecyclerView recyclerview_variants,
            Integer index) {
        this.activity = activity;
        this.variants = variants;
        this.selectedVariantId = selectedVariantId;
        this.clickListener = onClickListener;
        this.sugarOptions = sugarOptions;
        this.recyclerView= recyclerview_variants;
        this.index= index;

        // becomes "null" when no kit variant is known
        ProductOptionsKit productOptionsKit = sugarOptions != null ? sugarOptions.getProduct_options_kit() : null;
        this.selectedId= String.valueOf(productOptionsKit != null ? productOptionsKit.getVariant_id() : null);


    }

    public String getSelectedId() {
        return selectedId;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never reaches variants.get with a null list.
        return variants != null ? variants.size() : 0;
    }


    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_variant_vone, parent, false);

        return new VariantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VariantViewHolder holder, int position) {
        Variants variant= variants != null ? variants.get(position) : null;


        // Prints the swatch type as given, whether or not it is numeric text.
        System.out.println("VariantAdapter: " + (variant != null ? variant.getSwatch_type() : null));

        // Keeps this holder out of the recycled pool. The image branch sets only the image and the
        // colour branch only the background, so a view handed to another variant could otherwise
        // keep the previous swatch.
        holder.setIsRecyclable(false);

        if(variant != null) {
            if (variant.getSwatch_url() != null) {
                // The corner radius comes from the five_dp dimension in pixels. Skipping the
                // memory cache makes every bind load the image again rather than take it from
                // Glide's memory cache.
                Glide.with(activity).load(variant.getSwatch_url())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(activity.getResources().getDimensionPixelSize(R.dimen.five_dp))))
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(true)
                        .into((AppCompatImageView) holder.itemView.findViewById(R.id.imageview_variant));
            } else if(variant.getHexCode() != null) {

                // Used only when there is no swatch URL. Color.parseColor throws
                // IllegalArgumentException for a hex string it cannot parse, and the radius of 16
                // is in pixels, not dp.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(variant != null ? variant.getHexCode() : null));
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(16);
                ((AppCompatImageView) holder.itemView.findViewById(R.id.imageview_variant))
                        .setBackground(drawable);
            }
        }

        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(R.string.tag_position_select_variant_adapter, position);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setOnClickListener(clickListener);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(this);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(R.string.tag_clicked_variants, variant);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(R.string.rv,  recyclerView);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(R.string.tag_sugar_options, sugarOptions);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.constraintlayout_swatch_selection_combo_box)).setTag(R.string.tag_index, index);


        // Ids are compared as strings, so a selectedId of "42" matches a variant whose getId gives
        // 42. When no kit variant was known, selectedId is "null", which no non-null id turns
        // into, so every row gets the plain background.
        if(selectedId != null && variant != null && variant.getId() != null){
            if (selectedId != null && selectedId.equals(String.valueOf(variant.getId()))) {
                holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.drawable_circle));
            } else {
                holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.drawable_circle_without_any_appearance));
            }
        }else {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.drawable_circle_without_any_appearance));
        }

    }

    /**
     * The change shows only when rows are bound again; nothing is redrawn here.
     */
    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Holds only the row view; child views are looked up with findViewById on every bind.
     */
    public final class VariantViewHolder extends RecyclerView.ViewHolder {

        public VariantViewHolder(View itemView) {
            super(itemView);
        }

    }

}
