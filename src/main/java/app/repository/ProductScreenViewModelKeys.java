package app.repository;

public abstract class ProductScreenViewModelKeys implements ty.a_2 {
    public static String provide() {
        // The key comes from ProductScreenViewModelKeyModule, so both classes rest on one source
        // string.
        return tx.b_2.c(ProductScreenViewModelKeyModule.provide());
    }
}
