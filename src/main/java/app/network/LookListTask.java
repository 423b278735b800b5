/*
 * Type token for decoding LookListResponse that holds the LookListRequest which created it.
 */
package app.network;

import app.look.LookListResponse;

public final class LookListTask extends com.google.gson.reflect.TypeToken<LookListResponse> {

    public LookListRequest owner;

    public LookListTask(LookListRequest owner) {
        this.owner = owner;
    }
}
