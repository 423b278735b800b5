package skuset;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.api.ResponseV1;
import app.skuset.SkuItem;
import app.skuset.SkuItemTable;

/** The SKUs of a stored SKU set, in the shape the server sends them (ResponseV1.SkuItemResult). */
public final class RelatedSkuDao {

    private RelatedSkuDao() {
    }

    public static List<ResponseV1.SkuItemResult> queryRelatedSkus(SQLiteDatabase db, String skuSetId) {
        List<ResponseV1.SkuItemResult> skus = new ArrayList<>();
        for (SkuItem item : SkuItemTable.queryBySkuSetId(db, skuSetId)) {
            skus.add(new ResponseV1.SkuItemResult(item.skuGuid, item.itemGuid));
        }
        return skus;
    }
}
