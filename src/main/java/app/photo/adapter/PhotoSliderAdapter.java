/*
 * Pages through full-size photos, loading each path with Glide, and overlays the review that sits
 * at the same index when there is one. photoPaths alone sets the item count, while reviews is
 * matched by position and may be shorter or null; in either case the review views for that page
 * are hidden. All review views are shown or hidden together before their contents are filled in. A
 * creation date that fails to parse escapes onBindViewHolder unchecked through rethrow.
 */
package app.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.review.ImageReviewsData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoSliderAdapter extends RecyclerView.Adapter<PhotoSliderAdapter.SliderViewHolder> {
    /**
     * A null list means no pages, because getItemCount then returns 0.
     */
    public List<String> photoPaths;
    /**
     * Read in parallel with photoPaths: entry i, if present, describes photo i.
     */
    public List<ImageReviewsData> reviews;
    public AppCompatActivity activity;

    public static final class SliderViewHolder extends RecyclerView.ViewHolder {
        public ImageView sliderImage;

        public SliderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View imageView = this.itemView.findViewById(2131363031);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.\u2026.image_view_slider_large)");
            this.sliderImage = (ImageView) imageView;
        }
    }

    /**
     * photoPaths and reviews may be null; only the activity is null-checked.
     */
    public PhotoSliderAdapter(List<String> photoPaths, AppCompatActivity photoSliderActivity, List<ImageReviewsData> reviews) {
        super();
        Intrinsics.checkNotNullParameter(photoSliderActivity, "photoSliderActivity");
        this.photoPaths = photoPaths;
        activity = photoSliderActivity;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        List<String> paths = photoPaths;
        if (paths != null) {
            Intrinsics.checkNotNull(paths);
            return paths.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(PhotoSliderAdapter.SliderViewHolder holder, int position) {
        // The whole bind sits in one try block, so a checked ParseException from the date parse
        // leaves through rethrow as the same exception.
        try {
            Intrinsics.checkNotNullParameter(holder, "holder");
            List<String> paths = photoPaths;
            if (paths != null) {
                Intrinsics.checkNotNull(paths);
                // A position past the end of the paths list leaves the holder untouched.
                if (position < paths.size()) {
                    List<String> currentPaths = photoPaths;
                    ImageReviewsData review = null;
                    String photoPath = currentPaths != null ? currentPaths.get(position) : null;
                    List<ImageReviewsData> reviewList = reviews;
                    if (reviewList != null) {
                        Intrinsics.checkNotNull(reviewList);
                        // With 5 photos and 3 reviews, positions 3 and 4 keep review null, so
                        // those pages hide the review views.
                        if (reviewList.size() > position) {
                            List<ImageReviewsData> currentReviews = reviews;
                            if (currentReviews != null) {
                                review = currentReviews.get(position);
                            }
                        }
                    }

                    System.out.println("ImageReviewsInAdapter" + review);
                    // skipMemoryCache(true) keeps Glide from holding this image in its memory
                    // cache, so each bind reloads it.
                    RequestBuilder request = Glide.with(holder.itemView.getContext()).load(photoPath);
                    ((RequestBuilder) request.skipMemoryCache(true))
                            .into((ImageView) holder.itemView.findViewById(R.id.image_view_slider_large));
                    if (review != null) {
                        // 0 is View.VISIBLE; this shows all seven review views, which also undoes
                        // a GONE left from an earlier bind of this recycled holder.
                        setReviewVisibility(holder.itemView, 0);
                        // The short name joins one leading character from each processed name, two
                        // characters in total, or fewer when a trimmed name is empty.
                        String firstInitial = StringsKt.take(StringsKt.trim((CharSequence) review.getFirst_name()).toString(), 1);
                        Intrinsics.checkNotNullExpressionValue(firstInitial, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        String lastInitial = StringsKt.take(StringsKt.trim((CharSequence) review.getLast_name()).toString(), 1);
                        Intrinsics.checkNotNullExpressionValue(lastInitial, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        String shortName = firstInitial + lastInitial;
                        ((TextView) holder.itemView.findViewById(R.id.textview_user_short_name_slider)).setText(shortName);
                        // The parts are joined with one space, so an empty last name still leaves
                        // a trailing space.
                        String fullName = review.getFirst_name() + " " + review.getLast_name();
                        ((TextView) holder.itemView.findViewById(R.id.textview_user_name_slider)).setText(fullName);
                        ((SimpleRatingBar) holder.itemView.findViewById(R.id.ratingbar_srb_slider))
                                .setRating(review.getRating());
                        String createdAt = review.getCreatedAt();
                        // Text not in year-month-day form throws ParseException, which the catch
                        // passes on unchanged; the day and month names are formatted in the
                        // default locale.
                        Date createdDate = new SimpleDateFormat("yyyy-MM-dd").parse(createdAt);
                        String formattedDate = new SimpleDateFormat("E dd MMM yyyy").format(createdDate);
                        ((TextView) holder.itemView.findViewById(R.id.textview_date_slider)).setText(formattedDate);
                        ((RequestBuilder) Glide.with(holder.itemView.getContext())
                                .load(R.drawable.ic_placeholder_dark).circleCrop())
                                .into((ImageView) holder.itemView.findViewById(R.id.imageview_user_name_slider));
                        CharSequence title = review.getTitle();
                        // A non-empty title is only given its text; it is visible because
                        // setReviewVisibility ran first.
                        if (title != null && title.length() != 0) {
                            ((TextView) holder.itemView.findViewById(R.id.textview_review_title_slider))
                                    .setText(review.getTitle());
                        } else {
                            ((TextView) holder.itemView.findViewById(R.id.textview_review_title_slider))
                                    .setVisibility(View.GONE);
                        }

                        CharSequence description = review.getDescription();
                        // A null or empty description hides its view, so no blank gap is left
                        // under the title.
                        if (description != null && description.length() != 0) {
                            ((TextView) holder.itemView.findViewById(R.id.text_review_description_slider)).setVisibility(View.VISIBLE);
                            ((TextView) holder.itemView.findViewById(R.id.text_review_description_slider))
                                    .setText(review.getDescription());
                        } else {
                            ((TextView) holder.itemView.findViewById(R.id.text_review_description_slider)).setVisibility(View.GONE);
                        }
                    } else {
                        // 8 is View.GONE; a photo without a review shows the image alone.
                        setReviewVisibility(holder.itemView, 8);
                    }
                }
            }
        } catch (Throwable throwable) {
            // rethrow never returns, and the throw lets the compiler treat this path as ending
            // here.
            throw rethrow(throwable);
        }
    }

    @Override
    public PhotoSliderAdapter.SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_photo, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PhotoSliderAdapter.SliderViewHolder(view);
    }

    private static void setReviewVisibility(View itemView, int visibility) {
        // The seven review views that are toggled together; a new review view in the layout must
        // be added here to follow the same visibility.
        int[] ids = {R.id.textview_user_short_name_slider, R.id.textview_user_name_slider, R.id.ratingbar_srb_slider,
                R.id.textview_date_slider, R.id.imageview_user_name_slider, R.id.textview_review_title_slider,
                R.id.text_review_description_slider};
        for (int id : ids) {
            itemView.findViewById(id).setVisibility(visibility);
        }
    }

    // Rethrows any throwable, including checked ones like ParseException, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, whether
        // it is checked or not.
        throw (T) thrown;
    }
}
