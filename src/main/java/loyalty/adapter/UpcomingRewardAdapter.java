/*
 * Shows a list of upcoming rewards, each as a card with an image, offer text and title.
 * onBindViewHolder looks up the reward at the bound position, loads its image through Glide when a
 * fragment is available, and writes or clears the two text views. A null list yields no rows.
 */
package loyalty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.loyality.Upcoming_rewards;
import com.app.sugarcosmetics.loyalty.view.FamRewardsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import holders.UpcomingRewardViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class UpcomingRewardAdapter extends RecyclerView.Adapter<UpcomingRewardViewHolder> {
  /**
   * May be null; getItemCount then returns 0, so onBindViewHolder never indexes it.
   */
  public final ArrayList<Upcoming_rewards> upcomingRewards;
  /**
   * May be null, since the constructor does not check it; image loading is then skipped, but the
   * image view is still made visible.
   */
  public final FamRewardsFragment famFragment;

  public UpcomingRewardAdapter(ArrayList<Upcoming_rewards> arrayList,
      FamRewardsFragment famFragment) {
    this.upcomingRewards = arrayList;
    this.famFragment = famFragment;
  }

  @Override
  public int getItemCount() {
    ArrayList<Upcoming_rewards> arrayList = this.upcomingRewards;
    if (arrayList != null) {
      int count = arrayList.size();
      return count;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(UpcomingRewardViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    Upcoming_rewards upcoming_rewards =
        (upcomingRewards != null ? upcomingRewards.get(position) : null);

    // A null entry in the list is tolerated: every field read below is guarded, so the card binds
    // with no text and a null image model.
    if (upcoming_rewards != null) {
      upcoming_rewards.getLevel();
    }

    {
      Upcoming_rewards upcomingReward = upcoming_rewards;

      {
        FamRewardsFragment fragment = this.famFragment;

        if (fragment != null) {
          // Ties the image request to the fragment's lifecycle, so loading stops when the fragment
          // is destroyed.
          RequestManager it = Glide.with(fragment);

          {
            // A null reward or null image gives Glide a null model, and the placeholder drawable
            // fills the view.
            it.load((upcomingReward != null) ? upcomingReward.getImages() : null)
                .placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) viewHolder.itemView.findViewById(R.id.ratingBarLevel));
          }
        }
        {
          ((AppCompatImageView) viewHolder.itemView.findViewById(R.id.ratingBarLevel)).setVisibility(
              0);
        }
      }

      {
        // Offer text and title are set only when present. An absent one has its view's text
        // cleared, so no value from an earlier row bound to this holder remains.
        if ((upcomingReward != null ? upcomingReward.getOfferText() : null) != null) {
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewOffer)).setText(
              (upcomingReward != null ? upcomingReward.getOfferText() : null));
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewOffer)).setVisibility(View.VISIBLE);
        } else {
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewOffer)).setText(null);
        }
      }

      {
        // When the title is absent only its text is cleared; the view's visibility stays as the
        // layout or an earlier bind left it.
        if ((upcomingReward != null ? upcomingReward.getTitle() : null) != null) {
          ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.textViewLevel)).setText(
              (upcomingReward != null ? upcomingReward.getTitle() : null));
          ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.textViewLevel)).setVisibility(
              0);
        } else {
          ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.textViewLevel)).setText(null);
        }
      }
    }
  }

  @Override
  public UpcomingRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upcoming_reward, parent,
            false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new UpcomingRewardViewHolder(view);
  }
}
