package com.renvivel.perfectlib;

public final class ResultSaveTemplateMapper implements io.reactivex.functions.Function {
    public final com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent mapper;

    public ResultSaveTemplateMapper(final com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent mapper) {
        this.mapper = mapper;
    }

    public static io.reactivex.functions.Function create(final com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent mapper) {
        return new ResultSaveTemplateMapper(mapper);
    }

    /**
     * Each input must be a app.download2.KeyValue.FileKeyValue; it goes with the captured component to
     * saveTemplate, whose result is returned unchanged.
     */
    @Override
    public final Object apply(final Object object) throws java.io.IOException {
        return com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent.saveTemplate(this.mapper, (app.download2.KeyValue.FileKeyValue)object);
    }
}
