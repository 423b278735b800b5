package app.network;

import app.typed.TypedDigestResult;

/**
 * Holds the owning TypedDigestRequest; its type argument is TypedDigestResult.
 */
public final class ParserTask extends com.google.gson.reflect.TypeToken<TypedDigestResult> {

    public TypedDigestRequest owner;

    public ParserTask(TypedDigestRequest owner) {
        this.owner = owner;
    }
}
