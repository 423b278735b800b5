/*
 * Shows at most the first two product tags, each as a label beside a tinted icon. Every tag string
 * is displayed with underscores turned into spaces and its first letter title-cased. A separate
 * lowercased, trimmed copy is matched against the Constants.TagsForUi values to pick the icon
 * tint. Two of the matched tags also replace the displayed text.
 */
package app.product.adapter;

import kotlin.text.StringsKt;
import kotlin.text.CharsKt;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;


import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagsViewHolder> implements View.OnClickListener{

    public ArrayList<String> tags;

    public TagsAdapter(ArrayList<String> tags) {
        this.tags = tags;
    }

    @NonNull
    @Override
    public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.tags_recycler_item,
                        parent,
                        false
                );
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsViewHolder holder, int position) {
        // A null element in the list becomes the text "null" through String.valueOf. A null list
        // never reaches here because getItemCount then returns 0.
        String tag = tags != null ? tags.get(position) : null;
        // Replace underscores with spaces and title-case the first character
        String displayTag = StringsKt.replace(String.valueOf(tag), "_", " ", false);
        // The length check keeps charAt(0) from failing on an empty tag.
        if (displayTag.length() > 0) {
            char first = displayTag.charAt(0);
            // Only a lowercase first character is title-cased with the default locale. Digits and
            // characters that are already uppercase are kept as they are.
            String firstText = Character.isLowerCase(first) ? CharsKt.titlecase(first, Locale.getDefault()) : String.valueOf(first);
            displayTag = firstText + displayTag.substring(1);
        }
        holder.getTagText().setText(displayTag);
        // Matching uses the lowercased and trimmed form, while the displayed text keeps the
        // original case apart from its first letter.
        String temptags = tag != null ? tag.toLowerCase(Locale.getDefault()) : null;
        temptags = temptags != null ? StringsKt.trim(temptags).toString() : null;
        System.out.println("Tags: " + temptags);
        // The first constant that matches wins. A tag that matches none leaves the icon tint from
        // whatever this recycled view showed before.
        if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getNEW())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.productColorNew));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getTRENDING())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.productTrending));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getVIEWERS_CHOICE())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorViewersChoice));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getOFFER())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorOffer));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getBESTSELLER())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorBestSeller));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getONLY_FEW_LEFT())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorOnlyFewLeft));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getSELLING_LIKE_HOT_CAKES())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorSellingLikeHotCakes));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getFEATURED())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorFeature));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getSOLD_OUT())) {
            // For sold out, the text is rebuilt with Kotlin's capitalize on the
            // underscore-replaced original, overwriting the text set above.
            holder.getTagText().setText(StringsKt.capitalize(StringsKt.replace(String.valueOf(tag), "_", " ", false)));
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorSoldOut));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getMADE_IN_GERMANY())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorGermany));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getMADE_IN_ITALY())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorItaly));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getMADE_IN_KOREA())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorKorea));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getMADE_IN_INDIA())) {
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.colorIndia));
        } else if (Objects.equals(temptags,Constants.TagsForUi.INSTANCE.getPRE_ORDER())) {
            // Pre-order always shows the fixed text "Pre Order", whatever spelling the tag had.
            holder.getTagText().setText("Pre Order");
            holder.getTagImage().setSupportImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(),R.color.productPreOrder));
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at two: five tags give 2, one tag gives 1, and a null or empty list
        // gives 0.
        Integer size = tags != null ? tags.size() : 0;
        if (size!=null && size < 2) {
            return size;
        }
        return 2;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The holder looks up the label and icon views once, when the row is created, so each bind
     * reuses them without searching again.
     */
    public static final class TagsViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tagText;
        public AppCompatImageView tagImage;
        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.txt_view_tags);
            this.tagText = (AppCompatTextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.image_view_tags);
            this.tagImage = (AppCompatImageView) findViewById2;
        }
        public final AppCompatTextView getTagText() {
            return tagText;
        }

        public final AppCompatImageView getTagImage() {
            return tagImage;
        }
    }
}
