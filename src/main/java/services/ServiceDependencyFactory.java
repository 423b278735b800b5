package services;

import app.network.ApiServiceProvider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Provides the Retrofit instance behind the SugarCosmeticService that DaggerAppComponent hands to
 * the Hilt view models' repositories. It points at the same API base URL as ApiServiceProvider.
 */
public final class ServiceDependencyFactory {

    private ServiceDependencyFactory() {
    }

    public static Retrofit provide() {
        String baseUrl = ApiServiceProvider.INSTANCE.getApiBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
