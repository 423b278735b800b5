/*
 * Injects the streaming player activity with Hilt. A listener registered in the constructor calls
 * inject() once the context is ready. inject() fetches the component from a lazily created
 * ActivityComponentManager and injects this activity a single time. The view model factory is
 * Hilt's activity factory, combined with HiltOwnerExtras and the intent's extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingPlayerActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The cast in inject() requires generatedComponent() to return a StreamingPlayerActivity_GeneratedInjector.
 */
public abstract class Hilt_SugarStreamingPlayerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronised null check sees a fully built manager. It is assigned once
     * under the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Raised before the injector runs, making inject() a one-shot call even when it fails.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingPlayerActivity() {
        _initHiltInternal();
    }

    /**
     * Private, so a subclass cannot replace this call, which the constructor makes before subclass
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
                    // The null check is repeated under the lock, so concurrent first callers get
                    // one shared manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply a different manager. It is called at most once.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingPlayerActivity_GeneratedInjector) generatedComponent()).injectStreamingPlayerActivity((SugarStreamingPlayerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getExtras() returns null when the intent carries none. The superclass's default factory
        // is still used, through Hilt's wrapper, for view models that are not Hilt ones.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
