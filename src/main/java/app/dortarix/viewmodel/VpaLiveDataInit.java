/*
 * Lazy factory for the VPA-list LiveData behind getVpaLiveData and getVpaListLiveData. Invoke
 * returns an empty holder, which stays without a value until publishVpaList sets one.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusVPA;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VpaLiveDataInit extends Lambda<MutableLiveData<ArrayList<JusVPA>>> implements Function0<MutableLiveData<ArrayList<JusVPA>>> {
    public static final VpaLiveDataInit INSTANCE;

    @Override
    public final MutableLiveData<ArrayList<JusVPA>> invoke() {
        return new MutableLiveData<ArrayList<JusVPA>>();
    }

    public VpaLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new VpaLiveDataInit();
    }
}
