/*
 * Factory given to LazyKt.lazy that builds the DraftOrderRequest behind createDraftOrder. Each
 * invoke makes a new instance, and the shared INSTANCE carries no state of its own.
 */
package app.dortarix.viewmodel;

import requests.DraftOrderRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraftOrderRepositoryInit extends Lambda<DraftOrderRequest> implements Function0<DraftOrderRequest> {
    public static final DraftOrderRepositoryInit INSTANCE;

    @Override
    public final DraftOrderRequest invoke() {
        return new DraftOrderRequest();
    }

    public DraftOrderRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new DraftOrderRepositoryInit();
    }
}
