package com.renvivel.perfectlib;

public final class ResultMapper2 implements io.reactivex.functions.Function {
    public final SkuDataForProtocol.IdcContentZipComponent mapper;

    public ResultMapper2(final SkuDataForProtocol.IdcContentZipComponent mapper) {
        this.mapper = mapper;
    }

    public static io.reactivex.functions.Function create(final SkuDataForProtocol.IdcContentZipComponent mapper) {
        return new ResultMapper2(mapper);
    }

    /**
     * Each input must be a Downloads.KeyValue.FileKeyValue; it goes with the captured component to
     * saveTemplate, whose result is returned unchanged.
     */
    @Override
    public final Object apply(final Object object) {
        return SkuDataForProtocol.IdcContentZipComponent.saveTemplate(this.mapper, (Downloads.KeyValue.FileKeyValue)object);
    }
}
