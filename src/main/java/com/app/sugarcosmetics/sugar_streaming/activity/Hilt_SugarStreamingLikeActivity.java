/*
 * Injects the streaming like activity with Hilt. The constructor registers a listener that runs
 * inject() when the activity's context becomes available. inject() gets the component from a
 * lazily built ActivityComponentManager and passes this activity to its injector once. View models
 * come from Hilt's activity factory, wrapped by HiltOwnerExtras with the intent's extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingLikeActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * inject() casts generatedComponent() to StreamingLikeActivity_GeneratedInjector, so any other type fails at
 * runtime with ClassCastException.
 */
public abstract class Hilt_SugarStreamingLikeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Built at most once. Volatile so the unlocked first check cannot observe a partly constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped before injecting, so inject() runs the injector once at most, and a failed run is
     * not repeated.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingLikeActivity() {
        _initHiltInternal();
    }

    /**
     * Private so that subclasses cannot override this constructor-time call, which runs before
     * their fields are set.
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
                    // A second null test under the lock stops duplicate managers when threads
                    // race.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses can override this to provide another manager. It runs only once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingLikeActivity_GeneratedInjector) generatedComponent()).injectStreamingLikeActivity((SugarStreamingLikeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getExtras() may be null. The superclass's default factory remains the fallback inside
        // Hilt's factory for view models that are not Hilt ones.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
