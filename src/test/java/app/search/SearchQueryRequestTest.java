/*
 * Sends search queries to a local BackendServer and checks the results. The search and API base
 * URL properties both point at that one server; they are set before each test and cleared after,
 * so later tests don't see them.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.sugarcosmetics.entity.search.Query;
import com.app.sugarcosmetics.entity.search.Results;
import com.app.sugarcosmetics.entity.search.SearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Search: the typed words are matched against the catalogue by the search service that the setting names. */
@RunWith(RobolectricTestRunner.class)
public class SearchQueryRequestTest {

    @Before
    public void startBackend() throws Exception {
        String url = "http://127.0.0.1:" + BackendServer.start(0) + "/";
        System.setProperty("sugar.search.baseUrl", url);
        System.setProperty("sugar.api.baseUrl", url);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        System.clearProperty("sugar.search.baseUrl");
        System.clearProperty("sugar.api.baseUrl");
    }

    @Test
    public void typedWordsListTheMatchingProductsAndAWordWithoutMatchesListsNone() {
        Query query = new Query();
        query.setQuery("matte lipstick");
        // Asks for the first page of up to 20 results, skipping none.
        query.setCount(20);
        query.setSkip(0);
        SearchResponse found = new SearchQueryRequest().requestWithOutReactive(query);
        // Every result's title must contain matte, compared in lower case.
        assertTrue(found.getResults().size() > 0);
        for (Results r : found.getResults()) {
            assertTrue(r.getTitle().toLowerCase().contains("matte"));
        }

        // The same Query is reused with only its text changed.
        query.setQuery("zzzqqq");
        assertEquals(0, new SearchQueryRequest().requestWithOutReactive(query).getResults().size());
    }
}
