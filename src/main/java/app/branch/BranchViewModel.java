/*
 * A ViewModel that hands branch-data requests to a lazily created BranchService. The service is
 * built on the first getService call through the BranchServiceFactory singleton and reused after
 * that. Each fetchBranchData call still issues its own request and returns its own LiveData.
 */
package app.branch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.branch_api.BranchResponse;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BranchViewModel extends ViewModel {
    /**
     * kotlin's lazy, called without a mode, synchronizes the first creation. The raw Lazy type is
     * why getService must cast.
     */
    public final Lazy service = LazyKt.lazy(BranchServiceFactory.instance);



    public final BranchService getService() {
        return (BranchService)service.getValue();
    }

    public final LiveData<BranchResponse> fetchBranchData(Map<String, String> request) {
        return getService().request(request);
    }

    public static final class BranchServiceFactory extends Lambda<BranchService> implements Function0<BranchService> {
        public static final BranchServiceFactory instance = new BranchServiceFactory();

        @Override
        public final BranchService invoke() {
            // Invoked at most once per ViewModel, by the lazy holder on the first getValue.
            return new BranchService();
        }

        public BranchServiceFactory() {
            // The argument 0 is the lambda's arity, since invoke takes no parameters.
            super(0);
        }
    }
}
