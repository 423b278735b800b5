/*
 * Sends the given Url with this request's headers to the service's getUrlDetails call and returns
 * the LiveData at once. The RedirectDTO lands on it only when the enqueued call answers.
 */
package app.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO;
import com.app.sugarcosmetics.entity.urlredirect.Url;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

/**
 * Asks the server what a promo URL points at (its type and handle). Success and failure publish to
 * the same LiveData.
 */
public final class RedirectUrlRequest extends TypedSugarRequest<Url, RedirectDTO> {
    @Override
    public LiveData<RedirectDTO> request(Url url) {
        final SugarNetworkLiveData<RedirectDTO> liveData = new SugarNetworkLiveData<>();
        // SugarCallback is given RedirectDTO.class, and both outcomes hand back a RedirectDTO, so
        // a failure also yields a value of that type.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getUrlDetails(getHeaders(), url).enqueue(new SugarCallback<RedirectDTO>(RedirectDTO.class) {
            @Override
            public void fail(RedirectDTO response) {
                liveData.setValue(response);
            }

            @Override
            public void response(RedirectDTO response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }

    @Override
    public String resourcePath() {
        // Puts this request under the collections path.
        return "collections";
    }
}
