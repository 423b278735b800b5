/*
 * Type token for decoding TemplateList that also keeps its owning ContentVersionRequest.
 */
package app.network;

import app.download.TemplateList;

public final class ContentVersionTask extends com.google.gson.reflect.TypeToken<TemplateList> {

    public ContentVersionRequest owner;

    public ContentVersionTask(ContentVersionRequest owner) {
        this.owner = owner;
    }
}
