package app.panel;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.skuset.SkuSet;

/** The stored SKU sets of the given ids, in that order; ids with no stored set are left out. */
public final class SkuSetQuery implements Callable<List<SkuSet>> {
    public final List<String> skuSetIds;

    public SkuSetQuery(List<String> skuSetIds) {
        this.skuSetIds = skuSetIds;
    }

    public static SkuSetQuery create(List<String> skuSetIds) {
        return new SkuSetQuery(skuSetIds);
    }

    /** Asks the server for the SKU sets of the ids: one Result holding the sets it sent. */
    public static io.reactivex.Observable<app.sku2.Result<List<app.skuset.ResultHolder.SkuSet>>> query(List<String> skuSetIds) {
        return new app.network.SkuSetRequest(skuSetIds).fetch()
                .map(SkuSetQuery::toResult)
                .toObservable();
    }

    public static app.sku2.Result<List<app.skuset.ResultHolder.SkuSet>> toResult(app.api.ResponseV1 response) {
        List<app.skuset.ResultHolder.SkuSet> sets = new ArrayList<>();
        for (app.api.ResponseV1.SkuSetResult result : response.getResults()) {
            sets.add(new app.skuset.ResultHolder.SkuSet(result));
        }
        return new app.sku2.Result<>(sets);
    }

    @Override
    public List<SkuSet> call() {
        List<SkuSet> sets = new ArrayList<>();
        for (String id : skuSetIds) {
            Optional<SkuSet> skuSet = PanelDataCenter.SkuSetDao.querySkuSet(id);
            if (skuSet.isPresent()) {
                sets.add(skuSet.get());
            }
        }
        return sets;
    }
}
