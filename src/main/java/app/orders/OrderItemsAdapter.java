/*
 * Shows one order's items as rounded thumbnails with a quantity badge. Rows arrive through
 * submitList and are diffed with OrderItemDiff. Every row opens the detail screen of the one order
 * the adapter was built for, regardless of which item was tapped.
 */
package app.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.orders.OrderItem;
import com.app.sugarcosmetics.entity.orders.Resbody;
import com.app.sugarcosmetics.sugar_customs.SugarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;

public final class OrderItemsAdapter extends ListAdapter<OrderItem, LineItemViewHolder> {
   public final SugarActivity activity;
   /**
    * The order whose items are listed; it is the tag and the navigation argument for every row.
    */
   public final Resbody resbody;

   /** The activity is the orders list or an order's page; both handle the row clicks. */
   public OrderItemsAdapter(SugarActivity appCompatActivity, Resbody resbody) {
      super(OrderItemDiff.getOrderItemDiff());
      Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
      Intrinsics.checkNotNullParameter(resbody, "OrderItem");
      this.activity = appCompatActivity;
      this.resbody = resbody;
   }

   /**
    * Puts the order in a Bundle as a Parcelable under the order-detail key. It then opens the
    * detail screen for a result with the refresh request code, so the caller can reload when it
    * returns.
    */
   public static final void onItemClick(OrderItemsAdapter adapter, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Bundle bundle = new Bundle();
      bundle.putParcelable(Constants.Bundle.INSTANCE.getOrder_Detail(), adapter.resbody);
      Navigator.INSTANCE.openOrderDetailForResult(adapter.activity, bundle, Constants.RequestCode.INSTANCE.getRefresh());
   }

   @Override
   public int getItemViewType(int position) {
      // One view type per position, so holders are reused only at their own position.
      return position;
   }

   @Override
   public void onBindViewHolder(LineItemViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      OrderItem item = this.getItem(position);
      RequestManager requestManager = Glide.with(this.activity);
      // The corner radius is the eight_dp dimension in pixels, and the placeholder drawable shows
      // while the image loads.
      requestManager.load(item != null ? item.getImage() : null).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(holder.itemView.getResources().getDimensionPixelSize(R.dimen.eight_dp)))).placeholder(R.drawable.ic_placeholder).into((ImageView)holder.itemView.findViewById(R.id.image_view_product));

      holder.itemView.setTag(R.string.tag_order_detail, this.resbody);
      // The activity must implement View.OnClickListener, or this cast throws ClassCastException.
      holder.itemView.setOnClickListener((View.OnClickListener) this.activity);
      ((TextView)holder.itemView.findViewById(R.id.textview_count)).setText(item != null ? item.getQuantity() : null);
      Integer quantity;
      if (item != null) {
         String quantityText = item.getQuantity();
         if (quantityText != null) {
            // parseInt throws NumberFormatException for text that is not a plain integer. "2"
            // gives 2 and shows the badge; "1" gives 1 and hides it.
            quantity = Integer.parseInt(quantityText);
         } else {
            quantity = null;
         }
      } else {
         quantity = null;
      }

      // Throws NullPointerException when the item or its quantity text is null, so rows require a
      // numeric quantity.
      Intrinsics.checkNotNull(quantity);
      if (quantity > 1) {
         ((TextView)holder.itemView.findViewById(R.id.textview_count)).setVisibility(View.VISIBLE);
      } else {
         ((TextView)holder.itemView.findViewById(R.id.textview_count)).setVisibility(View.GONE);
      }

      // The lambda holds this adapter and runs onItemClick on tap.
      holder.itemView.setOnClickListener(view -> onItemClick(this, view));
   }

   @Override
   public LineItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // A null inflation result throws at the check on the next line.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_line_items_vone, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new LineItemViewHolder(view);
   }

}
