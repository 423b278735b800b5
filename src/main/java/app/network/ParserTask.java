package app.network;

import message.TagMessage;

/**
 * Holds the owning TypedDigestRequest; its type argument is TagMessage.
 */
public final class ParserTask extends com.google.gson.reflect.TypeToken<TagMessage> {

    public TypedDigestRequest owner;

    public ParserTask(TypedDigestRequest owner) {
        this.owner = owner;
    }
}
