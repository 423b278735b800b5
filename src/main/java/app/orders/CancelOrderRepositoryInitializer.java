/*
 * Kotlin zero-argument function singleton that builds a new CancelOrderRepository on each invoke.
 * OrderViewModel passes it to lazy, so the repository is created on first use.
 */
package app.orders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelOrderRepositoryInitializer extends Lambda<CancelOrderRepository> implements Function0<CancelOrderRepository> {
   public static final CancelOrderRepositoryInitializer INSTANCE = new CancelOrderRepositoryInitializer();

   public CancelOrderRepositoryInitializer() {
      super(0);
   }

   @Override
   public final CancelOrderRepository invoke() {
      return new CancelOrderRepository();
   }
}
