/*
 * Shows a review's photo URLs as rounded-corner thumbnails, loaded with Glide over a placeholder.
 * Taps go to a listener that the caller supplies. The adapter owns no click logic itself: each
 * bound view carries its data in tags, and the caller's listener reads them back.
 */
package app.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.review.ImageWithReview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import viewholders.SimpleViewHolder;

/**
 * The strip of one review's photos inside a TopReviewAdapter card. Each photo carries its own
 * ImageWithReview and the whole strip as tags, so the shared click listener can open the photo
 * slider at that photo.
 */
public final class OtherCustomerImageAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final ArrayList<ImageWithReview> images;
    public final AppCompatActivity activity;
    public final View.OnClickListener clickListener;

    public OtherCustomerImageAdapter(ArrayList<ImageWithReview> images, AppCompatActivity activity, View.OnClickListener clickListener) {
        this.images = images;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which indexes images without a null
        // check, is never called.
        return images != null ? images.size() : 0;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_customer_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ImageWithReview image = images.get(position);
        // The corner radius comes from a dimension resource, so it scales with screen density.
        AppCompatImageView view = holder.itemView.findViewById(R.id.imageView_all_photo);
        ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(image.getImg())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(view.getResources().getDimensionPixelSize(R.dimen.eight_dp)))))
                .placeholder(R.drawable.ic_placeholder)).into(view);
        // Both tags are reset on every bind, so a recycled view never reports the previous row's
        // photo. The second tag holds this adapter's own list object, so the listener sees its
        // current contents.
        view.setTag(R.string.tag_single_photo_review, image);
        view.setTag(R.string.tag_all_photos_review, images);
        view.setOnClickListener(clickListener);
    }
}
