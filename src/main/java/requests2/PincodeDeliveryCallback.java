/*
 * Forwards each reply into the LiveData given at construction: response and fail make the same
 * setValue call with the SugarResponse, null included, so observers see no marker of which path
 * ran.
 */
package requests2;

public final class PincodeDeliveryCallback extends com.app.sugarcosmetics.sugar_customs.SugarCallback<com.app.sugarcosmetics.sugar_customs.SugarResponse> {
    public final com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData<com.app.sugarcosmetics.sugar_customs.SugarResponse> data;

    public PincodeDeliveryCallback(com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData<com.app.sugarcosmetics.sugar_customs.SugarResponse> sugarNetworkLiveData, Class<com.app.sugarcosmetics.sugar_customs.SugarResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(com.app.sugarcosmetics.sugar_customs.SugarResponse sugarResponse) {
        // LiveData.setValue must be called on the main thread, so this callback must be invoked
        // there.
        this.data.setValue(sugarResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(com.app.sugarcosmetics.sugar_customs.SugarResponse sugarResponse) {
        this.data.setValue(sugarResponse);
    }
}
