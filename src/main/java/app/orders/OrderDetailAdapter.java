/*
 * Binds one card per order. Each card shows the reformatted creation date, the order name, the
 * item count, the total, a payment-mode label and a nested order-status list. Fixed parts such as
 * the footer, order number, change and track buttons and the arrow are hidden. Clicks on the card
 * and its buttons all go to the activity, which reads the order from the view's tag. Any exception
 * while binding is caught, so a failing row stays partly bound.
 */
package app.orders;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.orders.Line_items;
import com.app.sugarcosmetics.entity.orders.Resbody;
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderDetailAdapter extends RecyclerView.Adapter<PlainViewHolder> {
   /**
    * Serves as context for the nested list and as the single click listener for the cards and
    * their buttons.
    */
   public final OrderDetailActivity activity;
   /**
    * May be null, in which case the list shows no rows.
    */
   public final ArrayList<Resbody> orders;

   public OrderDetailAdapter(OrderDetailActivity orderScreenActivity, ArrayList<Resbody> orders) {
      super();
      Intrinsics.checkNotNullParameter(orderScreenActivity, "orderScreenActivity");
      this.activity = orderScreenActivity;
      this.orders = orders;
   }

   @Override
   public int getItemCount() {
      ArrayList<Resbody> orders = this.orders;
      int count;
      if (orders != null) {
         count = orders.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public int getItemViewType(int position) {
      // Every position is its own view type, so RecyclerView reuses a holder only at the position
      // it was created for. This keeps each nested status adapter set up at one position.
      return position;
   }

   @Override
   public void onBindViewHolder(PlainViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // A parse failure, a bad cast or an index error anywhere below ends the bind at that point
      // without crashing.
      try {
         ArrayList<Resbody> orders = this.orders;
         Boolean delivered = null;
         Resbody order;
         if (orders != null) {
            order = orders.get(position);
         } else {
            order = null;
         }

         if (order != null) {
            String createdAt = order.getCreated_at();
            System.out.println("Date : " + createdAt);
            // parse reads only the leading day part and ignores any time text after it. The result
            // is midnight of that day in the device time zone, and a string that does not begin
            // with a yyyy-MM-dd date throws.
            Date createdDate = new SimpleDateFormat("yyyy-MM-dd").parse(createdAt);
            // Produces the short weekday name, two-digit day, short month name and year in the
            // device's default locale.
            String orderDate = new SimpleDateFormat("E dd MMM yyyy").format(createdDate);
            ((TextView)holder.itemView.findViewById(R.id.textview_order_date)).setText(orderDate);
            SpannableString buyAgain = new SpannableString("Buy Again");
            // The underline spans from index 0 to the full length, so the whole label is
            // underlined.
            buyAgain.setSpan(new UnderlineSpan(), 0, buyAgain.length(), 0);
            ((TextView)holder.itemView.findViewById(R.id.textview_buy_again)).setText(buyAgain);
            ((TextView)holder.itemView.findViewById(R.id.textview_buy_again)).setOnClickListener(this.activity);
            ((TextView)holder.itemView.findViewById(R.id.textview_order_id)).setText(order.getName());
            ((RelativeLayout)holder.itemView.findViewById(R.id.layout_footer)).setVisibility(View.GONE);
            ((TextView)holder.itemView.findViewById(R.id.textview_order_id)).setVisibility(View.GONE);
            ((TextView)holder.itemView.findViewById(R.id.textview_order_number_label)).setVisibility(View.GONE);
            ((TextView)holder.itemView.findViewById(R.id.button_change)).setVisibility(View.GONE);
            ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setVisibility(View.GONE);
            ((ImageView)holder.itemView.findViewById(R.id.img_right_arrow)).setVisibility(View.GONE);
            TextView quantityView = (TextView)holder.itemView.findViewById(R.id.textview_order_quantity);
            StringBuilder quantityBuilder = new StringBuilder();
            ArrayList<Line_items> lineItems = order.getLine_items();
            Integer itemCount;
            if (lineItems != null) {
               itemCount = lineItems.size();
            } else {
               itemCount = null;
            }

            // Three line items give "3 items"; with no line-item list, StringBuilder appends the
            // text "null" before " items".
            quantityView.setText(quantityBuilder.append(itemCount).append(" items").toString());
            TextView amountView = (TextView)holder.itemView.findViewById(R.id.textview_order_amount);
            StringBuilder amountBuilder = new StringBuilder().append("Rs.\t");
            Double totalPrice = order.getTotal_price();
            String totalPriceText;
            if (totalPrice != null) {
               totalPriceText = totalPrice.toString();
            } else {
               totalPriceText = null;
            }

            // A total of 499.0 shows as "Rs." followed by a tab and "499.0"; Double.toString keeps
            // the ".0".
            amountView.setText(amountBuilder.append(totalPriceText).toString());
            // The payment label is set only for orders not marked "CANCELLED" by this exact,
            // case-sensitive match. A financial status other than PENDING or PAID leaves the label
            // as it was.
            if (!Intrinsics.areEqual(order.getOrder_status(), "CANCELLED")) {
               if (order.getFinancial_status() != null) {
                  String financialStatus = order.getFinancial_status();
                  Constants.FinancialStatus status = Constants.FinancialStatus.INSTANCE;
                  if (Intrinsics.areEqual(financialStatus, status.getPENDING())) {
                     ((TextView)holder.itemView.findViewById(R.id.textview_payment_mode)).setText(holder.itemView.getResources().getString(R.string.title_payment_cod_vone));
                  } else if (Intrinsics.areEqual(financialStatus, status.getPAID())) {
                     ((TextView)holder.itemView.findViewById(R.id.textview_payment_mode)).setText(holder.itemView.getResources().getString(R.string.title_payment_online_vone));
                  }
               } else {
                  ((TextView)holder.itemView.findViewById(R.id.textview_payment_mode)).setText(" (Payment : " + holder.itemView.getResources().getString(R.string.title_payment_na_vone) + ')');
               }
            }

            // The nested adapter is built only once per holder, around the order bound at that
            // time. Later binds reach it through getAdapter and only resubmit the list.
            if (((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_order_status)).getAdapter() == null) {
               LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
               ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_order_status)).setAdapter(new OrderStatusAdapter(this.activity, order));
               ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_order_status)).setLayoutManager(layoutManager);
            }

            RecyclerView.Adapter<?> adapter = ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_order_status)).getAdapter();
            OrderStatusAdapter statusAdapter;
            // The instanceof check makes any other adapter on that view a no-op, with no
            // ClassCastException.
            if (adapter instanceof OrderStatusAdapter) {
               statusAdapter = (OrderStatusAdapter)adapter;
            } else {
               statusAdapter = null;
            }

            if (statusAdapter != null) {
               statusAdapter.submitList(order.getOrders());
            }

            // Unlike the check at 312, this one ignores case and also excludes "RETURNED". The
            // delivered flag stays null when the status is null.
            if (!StringsKt.equals(order.getOrder_status(), "CANCELLED", true) && !StringsKt.equals(order.getOrder_status(), "RETURNED", true)) {
               String orderStatus = order.getOrder_status();
               if (orderStatus != null) {
                  delivered = orderStatus.equals("DELIVERED");
               }

               // Both dates are taken from day-only text, which drops the time of day. The
               // difference is then divided by 86,400,000 ms, so an order from three days ago
               // gives 3.
               String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
               long daysSinceOrder = (new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime() - createdDate.getTime()) / 86400000L;
               if (delivered != null && delivered) {
                  if (daysSinceOrder > 15L) {
                     ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setVisibility(View.GONE);
                  } else {
                     ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setVisibility(View.GONE);
                  }
               } else {
                  ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setVisibility(View.GONE);
               }
            } else {
               ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setVisibility(View.GONE);
            }

            ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setOnClickListener(this.activity);
            ((TextView)holder.itemView.findViewById(R.id.button_track_order)).setTag(R.string.tag_order_detail, order);
            // The same order is tagged on the card, the track button and the view-details button
            // under one key. This lets the activity's shared handler find the order from whichever
            // view was tapped.
            holder.itemView.setTag(R.string.tag_order_detail, order);
            holder.itemView.setOnClickListener(this.activity);
            ((AppCompatButton)holder.itemView.findViewById(R.id.button_view_details)).setOnClickListener(this.activity);
            ((AppCompatButton)holder.itemView.findViewById(R.id.button_view_details)).setTag(R.string.tag_order_detail, order);
         }
      } catch (Exception e) {
         // Only the message is printed; the row keeps whatever had been bound before the failure.
         System.out.println("Exception : " + e.getMessage());
      }
   }

   @Override
   public PlainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // viewType is ignored, so every position inflates the same layout. attachToRoot is false
      // because RecyclerView attaches the view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_screen_v2_new, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …en_v2_new, parent, false)");
      return new PlainViewHolder(view);
   }

}
