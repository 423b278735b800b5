package app.download;

import io.reactivex.functions.Function;

import java.io.File;

public final class ParseZipFunction implements Function {
    public final BackgroundDownloader dataSource;
    public final DownloadMetadata parser;

    public ParseZipFunction(final BackgroundDownloader dataSource,
                            final DownloadMetadata parser) {
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public static Function create(final BackgroundDownloader dataSource,
                             final DownloadMetadata parser) {
        return new ParseZipFunction(dataSource, parser);
    }

    @Override
    public final Object apply(final Object p1) {
        // The argument must be a File, or this cast throws ClassCastException. The work is handed
        // to BackgroundDownloader with both values held by this function.
        return BackgroundDownloader.processDownload(dataSource, parser, (File) p1);
    }
}
