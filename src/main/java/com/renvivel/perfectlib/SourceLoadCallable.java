package com.renvivel.perfectlib;

import async.AsyncTask2;

import java.util.concurrent.Callable;

public final class SourceLoadCallable implements Callable {
  public final AsyncTask2 task;

  public SourceLoadCallable(final AsyncTask2 task) {
    this.task = task;
  }

  public static Callable create(final AsyncTask2 task) {
    return new SourceLoadCallable(task);
  }

  @Override
  public final Object call() {
    // Loading for the captured task is deferred until call runs, not done at construction.
    return CoreRenderer.loadSource(this.task);
  }
}
