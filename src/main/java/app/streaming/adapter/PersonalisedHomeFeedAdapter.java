/*
 * Shows user feed cards with the author's name, the title and a thumbnail with rounded corners. A
 * tap on the card layout goes to the activity's click listener. The full list, the card's item and
 * its position are stored as tags on the item view for the activity to read. updateFeeds swaps in
 * a new list through UserFeedDiffCallback, which matches cards by video id.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import viewholders.SimpleViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class PersonalisedHomeFeedAdapter extends  RecyclerView.Adapter<SimpleViewHolder>
{
    /**
     * A null list shows zero rows; updateFeeds replaces the reference.
     */
    public List<UserFeed> feeds;
    public final SugarStreamingPersonalisedHomeActivity activity;
    public final SugarStreamingCategoryViewModel categoriesViewModel;


    public PersonalisedHomeFeedAdapter(SugarStreamingPersonalisedHomeActivity context, List<UserFeed> usserFeed, SugarStreamingCategoryViewModel viewModel) {
        this.activity = context;
        this.feeds=usserFeed;
        this.categoriesViewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return feeds!=null ? feeds.size() : 0 ;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        UserFeed feed = feeds.get(position);
        String url = feed.getUrl();
        String description = feed.getTitle();
        String name = feed.getCustomerName();
        String thumbnail = feed.getThumbnail();

        ((TextView)holder.itemView.findViewById(R.id.textview_name)).setText(name);
        ((TextView)holder.itemView.findViewById(R.id.textview_title)).setText(description);

        // Shows the placeholder until the thumbnail loads. Skipping the memory cache makes each
        // bind load the image again. The corner radius comes from a dimension resource converted
        // to pixels.
        Glide.with(holder.itemView.getContext())
                .load(thumbnail)
                .placeholder(R.drawable.ic_placeholder)
                .skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(
                        new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tweleve_dp))))
                .into(((AppCompatImageView)holder.itemView.findViewById(R.id.image_view_thumbnail)));
        ((ConstraintLayout)holder.itemView.findViewById(R.id.layout_category)).setOnClickListener(activity);
        // Tags the item view with the whole list, the single feed and the bind-time position,
        // under separate string-resource keys.
        holder.itemView.setTag(R.string.tag_sugar_streaming_categories, feeds);
        holder.itemView.setTag(R.string.tag_sugar_streaming_categories_single_feed, feeds.get(position));
        holder.itemView.setTag(R.string.tag_sugar_single_streaming_category, position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sugar_streaming_personalised_categories_layout, parent, false);

        return new SimpleViewHolder(view);
    }

    public final void updateFeeds(List<UserFeed> feeds)
    {
        // The diff is computed while this.feeds still holds the old list, so DiffUtil sees both
        // lists.
        UserFeedDiffCallback diffUtil = new UserFeedDiffCallback(this.feeds, feeds);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtil);
        // The field is swapped before dispatch so that binds triggered by the dispatched updates
        // read the new list.
        this.feeds = feeds;
        diffResult.dispatchUpdatesTo(this);
    }
}
