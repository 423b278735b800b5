package app.search;

import android.content.Context;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.search.Query;
import com.app.sugarcosmetics.entity.search.SearchResponse;

import app.network.ApiServiceProvider;

import base.BaseRequest;
import session.UserSession;

public final class SearchQueryRequest extends BaseRequest<Query, SearchResponse> {
    /** The search service has no resource folder: its endpoint sits at the host's root. */
    @Override
    public String resourcePath() {
        return "";
    }

    /**
     * The search service's host: the setting search_base_url (res/values/strings_cart.xml), or the
     * system property sugar.search.baseUrl. It points at this machine (the backend stand-in).
     */
    @Override
    public String getBaseUrl() {
        return setting("sugar.search.baseUrl", R.string.search_base_url, "http://127.0.0.1:8080/");
    }

    /** The search service's key, from the setting search_api_key (or sugar.search.apiKey). */
    @Override
    public String getHeaders() {
        return "Bearer " + setting("sugar.search.apiKey", R.string.search_api_key, "");
    }

    private static String setting(String property, int resId, String fallback) {
        String value = System.getProperty(property);
        if (value != null) return value;
        Context context = UserSession.INSTANCE.getContext();
        return context != null ? context.getString(resId) : fallback;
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
