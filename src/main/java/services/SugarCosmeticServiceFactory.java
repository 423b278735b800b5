package services;

import com.app.sugarcosmetics.contract.SugarCosmeticService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/** Creates the SugarCosmeticService that DaggerAppComponent provides. */
public final class SugarCosmeticServiceFactory {

    private SugarCosmeticServiceFactory() {
    }

    public static SugarCosmeticService provideSugarCosmeticService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(retrofit.create(SugarCosmeticService.class));
    }
}
