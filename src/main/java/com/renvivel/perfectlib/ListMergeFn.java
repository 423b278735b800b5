/*
 * Rx function that combines a list captured at construction with each emitted list and returns
 * NailLookHandler.saveLastModified of the two, captured list first.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListMergeFn implements io.reactivex.functions.Function {
    public final List mList;

    public ListMergeFn(List list) {
        mList = list;
    }

    public static io.reactivex.functions.Function create(List list) {
        return new ListMergeFn(list);
    }

    @Override
    public Object apply(Object source) {
        return NailLookHandler.saveLastModified(mList, (List) source);
    }
}
