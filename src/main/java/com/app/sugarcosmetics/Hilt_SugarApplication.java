/*
 * Base Application class that owns the app's dependency-injection component and injects the
 * application object at startup. Its component manager is given a supplier that builds the
 * component with this application as its context module. injectIfNeeded casts the component to
 * ApplicationInitializer and passes this instance as SugarApplication.
 */
package com.app.sugarcosmetics;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.base.ApplicationInitializer;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_SugarApplication extends Application implements GeneratedComponentManager {

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerAppComponent.builder().applicationContextModule(
                  new ApplicationContextModule(Hilt_SugarApplication.this))
                .build();
            }
          });

  
  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }
  
  // Runs the injection only once, on the first call.
  public void injectIfNeeded() {
    if(!isInjected) {
    // The flag is set before initialize runs, so a nested call during initialization does not
    // inject again, and a failed initialize is not retried.
    isInjected = true;
    ((ApplicationInitializer) generatedComponent()).initialize((SugarApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection happens before the platform's onCreate runs.
    injectIfNeeded();
    super.onCreate();
    
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public boolean isInjected = false;
}
