package com.renvivel.perfectlib;

public final class ExecuteRunnableConsumer implements io.reactivex.functions.Consumer
{
   public final com.renvivel.perfectlib.internal.TaskExecutor executor;

   public static io.reactivex.functions.Consumer create(final com.renvivel.perfectlib.internal.TaskExecutor executor)
   {
      return new ExecuteRunnableConsumer(executor);
   }

   public ExecuteRunnableConsumer(final com.renvivel.perfectlib.internal.TaskExecutor executor)
   {
      this.executor = executor;
   }

   /**
    * Each value must be a Runnable. It is handed to the captured executor, which decides where it
    * runs.
    */
   @Override
   public final void accept(final Object value)
   {
      executor.execute((Runnable)value);
   }
}
