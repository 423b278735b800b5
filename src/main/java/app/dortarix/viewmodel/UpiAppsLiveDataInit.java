/*
 * Lazy factory for the UPI-apps LiveData. Invoke returns an empty MutableLiveData that has no
 * value until parseUpiApps publishes its list, so observers see nothing before that call.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusUPI;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpiAppsLiveDataInit extends Lambda<MutableLiveData<ArrayList<JusUPI>>> implements Function0<MutableLiveData<ArrayList<JusUPI>>> {
    public static final UpiAppsLiveDataInit INSTANCE;

    @Override
    public final MutableLiveData<ArrayList<JusUPI>> invoke() {
        return new MutableLiveData<ArrayList<JusUPI>>();
    }

    public UpiAppsLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new UpiAppsLiveDataInit();
    }
}
