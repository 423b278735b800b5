/*
 * Checks TagHandler without a licence. Syncing with the server is refused, while clearAll still
 * deletes the stored tags and the image files linked to them; listing groups or tags of an
 * unlicensed type is also refused. Database writes and reads go through a single worker thread,
 * and the handler's callbacks are collected in lists that TestBackend.waitFor polls. Neither test
 * starts the backend, so there is no teardown stopping it.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.sugarcosmetics.TestBackend;
import com.renvivel.perfectlib.database.YMKDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.panel2.PerfectSdkApp;
import images.ImageDao;
import images.ImageInfo;
import tagdb.TagDao;
import tagdb.TagInfo;

@RunWith(RobolectricTestRunner.class)
public class TagHandlerTest {

    @Before
    public void startSdkApp() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Without a licence the tag sync is refused; clearing the stored tags and their pictures works. */
    @Test
    public void syncIsRefusedAndClearAllDropsStoredTags() throws Exception {
        // A real file is created in the cache directory and linked to the tag below, so its
        // deletion shows that clearAll removes the pictures too.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tag-1.png");
        assertTrue(picture.createNewFile());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Inserts one lipstick tag with id 1 and a TAG_SKU image row whose referenceId is 1, tying
        // the picture to that tag; get() waits for the writes to finish before the handler is
        // called.
        worker.submit(() -> {
            TagDao.INSTANCE.insertAll(YMKDatabase.getWritable(), Collections.singletonList(
                    new TagInfo.Builder().type("lipstick").id("1").name("Matte").groupId("7").build()));
            ImageDao.INSTANCE.insert(YMKDatabase.getWritable(), new ImageInfo.Builder().url("http://127.0.0.1/tag-1.png")
                    .path(picture.getPath()).referenceId("1").type(ImageDao.ImageType.TAG_SKU).build());
        }).get();

        List<Object> results = new ArrayList<>();
        // The sync and clearAll calls are made back to back, and the asserts expect the sync
        // refusal at index 0 and the cleared marker at index 1, so this order of results is part
        // of what the test checks.
        TagHandler.getInstance().syncServer(new TagHandler.SyncServerCallback() {
            @Override
            public void progress(double progress) {
            }

            @Override
            public void onSuccess() {
                results.add("synced");
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add(throwable);
            }
        });
        TagHandler.getInstance().clearAll(new TagHandler.ClearAllCallback() {
            @Override
            public void onSuccess() {
                results.add("cleared");
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add(throwable);
            }
        });
        TestBackend.waitFor(() -> results.size() == 2);
        // Read on the same worker after both callbacks have arrived; an empty id list means the
        // lipstick tag is gone.
        List<Long> left = worker.submit(() -> TagDao.INSTANCE.queryIdsByType(YMKDatabase.getReadable(), "lipstick")).get();
        worker.shutdown();

        assertTrue(results.get(0) instanceof UnsupportedOperationException);
        assertEquals("cleared", results.get(1));
        assertTrue(left.isEmpty());
        assertFalse(picture.exists());
    }

    /** The tag listings are refused for a type whose functionality isn't licensed. */
    @Test
    public void listingsOfUnlicensedTypesAreRefused() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        // LIPSTICK groups and NAIL tags in group 7 are both expected to fail with
        // UnsupportedOperationException, because neither type is licensed.
        TagHandler.getInstance().listGroups(TagType.LIPSTICK, new TagHandler.ListGroupsCallback() {
            @Override
            public void onSuccess(List<TagGroup> tagGroupList) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        TagHandler.getInstance().listTags(TagType.NAIL, "7", new TagHandler.ListTagsCallback() {
            @Override
            public void onSuccess(List<Tag> tagList) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        TestBackend.waitFor(() -> failures.size() == 2);

        // Only the failure callbacks add to the list, so two entries mean both calls were refused.
        assertEquals(2, failures.size());
        for (Throwable t : failures) {
            assertTrue(t instanceof UnsupportedOperationException);
        }
    }
}
