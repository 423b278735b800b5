package app.idsystem;

import app.loader.FileLoader;

import java.io.File;

/**
 * Forwards each downloaded File to onFileDownloaded, together with the loader request and sink
 * captured at creation.
 */
public final class FileLoaderConsumer implements io.reactivex.functions.Consumer {
  public final FileLoader.Request loader;
  public final com.google.common.util.concurrent.SettableFuture sink;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.onFileDownloaded(loader, sink, (File) obj);
  }

  public FileLoaderConsumer(FileLoader.Request request, com.google.common.util.concurrent.SettableFuture callback) {
    loader = request;
    sink = callback;
  }

  public static io.reactivex.functions.Consumer of(FileLoader.Request request, com.google.common.util.concurrent.SettableFuture callback) {
    return new FileLoaderConsumer(request, callback);
  }
}
