/*
 * Kotlin zero-argument function singleton that returns a fresh CancelReasonsRepository on each
 * invoke. It is used as the initializer of OrderViewModel's lazy reasons repository.
 */
package app.orders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelReasonsRepositoryInitializer extends Lambda<CancelReasonsRepository> implements Function0<CancelReasonsRepository> {
   public static final CancelReasonsRepositoryInitializer INSTANCE = new CancelReasonsRepositoryInitializer();

   public CancelReasonsRepositoryInitializer() {
      super(0);
   }

   @Override
   public final CancelReasonsRepository invoke() {
      return new CancelReasonsRepository();
   }
}
