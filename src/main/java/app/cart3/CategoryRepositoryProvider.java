/*
 * Builds a new CategoriesRequest on each invoke, serving as the initializer of CategoryViewModel's
 * lazy categoryRepository delegate behind loadCategories.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.CategoriesRequest;

public final class CategoryRepositoryProvider extends Lambda<CategoriesRequest> implements Function0<CategoriesRequest> {
    public static final CategoryRepositoryProvider INSTANCE = new CategoryRepositoryProvider();

    public CategoryRepositoryProvider() {
        super(0);
    }

    @Override
    public final CategoriesRequest invoke() {
        return new CategoriesRequest();
    }
}
