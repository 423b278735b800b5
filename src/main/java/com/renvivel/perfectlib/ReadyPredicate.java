package com.renvivel.perfectlib;

public final class ReadyPredicate implements RxFunctions.ResultPredicate {
  public static final ReadyPredicate instance = new ReadyPredicate();

  public static RxFunctions.ResultPredicate getInstance() {
    return instance;
  }

  /**
   * Passes only items whose isReady() returns true.
   */
  @Override
  public boolean test(Object fileReady) {
    return ((BaseFunctions.Ready) fileReady).isReady();
  }
}
