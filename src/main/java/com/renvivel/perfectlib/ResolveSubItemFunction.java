/*
 * Function mapping each SubItemInfo through VtoDetail.VtoDetailHelper.resolveSubItem with the
 * helper captured at creation; any other input type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ResolveSubItemFunction implements io.reactivex.functions.Function
{
   public final VtoDetail.VtoDetailHelper helper;

   public static io.reactivex.functions.Function create(final VtoDetail.VtoDetailHelper helper)
   {
      return new ResolveSubItemFunction(helper);
   }

   public ResolveSubItemFunction(final VtoDetail.VtoDetailHelper helper)
   {
      this.helper = helper;
   }

   @Override
   public final Object apply(final Object value)
   {
      return VtoDetail.VtoDetailHelper.resolveSubItem(this.helper, (SubItemInfo)value);
   }
}
