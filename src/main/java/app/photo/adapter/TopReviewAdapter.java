/*
 * Binds customer reviews to product-page cards that show the reviewer's names and initials, a
 * reformatted date, a rating, a title, an expandable description and a horizontal strip of the
 * review's photos. onBindViewHolder replaces missing names with empty strings and parses the
 * created-at text as year-month-day into a short weekday date. It shows or hides each section
 * depending on whether its value is present and non-blank. The photo strip gets a nested
 * OtherCustomerImageAdapter built from the review's image URLs, and that adapter shares this
 * adapter's activity and click listener. toggleExpand switches the description between collapsed
 * and expanded and relabels its button.
 */
package app.photo.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.review.ImageWithReview;
import com.app.sugarcosmetics.entity.review.TopReview;

import app.payment.ui.SpacingItemDecoration;

import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import viewholders.SimpleViewHolder;

import kotlin.collections.CollectionsKt;

public final class TopReviewAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    /**
     * May be null, which gives zero items. Binding writes back into these entries when a name is
     * null.
     */
    public ArrayList<TopReview> reviews;

    /**
     * Handed to each nested image adapter that this adapter creates.
     */
    public AppCompatActivity activity;
    /**
     * Passed unchanged to every nested image adapter, so photo taps in every card reach this one
     * listener.
     */
    public final View.OnClickListener clickListener;

    public TopReviewAdapter(
            ArrayList<TopReview> reviews,
            AppCompatActivity appCompatActivity,
            View.OnClickListener onClickListener
    ) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.reviews = reviews;
        this.activity = appCompatActivity;
        this.clickListener = onClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_customer_review_and_rating_product_page,
                        parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026duct_page, parent, false)");
        return new SimpleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items; otherwise the count is the list's size.
        Integer num;
        if (this.reviews != null) {
            num = this.reviews.size();
        } else {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so a holder created for position 2 is only
        // rebound to an item of type 2. This matters for the image strip below, which is built
        // once per holder.
        return position;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

        Intrinsics.checkNotNullParameter(holder, "holder");
        TopReview product = null;
        ArrayList<TopReview> data = this.reviews;
        if (data != null) {
            product = data.get(position);
        }
        // A null name is replaced in the stored review itself, so the name line never shows "null"
        // and later binds see empty strings.
        if (product != null && product.getFirst_name() == null) {
            product.setFirst_name("");
        }
        if (product != null && product.getLast_name() == null) {
            product.setLast_name("");
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_user_name)).setText((product != null ? product.getFirst_name() : null) + '\t' + (product != null ? product.getLast_name() : null));
        String firstName = product != null ? product.getFirst_name() : null;
        String lastName = product != null ? product.getLast_name() : null;
        // An initial is taken only when the trimmed name is non-empty, and the character comes
        // from the untransformed name. For example, "ab" and "cd" give "ac", and "ab" with ""
        // gives "a".
        String firstInitial = firstName != null && StringsKt.trim((CharSequence) firstName).toString().length() > 0 ? String.valueOf(firstName.charAt(0)) : "";
        String lastInitial = lastName != null && StringsKt.trim((CharSequence) lastName).toString().length() > 0 ? String.valueOf(lastName.charAt(0)) : "";
        ((TextView) holder.itemView.findViewById(R.id.textview_user_short_name)).setText(firstInitial + lastInitial);
        // No fill colour is set here. The shape and its half-width radius are reapplied on every
        // bind.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setGradientRadius(((ImageView) holder.itemView.findViewById(R.id.imageview_user_name)).getWidth() / 2);
        ((ImageView) holder.itemView.findViewById(R.id.imageview_user_name)).setBackground(shape);
        Date date;
        try {
            // Only a leading year-month-day part is parsed, and any trailing text is ignored. Text
            // that does not begin in that form throws a ParseException, which is rethrown
            // unchecked.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(product != null ? product.getCreatedAt() : null);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        // Formats the date as an abbreviated weekday, a two-digit day, an abbreviated month and a
        // two-digit year, with names taken from the default locale.
        String myDateFormat = new SimpleDateFormat("E, dd MMM yy").format(date);
        ((TextView) holder.itemView.findViewById(R.id.textview_date)).setText(myDateFormat);
        // A missing rating sets the bar to 0 but leaves its visibility unchanged.
        if ((product != null ? product.getRating() : null) != null) {
            ((RatingBar) holder.itemView.findViewById(R.id.ratingbar)).setRating(product.getRating());
            ((RatingBar) holder.itemView.findViewById(R.id.ratingbar)).setVisibility(View.VISIBLE);
        } else {
            ((RatingBar) holder.itemView.findViewById(R.id.ratingbar)).setRating(0.0f);
        }
        // A title that is empty after trimming is still set but hidden.
        if ((product != null ? product.getTitle() : null) != null) {
            // The getTitle check just above guarantees that product is non-null at this point.
            if (StringsKt.trim((CharSequence) product.getTitle()).toString().length() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setText(product != null ? product.getTitle() : null);
                ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setText(product != null ? product.getTitle() : null);
                ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_review_title)).setVisibility(View.GONE);
        }
        if ((product != null ? product.getDescription() : null) != null) {
            // A description made only of whitespace counts as absent, which hides both the text
            // and its toggle.
            if (StringsKt.trim((CharSequence) product.getDescription()).toString().length() > 0) {
                ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setText(product != null ? product.getDescription() : null);
                ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setVisibility(View.VISIBLE);
                // The toggle is offered only for more than three lines and always starts labelled
                // "more".
                // The lines are counted once the text is laid out, since before that there are none.
                holder.itemView.post(() -> {
                // Four laid-out lines show the toggle, while exactly three hide it.
                if (((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).getLineCount() > 3) {
                    ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.VISIBLE);
                    ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setText(holder.itemView.getResources().getString(R.string.more));
                    ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setInterpolator(new OvershootInterpolator());
                    ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Uses the same static toggle as the image slider card, acting only on
                            // this holder's views.
                            TopReviewAdapter.toggleExpand(holder, view);
                        }
                    });
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.GONE);
                }
                });
            } else {
                ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setVisibility(View.GONE);
                ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.GONE);
            }
        } else {
            ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setVisibility(View.GONE);
        }
        // The strip's current adapter shows whether this holder has already been given its images.
        OtherCustomerImageAdapter adapter = (OtherCustomerImageAdapter) ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).getAdapter();
        // Writes the adapter it found, or null, to standard output on every bind.
        System.out.println("Adapter : " + adapter);
        // Images are attached only when the strip has no adapter yet. A missing or empty URL list
        // hides the strip; a strip that already has its adapter (the card bound again) stays shown.
        if (adapter == null) {
            ArrayList<ImageWithReview> list = null;
            if (product != null) {
                Iterable<String> imageUrls = product.getImageURL();
                if (imageUrls != null) {
                    // Pre-sizes the list to the URL count when the URLs form a collection, and to
                    // 10 otherwise.
                    list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageUrls, 10));

                    for (String imageUrl : imageUrls) {
                        // Each URL becomes its own entry that repeats the review's names, rating,
                        // title and description, so three URLs give three entries with the same
                        // text.
                        list.add(new ImageWithReview(product.getFirst_name(), product.getLast_name(), product.getRating(), imageUrl, product.getTitle(), product.getDescription()));
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                // This runs only while the strip has no adapter, so one layout manager and one
                // decoration are set per holder.
                SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
                OtherCustomerImageAdapter otherCustomerImageAdapter = new OtherCustomerImageAdapter(list, activity, clickListener);
                ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).addItemDecoration(spacingItemDecoration);
                ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).setAdapter(otherCustomerImageAdapter);
                ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).setVisibility(View.VISIBLE);
                return;
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).setVisibility(View.GONE);
            return;
        }
        ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_review_images)).setVisibility(View.VISIBLE);
    }

    /**
     * The expanded state is read before toggling. Expanded text is relabelled "more" and
     * collapses, and collapsed text is relabelled "less" and expands.
     */
    public static final void toggleExpand(SimpleViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ((TextView) holder.itemView.findViewById(R.id.expand_collapse)).setText(((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).isExpanded() ? holder.itemView.getResources().getString(R.string.more) : holder.itemView.getResources().getString(R.string.less));
        ((ExpandableTextView) holder.itemView.findViewById(R.id.expandable_text)).toggle();
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates unchanged. The
        // declared RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
