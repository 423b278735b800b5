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
