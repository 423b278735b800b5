/*
 * RxJava Function that maps each ProductEntity through ProductMaskHelper.collectGuid, passing
 * along a Queue shared by every call.
 */
package com.renvivel.perfectlib;

import java.util.Queue;

import storage.ProductEntity;
import io.reactivex.functions.Function;

public final class QueueMapper implements Function {
    public final Queue queue;

    public QueueMapper(Queue queue) {
        this.queue = queue;
    }

    public static Function create(Queue queue) {
        return new QueueMapper(queue);
    }

    @Override
    public final Object apply(Object obj) {
        // The same queue object goes to every call, so anything collectGuid adds to it builds up
        // across items.
        return ProductMaskHelper.collectGuid(this.queue, (ProductEntity) obj);
    }
}
