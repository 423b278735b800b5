package app.categories;

import lz.a_2;

import mz.t_2;

import app.cart2.CategoriesV3Request;

/**
 * Stateless, and each invoke builds a new CategoriesV3Request.
 */
public final class CategoriesRepositoryFactory
      extends t_2<CategoriesV3Request> implements a_2<CategoriesV3Request> {
   public static final CategoriesRepositoryFactory INSTANCE = new CategoriesRepositoryFactory();

   @Override
   public final CategoriesV3Request invoke() {
      return new CategoriesV3Request();
   }

   public CategoriesRepositoryFactory() {
      super(0);
   }
}
