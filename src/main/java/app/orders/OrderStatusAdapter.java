/*
 * Renders a list of orders as rows, each showing an order's status and message, a status-dependent
 * color on the status text and bullet, and a nested list of that order's items. Rows come from the
 * OrderX list submitted through ListAdapter, while each row's nested OrderItemsAdapter takes its
 * items from resbody's order list at the same position. The activity supplies color resources and
 * is handed, together with resbody, to every nested adapter.
 */
package app.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.orders.OrderItem;
import com.app.sugarcosmetics.entity.orders.OrderX;
import com.app.sugarcosmetics.entity.orders.Resbody;
import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusAdapter extends ListAdapter<OrderX, LineItemViewHolder> {
    public final SugarActivity activity;
    public final Resbody resbody;

    public OrderStatusAdapter(SugarActivity activity, Resbody resbody) {
        // ListAdapter diffs each submitted list with the callback from OrderDiff.
        super(OrderDiff.getDiffCallback());
        Intrinsics.checkNotNullParameter(activity, "orderScreenActivity");
        Intrinsics.checkNotNullParameter(resbody, "resbody");
        this.activity = activity;
        this.resbody = resbody;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView pools holders
        // per position instead of sharing them across rows.
        return position;
    }

    @Override
    public LineItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_screen_status, parent, false);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LineItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OrderX order = getItem(position);
        // Only the last row hides its divider; other rows do not change the divider's visibility
        // here.
        if (position == getItemCount() - 1) {
            holder.itemView.findViewById(R.id.item_divider).setVisibility(View.GONE);
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setText(order != null ? order.getOrder_status() : null);
        ((TextView) holder.itemView.findViewById(R.id.textview_order_message)).setText(order != null ? order.getOrder_message() : null);
        // Matches are exact and case-sensitive (ignoreCase false). A null or unlisted status
        // leaves the text and bullet colors untouched, so for example 'delivered' gets no color.
        if (StringsKt.equals(order != null ? order.getOrder_status() : null, "Delivered", false)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setTextColor(activity.getResources().getColor(R.color.order_delivered));
            ((ImageView) holder.itemView.findViewById(R.id.img_bullet)).setColorFilter(activity.getResources().getColor(R.color.order_delivered));
        } else if (StringsKt.equals(order != null ? order.getOrder_status() : null, "Cancelled", false)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setTextColor(activity.getResources().getColor(R.color.order_cancelled));
            ((ImageView) holder.itemView.findViewById(R.id.img_bullet)).setColorFilter(activity.getResources().getColor(R.color.order_cancelled));
        } else if (StringsKt.equals(order != null ? order.getOrder_status() : null, "Preparing to pack", false)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setTextColor(activity.getResources().getColor(R.color.order_preparing));
            ((ImageView) holder.itemView.findViewById(R.id.img_bullet)).setColorFilter(activity.getResources().getColor(R.color.order_preparing));
        } else if (StringsKt.equals(order != null ? order.getOrder_status() : null, "In-Transit", false)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setTextColor(activity.getResources().getColor(R.color.order_intransit));
            ((ImageView) holder.itemView.findViewById(R.id.img_bullet)).setColorFilter(activity.getResources().getColor(R.color.order_intransit));
        } else if (StringsKt.equals(order != null ? order.getOrder_status() : null, "Returned", false)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_delivery_status)).setTextColor(activity.getResources().getColor(R.color.order_returned));
            ((ImageView) holder.itemView.findViewById(R.id.img_bullet)).setColorFilter(activity.getResources().getColor(R.color.order_returned));
        }
        // The nested adapter is created once per row view and then kept. It is skipped when the
        // order is null, so such a row gets no item list.
        if (((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_products)).getAdapter() == null && order != null) {
            ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_products)).setAdapter(new OrderItemsAdapter(activity, resbody));
        }
        RecyclerView.Adapter adapter = ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_products)).getAdapter();
        // Any other adapter type already on the RecyclerView counts as absent, and no items are
        // submitted.
        OrderItemsAdapter orderItemsAdapter = !(adapter instanceof OrderItemsAdapter) ? null : (OrderItemsAdapter) adapter;
        if (orderItemsAdapter != null) {
            // Items come from resbody's orders at this position, not from getItem, so that list
            // must line up index by index with the submitted one; a shorter list throws
            // IndexOutOfBoundsException. A null entry, or a null orders list, submits null, which
            // clears the nested list.
            List<OrderX> orders1 = resbody.getOrders();
            if (orders1 != null) {
                OrderX orderX = orders1.get(position);
                ArrayList<OrderItem> order_items=null;
                if(orderX!=null){
                    order_items= orderX.getOrder_items();
                }
                orderItemsAdapter.submitList(order_items);
            }else{
                orderItemsAdapter.submitList(null);
            }

        }
    }
}
