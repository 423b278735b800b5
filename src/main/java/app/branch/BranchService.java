/*
 * Fetches a response from a separate link-service host and exposes it as LiveData. request builds
 * an API service for getBaseUrl through ApiServiceProvider, calls getBranchResponse with the
 * caller's map, and enqueues a BranchResponseCallback bound to a fresh SugarNetworkLiveData. The
 * LiveData is returned at once and filled later by the callback. Both the fail and response paths
 * store the body in that same LiveData.
 */
package app.branch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.branch_api.BranchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import java.util.Map;
import java.util.Objects;

public final class BranchService extends BaseRequest<Map<String, String>, BranchResponse> {
    /** The link service is another host than the shop's API (see getBaseUrl), so no resource of the API. */
    @Override
    public String resourcePath() {
        return "";
    }

    @Override
    public LiveData<BranchResponse> request(Map<String, String> request) {
        // A new LiveData is made on each call. It stays empty if building or enqueuing throws,
        // because the exception is only printed.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        try {
            // The service is created anew for every request, against getBaseUrl rather than the
            // shop API's host.
            ApiServiceProvider.INSTANCE.create(getBaseUrl(), SugarCosmeticService.class).getBranchResponse(request).enqueue(new BranchResponseCallback(data, BranchResponse.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    @Override
    public String getBaseUrl() {
        return "https://api.branch.io/v1/";
    }

    /**
     * Holds the caller's LiveData so that the asynchronous result can be published into it.
     */
    public static final class BranchResponseCallback extends SugarCallback<BranchResponse> {
        public final SugarNetworkLiveData<BranchResponse> data;

        public BranchResponseCallback(SugarNetworkLiveData<BranchResponse> data, Class<BranchResponse> aClass) {
            super(aClass);
            this.data = data;
        }

        @Override
        public void fail(BranchResponse response) {
            MutableLiveData<BranchResponse> data;
            data = this.data;
            // A null body throws NullPointerException here, so the LiveData keeps its previous
            // value instead of receiving null.
            Objects.requireNonNull(response);
            data.setValue(response);
        }

        @Override
        public void response(BranchResponse response) {
            MutableLiveData<BranchResponse> data;
            data = this.data;
            // The success path does exactly what fail does, so observers see a failure body and a
            // success body the same way.
            Objects.requireNonNull(response);
            data.setValue(response);
        }
    }
}
