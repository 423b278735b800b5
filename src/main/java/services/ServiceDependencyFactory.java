package services;

import app.network.ApiServiceProvider;

/**
 * Provides the base URL of the SugarCosmeticService that DaggerAppComponent hands to the Hilt
 * view models' repositories: the API host and environment that ApiServiceProvider uses.
 */
public final class ServiceDependencyFactory {

    private ServiceDependencyFactory() {
    }

    public static String provide() {
        return ApiServiceProvider.INSTANCE.getApiBaseUrl() + ApiServiceProvider.INSTANCE.getEnv() + "/";
    }
}
