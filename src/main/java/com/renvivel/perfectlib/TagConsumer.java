package com.renvivel.perfectlib;

/**
 * Reports each Boolean outcome together with the tag fixed when this was created.
 */
public final class TagConsumer implements Functions.Consumer {
  public final String tag;

  public TagConsumer(String tag) {
    this.tag = tag;
  }

  public static Functions.Consumer create(String tag) {
    return new TagConsumer(tag);
  }

  @Override
  public final void accept(Object o) {
    SkuHandler.applyTagResult(tag, (Boolean) o);
  }
}
