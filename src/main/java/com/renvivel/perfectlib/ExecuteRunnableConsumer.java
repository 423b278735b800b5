/*
 * Consumer that submits each received value, cast to Runnable, to the executor given at creation.
 */
package com.renvivel.perfectlib;

public final class ExecuteRunnableConsumer implements io.reactivex.functions.Consumer
{
   public final java.util.concurrent.Executor executor;

   public static io.reactivex.functions.Consumer create(final java.util.concurrent.Executor executor)
   {
      return new ExecuteRunnableConsumer(executor);
   }

   public ExecuteRunnableConsumer(final java.util.concurrent.Executor executor)
   {
      this.executor = executor;
   }

   @Override
   public final void accept(final Object value)
   {
      // A value that is not a Runnable throws ClassCastException before anything is submitted.
      executor.execute((Runnable)value);
   }
}
