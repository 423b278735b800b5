/*
 * Lazy factory for the URL-map LiveData. The ViewModel constructor forces it so it can build its
 * state holder, and the same instance is returned under three getter names and filled by
 * parseUrls.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UrlsLiveDataInit extends Lambda<MutableLiveData<HashMap<String, String>>> implements Function0<MutableLiveData<HashMap<String, String>>> {
    public static final UrlsLiveDataInit INSTANCE;

    @Override
    public final MutableLiveData<HashMap<String, String>> invoke() {
        return new MutableLiveData<HashMap<String, String>>();
    }

    public UrlsLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new UrlsLiveDataInit();
    }
}
