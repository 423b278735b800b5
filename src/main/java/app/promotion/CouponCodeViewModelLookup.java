package app.promotion;

public abstract class CouponCodeViewModelLookup implements ty.a_2 {
    public static String getCouponViewModelKey() {
        // The key is derived from the name above, so changing that name changes the key.
        return tx.b_2.c(CouponCodeViewModelName.getViewModelClassName());
    }
}
