/*
 * Lists a product's videos as rows, each with a title and a rounded thumbnail loaded by Glide.
 * Each row's clickable layout uses the click listener given by the caller. It also carries the
 * whole list, the row's UserFeed and its position as tags, so the listener can get the tapped
 * video from the clicked view.
 */
package app.product.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import viewholders.SimpleViewHolder;

public final class ProductVideoListAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final ProductScreenActivity activity;
    public List<UserFeed> videos;
    public View.OnClickListener clickListener;

    public ProductVideoListAdapter(ProductScreenActivity context, List<UserFeed> videoList, View.OnClickListener clickListener) {
        this.activity = context;
        this.videos = videoList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        List<UserFeed> items = videos;
        // A null list gives zero rows, so binding never runs with a null videos list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        UserFeed video = videos.get(position);
        String videoUrl = video.getUrl();
        String videoTitle = video.getTitle();
        String videoThumbnail = video.getThumbnail();
        ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(videoTitle);
        // The thumbnail is drawn with corners rounded by the tweleve_dp dimension in pixels and is
        // kept out of Glide's memory cache. A placeholder shows until it loads.
        Glide.with(holder.itemView.getContext()).load(videoThumbnail).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tweleve_dp)))).into((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_thumbnail));
        holder.itemView.findViewById(R.id.layout_pdp_video).setOnClickListener(clickListener);
        // The tags are keyed by string resource ids, so they do not clash with other tags set on
        // the same view.
        holder.itemView.findViewById(R.id.layout_pdp_video).setTag(R.string.tag_pdp_video_list, videos);
        holder.itemView.findViewById(R.id.layout_pdp_video).setTag(R.string.tag_pdp_video, video);
        holder.itemView.findViewById(R.id.layout_pdp_video).setTag(R.string.tag_pdp_video_position, position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_screen_video_layout, parent, false);
        return new SimpleViewHolder(view);
    }
}
