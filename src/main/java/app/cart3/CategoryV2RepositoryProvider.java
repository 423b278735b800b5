/*
 * Builds a new CategoriesV2Request on each invoke, serving as the initializer of
 * CategoryViewModel's lazy categoryV2Repository delegate behind loadCategoriesV2.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.CategoriesV2Request;

public final class CategoryV2RepositoryProvider extends Lambda<CategoriesV2Request> implements Function0<CategoriesV2Request> {
    public static final CategoryV2RepositoryProvider INSTANCE = new CategoryV2RepositoryProvider();

    public CategoryV2RepositoryProvider() {
        super(0);
    }

    @Override
    public final CategoriesV2Request invoke() {
        return new CategoriesV2Request();
    }
}
