/*
 * Shows one current-reward card in a RecyclerView: onCreateViewHolder inflates the card layout and
 * onBindViewHolder fills it from the reward and fragment given to the constructor. The image is
 * loaded through Glide bound to the fragment, and only when the fragment is non-null. Offer text
 * and title are written only when present. Because the item count is fixed at one, a single card
 * is shown even when the reward is null.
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
import com.app.sugarcosmetics.entity.loyality.Current_rewards;
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import holders.CurrentRewardViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentRewardAdapter extends RecyclerView.Adapter<CurrentRewardViewHolder> {
  /**
   * May be null; every read in onBindViewHolder is null-guarded, so a null reward binds an empty
   * card instead of failing.
   */
  public final Current_rewards currentReward;
  public final LoyaltyRewardsFragment loyaltyFragment;

  public CurrentRewardAdapter(Current_rewards current_rewards,
      LoyaltyRewardsFragment loyaltyRewardsActivity) {
    super();

    // Only the fragment is required here; a null fragment makes this check throw, while a null
    // reward is accepted.
    Intrinsics.checkNotNullParameter(loyaltyRewardsActivity, "loyaltyRewardsActivity");

    this.currentReward = current_rewards;
    this.loyaltyFragment = loyaltyRewardsActivity;
  }

  @Override
  public int getItemCount() {
    // Fixed at one row whatever the reward holds, since this adapter shows a single card.
    return 1;
  }

  @Override
  public void onBindViewHolder(CurrentRewardViewHolder viewHolder, int position) {

    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    {
      Current_rewards currentReward = this.currentReward;
      {
        LoyaltyRewardsFragment fragment = this.loyaltyFragment;
        if (fragment != null) {

          // Glide.with(fragment) ties the request to the fragment's lifecycle, so loading stops
          // when the fragment is destroyed.
          RequestManager it = Glide.with(fragment);
          {
            // With a null reward the model passed to load is null, and the placeholder drawable
            // stands in until an image arrives.
            it.load((currentReward != null ? currentReward.getImages() : null))
                .placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) viewHolder.itemView.findViewById(R.id.ratingBarLevel));
          }

        }
        ((AppCompatImageView) viewHolder.itemView.findViewById(R.id.ratingBarLevel)).setVisibility(
            0);
      }

      {
        // When the offer text is null the view is not touched, so it keeps the text and visibility
        // set by its layout.
        if ((currentReward != null ? currentReward.getOfferText() : null) != null) {
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewOffer)).setText(
              (currentReward != null ? currentReward.getOfferText() : null));
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewOffer)).setVisibility(View.VISIBLE);
        }
      }

      {
        // Same rule as the offer text: a null title leaves the level view as inflated.
        if ((currentReward != null ? currentReward.getTitle() : null) != null) {
          ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.textViewLevel)).setText(
              (currentReward != null ? currentReward.getTitle() : null));
          ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.textViewLevel)).setVisibility(
              0);
        }
      }

    }

  }

  @Override
  public CurrentRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView attaches item views itself; parent is passed only
    // so layout params resolve.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_current_reward, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new CurrentRewardViewHolder(view);
  }
}
