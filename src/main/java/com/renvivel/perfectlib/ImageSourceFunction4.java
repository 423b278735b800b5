package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class ImageSourceFunction4 implements io.reactivex.functions.Function {
    public final bs.a_2 processor;
    public final Configuration.ImageSource source;
    public final InternalCache cache;

    public ImageSourceFunction4(final bs.a_2 processor, final Configuration.ImageSource source, final InternalCache cache) {
        this.processor = processor;
        this.source = source;
        this.cache = cache;
    }

    public static io.reactivex.functions.Function create(final bs.a_2 processor, final Configuration.ImageSource source, final InternalCache cache) {
        return new ImageSourceFunction4(processor, source, cache);
    }

    @Override
    public final Object apply(Object t) {
        return CacheUtils.downloadSkuIfModified(processor, source, cache, (bs.t_2) t);
    }
}
