/*
 * Bridges an RxJava file stream to a Guava SettableFuture: the ImageInfo.Builder request and the
 * future are captured once and reused for every file the stream emits.
 */
package app.idsystem;

import images.ImageInfo;

import java.io.File;

/**
 * Forwards each downloaded File to onThumbnailDownloaded, together with the loader request and sink
 * captured at creation.
 */
public final class FileLoaderConsumer implements io.reactivex.functions.Consumer {
  /**
   * Request that describes the image; it is passed unchanged on every call.
   */
  public final ImageInfo.Builder loader;
  public final com.google.common.util.concurrent.SettableFuture sink;

  @Override
  public final void accept(Object obj) {
    // Emitted values must be java.io.File; anything else throws ClassCastException before
    // onThumbnailDownloaded runs.
    MakeupDownloadFactory.DownloadMakeupHandle.onThumbnailDownloaded(loader, sink, (File) obj);
  }

  public FileLoaderConsumer(ImageInfo.Builder request, com.google.common.util.concurrent.SettableFuture callback) {
    loader = request;
    sink = callback;
  }

  public static io.reactivex.functions.Consumer of(ImageInfo.Builder request, com.google.common.util.concurrent.SettableFuture callback) {
    return new FileLoaderConsumer(request, callback);
  }
}
