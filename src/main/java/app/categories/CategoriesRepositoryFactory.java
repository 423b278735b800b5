/*
 * Zero-argument function that builds a new categories request, used by the view model's lazy
 * delegate to create one on first access.
 */
package app.categories;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.cart2.CategoriesV3Request;

public final class CategoriesRepositoryFactory
      extends Lambda<CategoriesV3Request> implements Function0<CategoriesV3Request> {
   public static final CategoriesRepositoryFactory INSTANCE = new CategoriesRepositoryFactory();

   @Override
   public final CategoriesV3Request invoke() {
      return new CategoriesV3Request();
   }

   public CategoriesRepositoryFactory() {
      super(0);
   }
}
