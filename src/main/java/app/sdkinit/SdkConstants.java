package app.sdkinit;

import app.options.Options;
import app.options.OptionsBuilder;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

public class SdkConstants
{
    /**
     * Built once when the class initializes, with builder defaults.
     */
    public static final Options CONFIG = new OptionsBuilder().build();

    private final String status = NetworkManager.ResponseStatus.OK.name();
}
