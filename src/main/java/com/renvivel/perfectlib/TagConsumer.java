/*
 * Consumer that passes the tag fixed at creation and each received Boolean to
 * SkuHandler.applyTagResult; other item types fail the cast.
 */
package com.renvivel.perfectlib;

public final class TagConsumer implements io.reactivex.functions.Consumer {
  public final String tag;

  public TagConsumer(String tag) {
    this.tag = tag;
  }

  public static io.reactivex.functions.Consumer create(String tag) {
    return new TagConsumer(tag);
  }

  @Override
  public final void accept(Object o) {
    SkuHandler.applyTagResult(tag, (Boolean) o);
  }
}
