/*
 * Stateless Rx consumer that passes each emitted List to
 * ProductMappingUtility.updateProductMappingTable; a non-List item throws ClassCastException, and
 * one shared instance serves every subscriber.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListProductMappingConsumer implements io.reactivex.functions.Consumer {
    public static final ListProductMappingConsumer instance = new ListProductMappingConsumer();

    public static io.reactivex.functions.Consumer instance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        ProductMappingUtility.updateProductMappingTable((List) obj);
    }
}
