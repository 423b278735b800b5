/*
 * Converts each TagModels.TagInput through TagHandler.convertTags using the image source fixed at
 * construction, so one instance applies the same source to every input.
 */
package com.renvivel.perfectlib;

public final class ImageSourceFunction implements io.reactivex.functions.Function {
  public final Configuration.ImageSource source;

  public ImageSourceFunction(Configuration.ImageSource source) {
    this.source = source;
  }

  public static io.reactivex.functions.Function create(Configuration.ImageSource source) {
    return new ImageSourceFunction(source);
  }

  @Override
  public Object apply(Object tagInput) {
    return TagHandler.convertTags(source, (TagModels.TagInput) tagInput);
  }
}
