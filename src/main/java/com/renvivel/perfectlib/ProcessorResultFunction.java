/*
 * Turns each incoming ResourceSpec into the value SkuSetDownloader.IdcFilesComponent.buildDownload
 * returns for it, using the component and priority captured at creation.
 */
package com.renvivel.perfectlib;

public final class ProcessorResultFunction implements io.reactivex.functions.Function {
    public final SkuSetDownloader.IdcFilesComponent processor;
    /**
     * The priority is fixed at creation, so every spec mapped by one instance is built with the
     * same priority.
     */
    public final app.download2.NetworkTaskManager.Priority param;

    public ProcessorResultFunction(SkuSetDownloader.IdcFilesComponent idcFilesComponent, app.download2.NetworkTaskManager.Priority priority) {
        this.processor = idcFilesComponent;
        this.param = priority;
    }

    public static io.reactivex.functions.Function create(SkuSetDownloader.IdcFilesComponent idcFilesComponent, app.download2.NetworkTaskManager.Priority priority) {
        return new ProcessorResultFunction(idcFilesComponent, priority);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return SkuSetDownloader.IdcFilesComponent.buildDownload(processor, param, (app.idsystem.ResourceSpec) p0);
    }
}
