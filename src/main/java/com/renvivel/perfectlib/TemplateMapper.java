/*
 * RxJava Function that maps each ProductListResponse, with the name captured at construction,
 * through ProductMaskHelper.queryAllProductGuids and emits that call's result.
 */
package com.renvivel.perfectlib;

public final class TemplateMapper implements io.reactivex.functions.Function {
    public final String name;

    public TemplateMapper(String name) {
        this.name = name;
    }

    public static io.reactivex.functions.Function create(String name) {
        return new TemplateMapper(name);
    }

    @Override
    public Object apply(Object item) {
        return ProductMaskHelper.queryAllProductGuids(name, (products.ProductListResponse) item);
    }
}
