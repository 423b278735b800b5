/*
 * Shows up to two product tags, each as a text label with an icon tinted by the tag's kind.
 * Binding trims and lower-cases the tag text and compares it with the tag names held in
 * Constants.TagsForUi. The first match picks the tint colour, and for two kinds it also rewrites
 * the label. TagViewHolder looks up the label and icon views once for each inflated row.
 */
package app.product.adapter;

import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;

import java.util.ArrayList;
import java.util.Objects;

public final class ProductTagsAdapter extends RecyclerView.Adapter<ProductTagsAdapter.TagViewHolder> implements View.OnClickListener  {
    /**
     * Only the first two entries are ever bound, and the list may be null.
     */
    public ArrayList<String> tags;
    public ProductTagsAdapter(ArrayList<String> tags) {
        this.tags = tags;
    }

    // At most two tags are shown
    @Override
    public int getItemCount() {
        // Example: five tags give 2 rows, one tag gives 1, and both an empty list and a null list
        // give 0.
        ArrayList<String> items = tags;
        if(items != null){
            int size = items.size();
            if (size < 2) {
                return size;
            }
        }
        return items != null ? 2 : 0;
    }

    @Override
    public ProductTagsAdapter.TagViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_recycler_product_item, parent, false);
        return new ProductTagsAdapter.TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ProductTagsAdapter.TagViewHolder holder, int position) {
        ArrayList<String> items = tags;
         // Position is always below both two and the list size, so this get stays in range.
         String title = items != null ? items.get(position) : null;
        // The label shows the tag as given. Only the comparison below uses the trimmed,
        // lower-cased form, so surrounding spaces and letter case do not change which branch
        // matches.
        holder.getTitle().setText(title);
         String lowerTitle = title != null ? StringsKt.trim(title.toLowerCase()).toString() : null ;

        // Objects.equals lets a null tag fall through every branch. When no branch matches, only
        // the text is set and no tint is applied here.
        if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getNEW())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.productColorNew));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getTRENDING())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.productTrending));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getVIEWERS_CHOICE())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorViewersChoice));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getOFFER())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorOffer));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getBESTSELLER())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorBestSeller));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getONLY_FEW_LEFT())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorOnlyFewLeft));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getSELLING_LIKE_HOT_CAKES())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorSellingLikeHotCakes));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getFEATURED())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorFeature));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getSOLD_OUT())){
            // For this kind, the label becomes the original text with underscores turned into
            // spaces and the first character upper-cased, so "out_of_stock" would become "Out of
            // stock".
            holder.getTitle().setText(StringsKt.capitalize(StringsKt.replace(title.toString(), "_", " ", false)));
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorSoldOut));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getMADE_IN_GERMANY())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorGermany));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getMADE_IN_ITALY())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorItaly));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getMADE_IN_KOREA())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorKorea));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getMADE_IN_INDIA())){
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorIndia));
        } else if(Objects.equals(lowerTitle, Constants.TagsForUi.INSTANCE.getPRE_ORDER())){
            // This kind always shows the fixed label instead of the tag text.
            holder.getTitle().setText("Pre Order");
            holder.getIcon().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.productPreOrder));
        }
     }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the label and icon views found once when the row is created, so binding does not
     * search the view tree again.
     */
    public static final class TagViewHolder extends RecyclerView.ViewHolder{
        public  AppCompatImageView icon;
        public  TextView title;
        public TagViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txt_view_tags);
            View findViewById2 = itemView.findViewById(R.id.image_view_tags);
            this.icon = (AppCompatImageView)findViewById2;
        }


        public final TextView getTitle() {
            return title;
        }

        public final AppCompatImageView getIcon() {
            return icon;
        }
    }

}
