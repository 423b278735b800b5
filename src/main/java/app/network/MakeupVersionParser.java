/*
 * Shared converter with no state that passes the raw response body to
 * MakeupVersionRequest.parseResponse, so parse failures surface as that method's rethrown
 * exceptions.
 */
package app.network;

import app.download2.ResponseConverter;

public final class MakeupVersionParser implements ResponseConverter {

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    public static final MakeupVersionParser INSTANCE = new MakeupVersionParser();

    public MakeupVersionParser() {}

    @Override
    public Object convert(String responseBody) {
        return  MakeupVersionRequest.parseResponse(responseBody);
    }
}
