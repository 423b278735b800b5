package app.download2;

/**
 * The progress callback to update progress information for downloading
 */
public final class ProgressInfoEmitter implements ProgressListener {
    public io.reactivex.subjects.Subject emitter;
    public BaseDownload request;

    public ProgressInfoEmitter(io.reactivex.subjects.Subject emitter, BaseDownload request) {
        this.emitter = emitter;
        this.request = request;
    }

    @Override
    public void onProgress(double percentage) {
        // progress of 1.0 or more is not forwarded
        if (percentage < 1) {
            // Key and file are read on each call, so every update reflects the download's current
            // values.
            emitter.onNext(new BaseDownload.ProgressInfo(request.getKey(), percentage, request.getFile()));
        }
    }
}
