package app.search;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.search.Query;
import com.app.sugarcosmetics.entity.search.SearchResponse;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class SearchQueryRequest extends BaseRequest<Query, SearchResponse> {
    @Override
    public String getBaseUrl() {
        return "https://YOUR_SEARCHTAP_APP_ID-fast.searchtap.net/";
    }

    @Override
    public String getHeaders() {
        return "Bearer YOUR_SEARCHTAP_API_KEY";
    }

    /**
     * Runs the call synchronously, so it blocks the calling thread and must not run on the main
     * thread. Returns null if the headers are null or the call throws.
     */
    @Override
    public SearchResponse requestWithOutReactive(Query request) {
        Object object = null;
        try {
            SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(getBaseUrl(), SugarCosmeticService.class);
            String headers = getHeaders();
            if (headers != null) {
                object = service.getSearchResponse(headers, request).execute().body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (SearchResponse) object;
    }
}
