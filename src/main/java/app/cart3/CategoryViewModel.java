/*
 * Loads category data through two lazily built request objects, one for each response version, and
 * resolves a tile URL to its redirect target. Each load call returns the LiveData that its request
 * object hands back.
 */
package app.cart3;

import androidx.lifecycle.LiveData;

import app.collection.RedirectUrlRequest;
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO;
import com.app.sugarcosmetics.entity.urlredirect.Url;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.category.CategoryResponse;
import com.app.sugarcosmetics.entity.category.CategoryV2Response;

import app.cart2.CategoriesRequest;
import app.cart2.CategoriesV2Request;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CategoryViewModel extends ViewModel {

    /**
     * Each delegate builds its request object on first access and keeps it for this view model's
     * lifetime.
     */
    public final Lazy categoryRepository$delegate = LazyKt.lazy(CategoryRepositoryProvider.INSTANCE);
    public final Lazy categoryV2Repository$delegate = LazyKt.lazy(CategoryV2RepositoryProvider.INSTANCE);

    public final LiveData<CategoryResponse> loadCategories() {
        return getCategoryRepository().request();
    }

    public final CategoriesRequest getCategoryRepository() {
        return (CategoriesRequest) this.categoryRepository$delegate.getValue();
    }

    public final CategoriesV2Request getCategoryV2Repository() {
        return (CategoriesV2Request) this.categoryV2Repository$delegate.getValue();
    }

    public final LiveData<CategoryV2Response> loadCategoriesV2() {
        return getCategoryV2Repository().request();
    }

    /** Resolves a category tile's URL to the type and handle of what it opens. */
    public final LiveData<RedirectDTO> getRedirect(Url url) {
        // Unlike the category loaders, this builds a new RedirectUrlRequest on every call instead
        // of reusing one.
        return new RedirectUrlRequest().request(url);
    }
}
