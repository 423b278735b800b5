/*
 * Shows one row per product option, each with its own horizontal list of variants run by a nested
 * VariantAdapter. The nested adapter, its layout manager and the fragment's data observer are set
 * up only on a row's first bind. Later binds refresh the label, the chosen-variant text and the
 * check mark. Because getItemViewType gives each position its own type, a row view is not handed
 * to a different position, which keeps the one-time set-up tied to one option. Variant clicks go
 * to the listener passed in, along with the product id.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.SugarOptions;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

import java.util.ArrayList;

public final class ChooseVariantAdapter extends RecyclerView.Adapter<ChooseVariantAdapter.OptionViewHolder> {
    public AppCompatActivity activity;
    public View.OnClickListener clickListener;
    public final ProductFragment fragment;
    /**
     * Must be non-null. Entries may be null; a null entry leaves its row as it was.
     */
    public ArrayList<SugarOptions> options;
    public long productId;

    public ChooseVariantAdapter(AppCompatActivity appCompatActivity, ArrayList<SugarOptions> arrayList, long productId, View.OnClickListener onClickListener, ProductFragment fragment) {
        this.activity = appCompatActivity;
        this.options = arrayList;
        this.productId = productId;
        this.clickListener = onClickListener;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    public final ArrayList<SugarOptions> getOptions() {
        return this.options;
    }

    @Override
    public void onBindViewHolder(ChooseVariantAdapter.OptionViewHolder holder, int i) {
        SugarOptions sugarOption = this.options.get(i);
        if (sugarOption != null) {
            TextView labelText = (TextView) holder.itemView.findViewById(R.id.text_view_product_label);
            labelText.setText(sugarOption.getTitle());
            RecyclerView variantsRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants);
            // A row with no nested adapter yet is on its first bind, so the block inside runs once
            // per row view.
            if (variantsRecyclerView.getAdapter() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants)).setLayoutManager(linearLayoutManager);
                // The last option hides its dotted separator.
                if (i == this.options.size() - 1) {
                    holder.itemView.findViewById(R.id.view_grey_dotted_line_selection).setVisibility(View.GONE);
                }
                AppCompatActivity appCompatActivity = this.activity;
                ArrayList<Variants> products = sugarOption.getProducts();
                long id = this.productId;
                View.OnClickListener onClickListener = this.clickListener;
                RecyclerView variantsRecycler = (RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants);
                VariantAdapter variantAdapter = new VariantAdapter(appCompatActivity, products, id, onClickListener, sugarOption, variantsRecycler, Integer.valueOf(i));
                ArrayList<Variants> variants = sugarOption.getProducts();
                // Sizing the view cache to the variant count keeps every scrolled-off variant view
                // bound, instead of sending it to the shared pool to be bound again.
                if (variants != null) {
                    int size = variants.size();
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants)).setItemViewCacheSize(size);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants)).setAdapter(variantAdapter);
                ArrayList<Variants> variantsAfterBind = sugarOption.getProducts();
                if (variantsAfterBind != null) {
                    int variantCount = variantsAfterBind.size();
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_variants)).setItemViewCacheSize(variantCount);
                }
                // The position and option are stored on the row view, and the observer below is
                // built from that same view.
                holder.itemView.setTag(R.string.tag_new_position, Integer.valueOf(i));
                holder.itemView.setTag(R.string.tag_sugar_options, sugarOption);
                ProductFragment productFragment = this.fragment;
                ProductFragment.VariantDataObserver observer = null;
                // Without a fragment no observer is registered, so the fragment hears nothing
                // about changes in the variant adapter.
                if (productFragment != null) {
                    observer = productFragment.new VariantDataObserver(holder.itemView);
                }
                if (observer != null) {
                    variantAdapter.registerAdapterDataObserver(observer);
                }
            }
            // This part runs on every bind. Once a kit is chosen and the row is rebound, the kit's
            // title and the check mark appear; with no kit, the prompt shows and the check is
            // hidden.
            if (sugarOption.getProduct_options_kit() != null) {
                TextView variantInfoText = (TextView) holder.itemView.findViewById(R.id.text_view_product_variant_info);
                ProductOptionsKit product_options_kit = sugarOption.getProduct_options_kit();
                variantInfoText.setText(product_options_kit != null ? product_options_kit.getTitle() : null);
                ((ImageView) holder.itemView.findViewById(R.id.product_selected_chceck)).setVisibility(View.VISIBLE);
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.text_view_product_variant_info)).setText("- SELECT VARIANT -");
            ((ImageView) holder.itemView.findViewById(R.id.product_selected_chceck)).setVisibility(View.GONE);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_v1, parent, false);
        return new OptionViewHolder(view);
    }

    // One view type per position
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Holds no view references of its own; bind code looks up each view by id on itemView.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public OptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
