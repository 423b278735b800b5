/*
 * Holds a shared Gson with default settings and, in each instance, the name of the OK response
 * status.
 */
package app.sdkinit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

public class SdkConstants
{
    public static final Gson GSON = new GsonBuilder().create();

    private final String status = NetworkManager.ResponseStatus.OK.name();
}
