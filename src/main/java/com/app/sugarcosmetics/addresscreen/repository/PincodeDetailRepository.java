/*
 * Asks the service for one pincode's details and hands the answer over through LiveData. request
 * makes a new SugarNetworkLiveData on each call and enqueues getPincodeDetails with getHeaders()
 * and the pincode. It returns the LiveData at once, and the LiveData stays empty until a callback
 * sets it.
 */
package com.app.sugarcosmetics.addresscreen.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.address.PincodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

/**
 * Looks up a pincode's city and state for the address form; success and failure publish to the same LiveData.
 */
public final class PincodeDetailRepository extends TypedSugarRequest<String, PincodeResponse> {

    @Override
    public LiveData<PincodeResponse> request(String input) {
        // A new LiveData per call, so each lookup is observed on its own and an earlier answer
        // does not reach a later observer.
        final SugarNetworkLiveData<PincodeResponse> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getPincodeDetails(getHeaders(), input).enqueue(new SugarCallback<PincodeResponse>(PincodeResponse.class) {
            @Override
            public void fail(PincodeResponse response) {
                // A failed call also delivers a PincodeResponse, so observers get no separate
                // error value and must judge by the response's own fields.
                liveData.setValue(response);
            }

            @Override
            public void response(PincodeResponse response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "users";
    }
}
