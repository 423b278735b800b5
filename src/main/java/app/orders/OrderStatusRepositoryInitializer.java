/*
 * Kotlin zero-argument function singleton that makes a new OrderStatusTask on each invoke.
 * OrderViewModel's lazy delegate calls it the first time the task is needed.
 */
package app.orders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderStatusRepositoryInitializer extends Lambda<OrderStatusTask> implements Function0<OrderStatusTask> {
   public static final OrderStatusRepositoryInitializer INSTANCE = new OrderStatusRepositoryInitializer();

   public OrderStatusRepositoryInitializer() {
      super(0);
   }

   @Override
   public final OrderStatusTask invoke() {
      return new OrderStatusTask();
   }
}
