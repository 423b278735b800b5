/*
 * Covers the SKU side of the library in three tests. With init refused, there is no SkuHandler and
 * the product-mapping fetch fails at the backend's licence check. The mapping table, fed a
 * hand-built answer, keeps only complete rows and answers lookups by shade, product or both.
 * Clearing the SKU cache removes a saved SKU's unpacked image folder and its database row. The
 * group and item helpers build the response objects, and rootCause digs the innermost error out of
 * RxJava wrappers for the other tests in this package.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.app.sugarcosmetics.TestBackend;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ProductMappingResponse;
import app.panel2.PerfectSdkApp;
import app.sku2.SkuDownloads;
import app.sku2.SkuManager;
import app.storage2.StoragePaths;
import cache.CacheRecordDao;
import io.reactivex.schedulers.Schedulers;
import mapping.ProductMappingDatabase.VtoSettingResult;
import sku.Sku;
import sku.SkuDao;

@RunWith(RobolectricTestRunner.class)
public class SkuHandlerTest {

    @Before
    public void startSdkApp() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** With init refused there is no SKU handler, and the mapping fetch is refused by the backend's licence check. */
    @Test
    public void catalogueIsBehindTheLicence() throws Exception {
        TestBackend.start();
        RefusedInit.run(RefusedInit.backend());
        assertNull(SkuHandler.getInstance());

        // fetchProductMappings returns a Completable here, so blockingGet returns the error
        // instead of throwing it.
        Throwable refused = ProductMappingUtility.fetchProductMappings(SkuHandler.mappingTypes())
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("server status is not ok", rootCause(refused).getMessage());
    }

    /** The mapping table keeps one row per SKU item with all ids; lookups by shade, product or both find them, others fail. */
    @Test
    public void mappingTableSkipsIncompleteRowsAndLooksUp() throws Exception {
        // sku-1 has a product id and two items, one of them with an empty shade id, while sku-2
        // has an empty product id; the lookups below expect item-1 to be found and shade-3 not to
        // be.
        ProductMappingResponse.SkuGroup lipstick = group("sku-1", "prod-1", item("item-1", "shade-1"), item("item-2", ""));
        ProductMappingResponse.SkuGroup noProduct = group("sku-2", "", item("item-3", "shade-3"));
        List<Pair<String, List<ProductMappingResponse.SkuGroup>>> answer =
                Collections.singletonList(Pair.create("LIPSTICK", Arrays.asList(lipstick, noProduct)));

        // The table is filled inside the same chain on the io scheduler, so the first lookup
        // starts only after the update has run.
        VtoSettingResult byShade = io.reactivex.Completable.fromAction(() -> ProductMappingUtility.updateProductMappingTable(answer))
                .andThen(ProductMappingUtility.lookupShadeOrProduct("", "shade-1")).subscribeOn(Schedulers.io()).blockingGet();
        // A null shade with a product id resolves by the product alone, giving sku-1.
        VtoSettingResult byProduct = ProductMappingUtility.lookupShadeOrProduct("prod-1", null).subscribeOn(Schedulers.io()).blockingGet();
        VtoSettingResult byBoth = ProductMappingUtility.lookupShadeOrProduct("prod-1", "shade-1").subscribeOn(Schedulers.io()).blockingGet();
        // shade-3 sits in the group with an empty product id, so its row is expected to be missing
        // and the lookup to fail with ProductMappingFailedException.
        Throwable skipped = ProductMappingUtility.lookupShadeOrProduct("", "shade-3").subscribeOn(Schedulers.io()).ignoreElement().blockingGet();

        assertEquals("item-1", byShade.getSkuItemGuid());
        assertEquals("sku-1", byProduct.getSkuGuid());
        assertEquals("shade-1", byBoth.getShadeId());
        assertTrue(skipped instanceof ProductMappingFailedException);
    }

    /** Clearing the SKU cache removes a saved SKU's unpacked folders, also when it has room images but no content zip (a nail). */
    @Test
    public void clearingSkuCacheRemovesItsDownloadedFolders() throws Exception {
        // A nail SKU with a lastModified value and no content zip; the test expects the cleaner to
        // find its image folder anyway.
        Sku.SkuBuilder builder = new Sku.SkuBuilder("sku-nail");
        builder.type = "nail";
        builder.lastModified = 7L;
        Sku sku = builder.build();
        // As a SKU set download saves a SKU and unpacks its room images zip.
        SkuDao.insert(YMKDatabase.getWritable(), sku);
        SkuManager.saveSkuMetadata(sku);
        // The folder path is taken from the same IMAGE_ZIP download request a SKU download would
        // make, so the cleaner must arrive at this same path to delete it.
        File images = new File(StoragePaths.getDownloadDirectory(SkuDownloads.createRequest(sku, SkuDownloads.DownloadType.IMAGE_ZIP)));
        assertTrue(images.mkdirs());
        assertTrue(new File(images, "room.png").createNewFile());

        // The deletion runs on the io scheduler and is awaited before the checks.
        io.reactivex.Completable.fromAction(() -> CacheCleaner.deleteByType(CacheRecordDao.RowType.SKU))
                .subscribeOn(Schedulers.io()).blockingAwait();

        assertFalse(images.exists());
        assertFalse(SkuDao.querySku(YMKDatabase.getReadable(), "sku-nail").isPresent());
    }

    private static ProductMappingResponse.SkuGroup group(String skuGuid, String productId, ProductMappingResponse.SkuItem... items) {
        ProductMappingResponse.SkuGroup group = new ProductMappingResponse.SkuGroup();
        group.skuGUID = skuGuid;
        group.productId = productId;
        group.items = Arrays.asList(items);
        return group;
    }

    private static ProductMappingResponse.SkuItem item(String guid, String shadeId) {
        ProductMappingResponse.SkuItem item = new ProductMappingResponse.SkuItem();
        item.skuItemGUID = guid;
        item.shadetId = shadeId;
        return item;
    }

    /**
     * Follows getCause to the end of the chain, and if that innermost error is a
     * CompositeException, repeats the walk on its first wrapped error. For example, a
     * RuntimeException wrapping a CompositeException whose first entry is an IOException returns
     * that IOException, or that IOException's own deepest cause.
     */
    static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        if (t instanceof io.reactivex.exceptions.CompositeException) {
            return rootCause(((io.reactivex.exceptions.CompositeException) t).getExceptions().get(0));
        }
        return t;
    }
}
