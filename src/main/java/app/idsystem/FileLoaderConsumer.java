package app.idsystem;

import app.loader.FileLoader;

import java.io.File;

/**
 * Forwards each downloaded File to onFileDownloaded, together with the loader request and sink
 * captured at creation.
 */
public final class FileLoaderConsumer implements iu.d_2 {
  public final FileLoader.Request loader;
  public final wt.e_2 sink;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.onFileDownloaded(loader, sink, (File) obj);
  }

  public FileLoaderConsumer(FileLoader.Request request, wt.e_2 callback) {
    loader = request;
    sink = callback;
  }

  public static iu.d_2 of(FileLoader.Request request, wt.e_2 callback) {
    return new FileLoaderConsumer(request, callback);
  }
}
