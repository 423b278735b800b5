/*
 * Builds the service for a given base URL through ApiServiceProvider, and fails at once if the
 * provider hands back null.
 */
package services;

import com.app.sugarcosmetics.contract.SugarCosmeticService;

import app.network.ApiServiceProvider;

import dagger.internal.Preconditions;

/** Creates the SugarCosmeticService that DaggerAppComponent provides, through ApiServiceProvider. */
public final class SugarCosmeticServiceFactory {

    private SugarCosmeticServiceFactory() {
    }

    public static SugarCosmeticService provideSugarCosmeticService(String baseUrl) {
        // Dagger's check throws a NullPointerException instead of letting a null be injected.
        return Preconditions.checkNotNullFromProvides(
                ApiServiceProvider.INSTANCE.create(baseUrl, SugarCosmeticService.class));
    }
}
