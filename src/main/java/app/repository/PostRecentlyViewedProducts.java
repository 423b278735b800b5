/*
 * Records recently viewed products by posting a RecentlyViewedRequest to
 * postRecentlyViewedProducts with the getHeaders headers. It returns LiveData right away, and the
 * callback fills it with the server's SugarResponse when the call ends. resourcePath returns
 * "products".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class PostRecentlyViewedProducts extends BaseRequest<RecentlyViewedRequest, SugarResponse> {
    @Override
    public LiveData<SugarResponse> request(RecentlyViewedRequest recentlyViewedRequest) {
        // A separate holder for each post, so each caller observes only its own result.
        SugarNetworkLiveData<SugarResponse> data = new SugarNetworkLiveData<>();
        // Failure and success take the same path, so observers learn the outcome only from the
        // response.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).postRecentlyViewedProducts(getHeaders(), recentlyViewedRequest)
                .enqueue(new SugarCallback<SugarResponse>(SugarResponse.class) {
                    @Override
                    public void fail(SugarResponse response) {
                        data.setValue(response);
                    }

                    @Override
                    public void response(SugarResponse response) {
                        data.setValue(response);
                    }
                });
        return data;
    }

    @Override
    public String resourcePath() {
        return "products";
    }
}
