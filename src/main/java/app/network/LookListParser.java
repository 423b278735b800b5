/*
 * Shared converter that does not read the response body: every convert call returns
 * LookListRequest.demoResponse().
 */
package app.network;

import app.download2.ResponseConverter;

// Input: String
public final class LookListParser implements ResponseConverter {

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    public static final LookListParser INSTANCE = new LookListParser();

    @Override
    public Object convert(String responseBody) {
        return LookListRequest.demoResponse();
    }
}
