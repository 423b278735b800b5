package app.idsystem;

import sku.SkuRecord;
import io.reactivex.functions.Function;

/**
 * Maps a SkuRecord to its getContext() value; it holds no state, so one instance is shared.
 */
public final class ResultValueExtractor implements Function {
    public static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object o) {
        return ((SkuRecord) o).getContext();
    }
}
