package app.promotion;

/**
 * Supplies the fully qualified coupon view-model class name as a fixed string.
 */
public abstract class CouponCodeViewModelName {
    public static String getViewModelClassName() {
        return "com.app.sugarcosmetics.promotion.CouponCodeNewViewModel";
    }
}
