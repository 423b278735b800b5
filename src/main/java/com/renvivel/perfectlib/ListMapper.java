/*
 * Stateless mapper shared through one INSTANCE. It treats each item as a List of SKU sets and
 * returns what querySkuSets yields for it.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListMapper implements io.reactivex.functions.Function {
    public static final ListMapper INSTANCE = new ListMapper();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object skuSets) {
        return app.panel.PanelDataCenter.SkuSetDao.querySkuSets((List) skuSets);
    }
}
