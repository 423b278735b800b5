/*
 * Returns the module's view model key string and rejects null through Dagger's
 * checkNotNullFromProvides.
 */
package app.repository;

public abstract class ProductScreenViewModelKeys implements javax.inject.Provider<String> {
    public static String provide() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProductScreenViewModelKeyModule.provide());
    }
}
