/*
 * Supplies an empty live data for category rows as a zero-argument function, so the view model's
 * lazy delegate can create it on first access.
 */
package app.categories;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CategoriesLiveDataFactory extends Lambda<MutableLiveData<ArrayList<CategoriesV3ForAdapter>>>
      implements Function0<MutableLiveData<ArrayList<CategoriesV3ForAdapter>>> {
   public static final CategoriesLiveDataFactory INSTANCE = new CategoriesLiveDataFactory();

   @Override
   public final MutableLiveData<ArrayList<CategoriesV3ForAdapter>> invoke() {
      return new MutableLiveData<>();
   }

   public CategoriesLiveDataFactory() {
      // Zero is the function's arity; invoke takes no arguments.
      super(0);
   }
}
