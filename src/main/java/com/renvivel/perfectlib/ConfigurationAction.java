package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

/**
 * Action that initializes the handlers for the captured configuration.
 */
public final class ConfigurationAction implements TaskFunctions.Action2 {

    public final Configuration configuration;

    public ConfigurationAction(Configuration configuration) {
        this.configuration = configuration;
    }

    public static TaskFunctions.Action2 create(Configuration configuration) {
        return new ConfigurationAction(configuration);
    }

    @Override
    public final void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.initHandlers(configuration);
    }
}
