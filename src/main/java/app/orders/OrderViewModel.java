/*
 * Exposes three order operations as LiveData: cancelling an order, loading cancellation reasons
 * and requesting order status. Each operation has its own repository, created lazily on first use
 * and kept for the ViewModel's lifetime. The cancel and reasons calls start a new request and
 * return a new LiveData on every call.
 */
package app.orders;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse;
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest;
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest;
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderViewModel extends ViewModel {
   /**
    * Kotlin lazy runs its initializer once, on the first getValue, and returns the same instance
    * afterwards.
    */
   public final Lazy cancelOrderRepository$delegate;
   public final Lazy cancelReasonsRepository$delegate = LazyKt.lazy(CancelReasonsRepositoryInitializer.INSTANCE);
   public final Lazy orderStatusRepository$delegate;

   public OrderViewModel() {
      this.orderStatusRepository$delegate = LazyKt.lazy(OrderStatusRepositoryInitializer.INSTANCE);
      this.cancelOrderRepository$delegate = LazyKt.lazy(CancelOrderRepositoryInitializer.INSTANCE);
   }

   public final CancelOrderRepository getCancelOrderRepository() {
      // The cast holds because the initializer behind this delegate returns a
      // CancelOrderRepository.
      return (CancelOrderRepository)this.cancelOrderRepository$delegate.getValue();
   }

   public final CancelReasonsRepository getCancelReasonsRepository() {
      return (CancelReasonsRepository)this.cancelReasonsRepository$delegate.getValue();
   }

   public final OrderStatusTask getOrderStatusRepository() {
      return (OrderStatusTask)this.orderStatusRepository$delegate.getValue();
   }

   public final LiveData<SugarResponse> cancelOrder(OrderCancelRequest orderCancelRequest) {
      Intrinsics.checkNotNullParameter(orderCancelRequest, "orderCancelRequest");
      // A null request throws NullPointerException before the repository is even created.
      return this.getCancelOrderRepository().request(orderCancelRequest);
   }

   public final LiveData<CancelReasonsResponse> requestCancelReasons() {
      // Each call starts a new fetch, so observers of an earlier LiveData do not see later
      // results.
      return this.getCancelReasonsRepository().request();
   }

   public final LiveData<OrderStatusResponse> requestOrderStatus(OrderStatusRequest orderStatusRequest) {
      Intrinsics.checkNotNullParameter(orderStatusRequest, "orderStatusRequest");
      return this.getOrderStatusRepository().request(orderStatusRequest);
   }
}
