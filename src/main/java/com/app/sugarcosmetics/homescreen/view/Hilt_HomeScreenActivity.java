/*
 * Injects the home screen activity with Hilt. The constructor registers a listener that calls
 * inject() once the activity has a context. inject() then asks a lazily built
 * ActivityComponentManager for the component and passes the activity to its injector. View model
 * creation goes through Hilt's activity factory and HiltOwnerExtras, together with the launching
 * intent's extras.
 */
package com.app.sugarcosmetics.homescreen.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import homescreeninjection.HomeScreenActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * inject() casts generatedComponent() to HomeScreenActivity_GeneratedInjector, so generatedComponent() must return that type or
 * injection throws.
 */
public abstract class Hilt_HomeScreenActivity extends SugarActivity implements GeneratedComponentManager<Object> {
    /**
     * Created on first use by _getComponentManager(). It is volatile so that a thread reading it
     * outside the lock sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * This flag is set before the injector runs. Later calls do nothing, and a call that throws is
     * not retried.
     */
    public boolean injected = false;

    public Hilt_HomeScreenActivity() {
        _initHiltInternal();
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it and run before its
     * own fields are set.
     */
    public final void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager _getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from creating two managers.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((HomeScreenActivity_GeneratedInjector) generatedComponent()).injectHomeScreenActivity((HomeScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getExtras() is null when the intent carries no extras. The Hilt factory wraps the
        // superclass default, so view models that are not Hilt ones still use the usual factory.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
