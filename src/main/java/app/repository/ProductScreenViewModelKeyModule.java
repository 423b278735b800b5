package app.repository;

public abstract class ProductScreenViewModelKeyModule {
    // Fully qualified name of ProductScreenNewViewModel
    public static String provide() {
        // This string must change with that class if it is renamed or moved.
        return "com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel";
    }
}
