/*
 * Returns the coupon view-model class name from CouponCodeViewModelName, passed through Dagger's
 * non-null check for provided values.
 */
package app.promotion;

public abstract class CouponCodeViewModelLookup implements javax.inject.Provider<String> {
    public static String getCouponViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CouponCodeViewModelName.getViewModelClassName());
    }
}
