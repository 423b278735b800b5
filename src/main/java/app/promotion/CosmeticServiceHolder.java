/*
 * Wraps one SugarCosmeticService in a BaseRepository subclass, rejecting a null service at
 * construction and exposing it as a final field.
 */
package app.promotion;

import com.app.sugarcosmetics.contract.SugarCosmeticService;

import repository.BaseRepository;
import kotlin.jvm.internal.Intrinsics;

public final class CosmeticServiceHolder extends BaseRepository 
{
    public final SugarCosmeticService service;

    public CosmeticServiceHolder(SugarCosmeticService sugarCosmeticService) {
        // The error names the parameter "api".
        Intrinsics.checkNotNullParameter(sugarCosmeticService, "api");
        this.service = sugarCosmeticService;
    }
}
