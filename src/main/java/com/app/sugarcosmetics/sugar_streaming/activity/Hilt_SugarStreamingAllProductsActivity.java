/*
 * Injects the streaming all-products activity with Hilt. A listener registered in the constructor
 * calls inject() once a context is available. inject() fetches the component from an
 * ActivityComponentManager that is created lazily, then passes the activity to its injector. The
 * default view model factory wraps Hilt's activity factory with HiltOwnerExtras and the intent's
 * extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingAllProductsActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * This extends AppCompatActivity directly. generatedComponent() must return a
 * StreamingAllProductsActivity_GeneratedInjector or the cast in inject() throws.
 */
public abstract class Hilt_SugarStreamingAllProductsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Set once under componentManagerLock. Volatile so that the first, unlocked null check reads a
     * fully constructed object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Raised before injection, so later calls return at once. If the injector throws, it is not
     * attempted again.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingAllProductsActivity() {
        _initHiltInternal();
    }

    /**
     * Private, so no subclass can override a method that the constructor runs before subclass
     * fields are initialised.
     */
    private void _initHiltInternal() {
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
                    // Only the thread that still finds the field null under the lock builds the
                    // manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory for the manager. _getComponentManager() invokes it at most once.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingAllProductsActivity_GeneratedInjector) generatedComponent()).injectStreamingAllProductsActivity((SugarStreamingAllProductsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The extras may be null for an intent without them. Non-Hilt view models still reach the
        // superclass's default factory, which Hilt's factory wraps.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
