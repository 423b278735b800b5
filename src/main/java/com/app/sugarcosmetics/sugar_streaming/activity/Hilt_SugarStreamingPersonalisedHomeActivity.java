/*
 * Injects the streaming personalised home activity with Hilt. The constructor adds a
 * context-available listener, which calls inject(). inject() obtains the component from an
 * ActivityComponentManager created on first demand and injects the activity once. View model
 * creation uses Hilt's activity factory, passed to HiltOwnerExtras along with the launching
 * intent's extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingPersonalisedHomeActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * generatedComponent() must return a StreamingPersonalisedHomeActivity_GeneratedInjector, because inject() relies
 * on that cast.
 */
public abstract class Hilt_SugarStreamingPersonalisedHomeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Lazily assigned under componentManagerLock. Volatile so a reader that skips the lock sees
     * the finished object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so later calls skip injection, and a call that throws is not
     * retried.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingPersonalisedHomeActivity() {
        _initHiltInternal();
    }

    /**
     * Private because the constructor invokes it. An override would run while subclass fields are
     * still unset.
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
                    // Only a thread that still sees null inside the lock creates the manager, so
                    // exactly one exists.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable supplier of the manager. _getComponentManager() calls it once.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingPersonalisedHomeActivity_GeneratedInjector) generatedComponent()).injectStreamingPersonalisedHomeActivity((SugarStreamingPersonalisedHomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The extras are null for an intent without extras. Hilt's factory delegates view models
        // that are not Hilt ones to the superclass's default factory.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
