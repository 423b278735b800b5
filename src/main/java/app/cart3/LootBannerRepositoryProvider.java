/*
 * Builds a new LootBannerRequest on each invoke; HomeViewModel's lazy delegate calls it once, on
 * the first loadLootBanner.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.LootBannerRequest;

public final class LootBannerRepositoryProvider extends Lambda<LootBannerRequest> implements Function0<LootBannerRequest> {
    public static final LootBannerRepositoryProvider INSTANCE = new LootBannerRepositoryProvider();

    public LootBannerRepositoryProvider() {
        super(0);
    }

    @Override
    public final LootBannerRequest invoke() {
        return new LootBannerRequest();
    }
}
