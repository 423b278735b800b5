/*
 * Lists order-history rows, each showing a duration, the amount shopped as a whole number, and a
 * progress bar derived from discount earned over amount shopped. The list is bound by position,
 * and a null list yields no rows. Rows with a null entry are left unfilled.
 */
package loyalty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.loyality.Order_history;

import java.util.ArrayList;

import holders.OrderHistoryViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryViewHolder> {
  /**
   * Not final, so the list reference can be replaced; the RecyclerView sees a change only after
   * the adapter is notified.
   */
  public ArrayList<Order_history> orderHistories;

  public OrderHistoryAdapter(ArrayList<Order_history> arrayList) {
    super();
    this.orderHistories = arrayList;
  }

  @Override
  public int getItemCount() {
    ArrayList<Order_history> arrayList = this.orderHistories;

    if (arrayList != null) {
      int count = arrayList.size();
      return count;
    } else {
      return 0;
    }

  }

  @Override
  public void onBindViewHolder(OrderHistoryViewHolder viewHolder, int position) {

    Intrinsics.checkNotNullParameter(viewHolder, "holder");
    Order_history order_history =
        (orderHistories != null ? orderHistories.get(position) : null);


    if (order_history != null) {

      ((TextView) viewHolder.itemView.findViewById(R.id.textViewDuration)).setText(
          order_history.getDays());


      // If either value is null the progress bar is not set at all and keeps whatever an earlier
      // bind left.
      if ((order_history.getAmount_shopped() != null) && (order_history.getTotal_discount_earned()
          != null)) {
        {
          // Both must be positive; otherwise the bar is reset to 0.
          if ((order_history.getAmount_shopped() > 0.0D) && (order_history.getTotal_discount_earned()
              > 0.0D)) {
            {
              Integer progress = null;
              Double d = order_history.getTotal_discount_earned();
              if (d != null) {
                {
                  // The cast binds before the multiplication, so the discount is truncated and
                  // then scaled: 12.7 gives 12 * 100 = 1200.
                  int percentage = (int) d.doubleValue() * 100;
                  {
                    Double d1 = order_history.getAmount_shopped();
                    {
                      Integer amount_shopped =
                          (d1 != null ? Integer.valueOf((int) d1.doubleValue()) : null);
                      Intrinsics.checkNotNull(amount_shopped);
                      // Integer division truncates: 1200 / 500 gives 2. An amount between 0 and 1,
                      // such as 0.5, truncates to 0, so the double is used instead: 300 / 0.5
                      // gives 600, and ProgressBar clamps values above its max.
                      progress = amount_shopped.intValue() != 0
                          ? percentage / amount_shopped.intValue()
                          : (int) (percentage / d1.doubleValue());
                    }
                  }
                }
              }

              if (progress != null) {
                ((ProgressBar) viewHolder.itemView.findViewById(R.id.progressBar)).setProgress(
                    progress.intValue());
              }
            }
          } else {
            ((ProgressBar) viewHolder.itemView.findViewById(R.id.progressBar)).setProgress(0);
          }
        }
      }


      // The amount is shown truncated to an integer, so 499.9 displays as "499".
      if (order_history.getAmount_shopped() != null) {
        {
          ((TextView) viewHolder.itemView.findViewById(R.id.textViewPoints)).setText(String.valueOf(
              order_history.getAmount_shopped() != null ? Integer.valueOf(
                  (int) order_history.getAmount_shopped().doubleValue()) : null));

        }
      }


    }

  }

  @Override
  public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_history, parent,
            false);
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).\n  \u2026der_history,parent,false)");
    return new OrderHistoryViewHolder(view);
  }

  @Override
  public int getItemViewType(int position) {
    // Every position gets its own view type, so holders are not shared between rows at different
    // positions.
    return position;
  }
}
