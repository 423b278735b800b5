/*
 * Type token for decoding ContentResponse that keeps the BackgroundRequest which created it.
 */
package app.network;

import products.ContentResponse;

public final class BackgroundTask extends com.google.gson.reflect.TypeToken<ContentResponse> {

    public BackgroundRequest owner;

    public BackgroundTask(BackgroundRequest owner) {
        this.owner = owner;
    }
}
