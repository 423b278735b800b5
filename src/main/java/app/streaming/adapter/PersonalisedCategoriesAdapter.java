/*
 * Binds a list of user feed entries into rows that show the customer name, the title and a
 * thumbnail with rounded corners, and hands row taps to the owning saved-videos activity. Each
 * bound row carries the whole list and its own position as view tags, so the activity's click
 * handler can find the tapped entry. updateFeeds swaps in a new list and uses DiffUtil so that
 * only changed rows are notified.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import viewholders.SimpleViewHolder;

public final class PersonalisedCategoriesAdapter extends RecyclerView.Adapter<SimpleViewHolder>     {

  public final SugarStreamingSavedVideosActivity activity;
  /**
   * May be null, and getItemCount then reports zero; updateFeeds replaces it with each new list.
   */
  public List<UserFeed> userFeeds;
  public final SugarStreamingCategoryViewModel viewModel;

  //for saved
  public PersonalisedCategoriesAdapter(SugarStreamingSavedVideosActivity context,
                                       List<UserFeed> userFeedList,
                                       SugarStreamingCategoryViewModel categoriesViewModel) {
  this.activity = context;
  this.userFeeds = userFeedList;
  this.viewModel = categoriesViewModel;
}


  @Override
  public void onBindViewHolder(SimpleViewHolder holder, final int position) {
    UserFeed userFeed = userFeeds.get(position);
    String videoUrl = userFeed.getUrl();
    String videoTitle = userFeed.getTitle();
    String customerName = userFeed.getCustomerName();
    String thumbnail = userFeed.getThumbnail();
    ((TextView) holder.itemView.findViewById(R.id.textview_name)).setText(customerName);
    ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(videoTitle);
    // The cache setting makes Glide skip its in-memory cache on every bind. The corner radius is
    // read from a dimension resource in pixels, so it scales with screen density.
    Glide.with(holder.itemView.getContext())
      .load(thumbnail)
      .placeholder(R.drawable.ic_placeholder)
      .skipMemoryCache(true)
      .apply(
        RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tweleve_dp)))
      )
      .into((AppCompatImageView)holder.itemView.findViewById(R.id.image_view_thumbnail));


    (holder.itemView.findViewById(R.id.layout_category)).setOnClickListener(this.activity);
    // Both tags go on the row's root view. The position stored is the one passed at bind time, so
    // it can go stale if rows shift without being rebound.
    View itemView = holder.itemView;
    itemView.setTag(R.string.tag_sugar_streaming_categories, this.userFeeds);
    itemView = holder.itemView;
    itemView.setTag(R.string.tag_sugar_single_streaming_category, position);


  }

  @Override
  public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sugar_streaming_personalised_categories_layout, parent, false);
    return new SimpleViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return  (this.userFeeds != null) ? userFeeds.size() : 0;
  }

  public final void updateFeeds(List<UserFeed> list) {

    // The diff must compare the old list before the field is replaced, and the field must be
    // replaced before dispatch, because rows rebound by the dispatch read from userFeeds.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UserFeedDiffCallback(userFeeds, list) );
    this.userFeeds = list;
    diffResult.dispatchUpdatesTo(this);
  }


}
