/*
 * Binds a list of review images to full-width cards in a RecyclerView, where each entry carries
 * the reviewer's names, rating, photo URL, title and description. onCreateViewHolder inflates one
 * card layout for every position, and onBindViewHolder fills it from the list entry at that
 * position, loading the photo through Glide against the held activity. A description longer than
 * three lines gets a more/less toggle, wired after layout. toggleExpand changes the toggle's label
 * and the text's expanded state together. A null list makes the adapter report no items.
 */
package app.photo.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.review.ImageWithReview;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import viewholders.SimpleViewHolder;

public final class ImageSliderAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    /**
     * May be null, and then getItemCount reports 0. onBindViewHolder reads entries by position, so
     * every bound position must lie within the list's size.
     */
    public ArrayList<ImageWithReview> images;
    /**
     * Serves as the Glide lifecycle owner when each card's photo is loaded.
     */
    public AppCompatActivity activity;

    public ImageSliderAdapter(
            ArrayList<ImageWithReview> images,
            AppCompatActivity photoSliderActivity
    ) {
        Intrinsics.checkNotNullParameter(photoSliderActivity, "photoSliderActivity");
        this.images = images;
        this.activity = photoSliderActivity;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_review_for_single_image_v2, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SimpleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Integer num;
        // The size is boxed so that a null list and a present list share one return: a null list
        // gives 0, and a list of four gives 4.
        if (this.images != null) {
            num = this.images.size();
        } else {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // product stays null only when the list is null, and every later read guards on it. In
        // that case the name line reads "null", then a tab, then "null".
        ImageWithReview product = null;
        ArrayList<ImageWithReview> data = this.images;
        if (data != null) {
            product = data.get(position);
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_user_name)).setText((product != null ? product.getFirst_name() : null) + '\t' + (product != null ? product.getLast_name() : null));
        String firstName = product != null ? product.getFirst_name() : null;
        // The trimmed copies serve only the emptiness test below, while the texts that are shown
        // use the untrimmed names.
        String trimmedFirstName = firstName != null ? StringsKt.trim((CharSequence) firstName).toString() : null;
        String lastName = product != null ? product.getLast_name() : null;
        String trimmedLastName = lastName != null ? StringsKt.trim((CharSequence) lastName).toString() : null;

        // The initials avatar is drawn only when both names are non-empty after trimming. Otherwise
        // only the tab-joined name line above is set.
        if (trimmedFirstName != null && StringsKt.trim((CharSequence) trimmedFirstName).toString().length() > 0
                && trimmedLastName != null && StringsKt.trim((CharSequence) trimmedLastName).toString().length() > 0) {
            ((TextView) holder.itemView.findViewById(R.id.textview_user_name)).setText((product != null ? product.getFirst_name() : null) + '\t' + (product != null ? product.getLast_name() : null));
            String first = product != null ? product.getFirst_name() : null;
            // Initials come from the untrimmed names, so "Ann" and "Lee" give the short name "AL".
            Character firstInitial = first != null ? Character.valueOf(first.charAt(0)) : null;
            String last = product != null ? product.getLast_name() : null;
            Character lastInitial = last != null ? Character.valueOf(last.charAt(0)) : null;
            String str = "";
            if (firstInitial != null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_user_short_name)).setText(str + firstInitial + lastInitial);
            }
            // The oval sits behind the initials, filled with the fixed pink, and its gradient
            // radius is half the avatar view's current width.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#fc2779"));
            shape.setShape(GradientDrawable.OVAL);
            shape.setGradientRadius(((ImageView) holder.itemView.findViewById(R.id.imageview_user_name)).getWidth() / 2);
            ((ImageView) holder.itemView.findViewById(R.id.imageview_user_name)).setBackground(shape);
        }
        // When the rating is null, the bar is left as it was.
        Float rating = product != null ? product.getRating() : null;
        if (rating != null) {
            ((SimpleRatingBar) holder.itemView.findViewById(R.id.ratingbar_srb)).setRating(rating.floatValue());
        }
        // Glide loads the photo URL into the large image, with the request tied to the activity's
        // lifecycle.
        Glide.with(this.activity).load(product != null ? product.getImg() : null).into((ImageView) holder.itemView.findViewById(R.id.image_view_large));
        String title = product != null ? product.getTitle() : null;
        // When the title is null, the title view is left unchanged.
        if (title != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setText(title);
        }
        String description = product != null ? product.getDescription() : null;
        if (description != null) {
            ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setText(description);
            ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setVisibility(View.VISIBLE);
            // The toggle appears only above three lines and starts labelled "more". Both returns
            // skip the hiding of the text at the end.
            // The lines are counted once the text is laid out, since before that there are none.
            holder.itemView.post(() -> {
            // A description laid out in four lines shows the toggle, and one laid out in exactly
            // three lines hides it.
            if (((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).getLineCount() > 3) {
                ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setText(holder.itemView.getResources().getString(R.string.more));
                ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setInterpolator(new OvershootInterpolator());
                ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Goes through the static toggle so that the label and the expansion state
                        // change together.
                        ImageSliderAdapter.toggleExpand(holder, view);
                    }
                });
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.GONE);
            });
            return;
        }
        ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setVisibility(View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.GONE);
    }

    /**
     * isExpanded is read before toggle is called. Expanded text is therefore labelled "more" as it
     * collapses, and collapsed text is labelled "less" as it expands.
     */
    public static final void toggleExpand(SimpleViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setText(((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).isExpanded() ? holder.itemView.getResources().getString(R.string.more) : holder.itemView.getResources().getString(R.string.less));
        ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).toggle();
    }
}
