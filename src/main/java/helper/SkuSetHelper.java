package helper;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;

import java.util.List;

import app.api.ResponseV1;
import app.network.SkuSetRequest;
import app.panel.PanelDataCenter;
import app.skuset.SkuSet;
import sku.SkuRecord;

/** SKU sets: a setting names one by its guid; the server lists the SKUs of each set. */
public final class SkuSetHelper {

    private SkuSetHelper() {
    }

    public static boolean isSkuSet(String skuSetGuid) {
        return !TextUtils.isEmpty(skuSetGuid);
    }

    /** The stored SKU set as a SKU of its type; SkuNotFoundException when it is not stored. */
    public static SkuRecord getSkuSetSku(String skuSetGuid) {
        Optional<SkuSet> skuSet = app.skuset.SkuSetTable.query(YMKDatabase.getReadableDatabase(), skuSetGuid);
        if (!skuSet.isPresent()) {
            throw new SkuNotFoundException("Can't find sku set=" + skuSetGuid);
        }
        SkuSet set = skuSet.get();
        String name = set.getInfo() != null ? set.getInfo().name : "";
        return new SkuRecord(set.getGuid(), set.getType(), "", name, name, set.vendor, set.getLastModified(), "", "");
    }

    /**
     * Asks the server for the SKU sets and stores them, so that later cache-first queries find
     * them; a set the server sends in a newer version replaces the stored one.
     */
    public static io.reactivex.Single<List<ResponseV1.SkuSetResult>> queryRelatedSkuSets(List<String> skuSetGuids, boolean certainVersion) {
        return new SkuSetRequest(skuSetGuids).send()
                .map(ResponseV1::getResults)
                .flatMap(results -> PanelDataCenter.SkuSetDao.syncSkuSetDBWithServer(results, false).toSingleDefault(results));
    }
}
