/*
 * Shows review photos, one per row: each row loads the URL at its position into a rounded image
 * through Glide. The image view is also tagged with the full URL list, the full review list, and
 * the URL and review at that position. The caller's click listener is set on every image, so it
 * must read those tags to know which photo was tapped. imageUrls and imageReviews are read by the
 * same index and must line up entry for entry.
 */
package app.product.adapter;

import com.bumptech.glide.request.RequestOptions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.review.ImageReviewsData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class AllPhotosAdapter extends RecyclerView.Adapter<AllPhotosAdapter.PhotoViewHolder> {
    public View.OnClickListener clickListener;
    /**
     * May be null; getItemCount then returns 0, so no row is bound.
     */
    public final List<String> imageUrls;
    /**
     * Read at the same position as imageUrls whenever that URL is non-null, so it needs at least
     * as many entries as imageUrls.
     */
    public final ArrayList<ImageReviewsData> imageReviews;

    public AllPhotosAdapter(List<String> list, View.OnClickListener onClickListener, ArrayList<ImageReviewsData> imageReviewDataList) {
        this.imageUrls = list;
        this.clickListener = onClickListener;
        this.imageReviews = imageReviewDataList;
    }

    @Override
    public int getItemCount() {
        List<String> list = this.imageUrls;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AllPhotosAdapter.PhotoViewHolder holder, final int i) {
        final List<String> urls = this.imageUrls;
        // A null entry in the list reaches this point as a null URL. The else branch below then
        // clears the single-photo tags, so a recycled view does not keep the previous photo's
        // values.
        final String imageUrl = urls != null ? urls.get(i) : null;
        View view = holder.itemView;
        // Corners are rounded by eight_dp through RoundedCorners, with ic_placeholder as
        // the placeholder.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(view.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true)).placeholder(R.drawable.ic_placeholder);
        // The request built above skips Glide's memory cache, so each bind reloads the image from
        // the disk cache or the network instead of reusing a decoded bitmap.
        requestBuilder.into((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo));
        ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_all_photos, this.imageUrls);
        ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_all_photos_review, this.imageReviews);
        if (imageUrl != null) {
            ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_single_photo, imageUrl);
            ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_single_photo_review, this.imageReviews.get(i));
        } else {
            ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_single_photo, null);
            ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setTag(R.string.tag_single_photo_review, null);
        }
        ((AppCompatImageView) holder.itemView.findViewById(R.id.imageView_all_photo)).setOnClickListener(this.clickListener);
    }

    @Override
    public AllPhotosAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_photos, parent, false);
        return new PhotoViewHolder(inflatedView);
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        /**
         * Finds the image view once, when the row is created, and keeps it in imageView.
         */
        public PhotoViewHolder(View view) {
            super(view);
            View photoView = this.itemView.findViewById(R.id.imageView_all_photo);
            this.imageView = (ImageView) photoView;
        }
    }
}
