/*
 * Rx Consumer that casts each emitted value to HttpRequestTask.HttpResponse and passes it, with
 * the owning request, to LookListRequest.handleResponse; values of other types fail the cast.
 */
package app.network;

import app.download2.HttpRequestTask;

public final class LookListConsumer implements io.reactivex.functions.Consumer {

    public final LookListRequest owner;

    public LookListConsumer(LookListRequest owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Consumer create(LookListRequest owner) {
        return new LookListConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        LookListRequest.handleResponse(owner, (HttpRequestTask.HttpResponse) o);
    }
}
