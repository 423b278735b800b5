/*
 * Injects the streaming comments activity using Hilt. A context-available listener added in the
 * constructor triggers inject(). inject() pulls the component from a lazily created
 * ActivityComponentManager and injects the activity a single time. The default view model factory
 * combines Hilt's activity factory, HiltOwnerExtras and the intent's extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingCommentsActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * generatedComponent() must yield a StreamingCommentsActivity_GeneratedInjector, which inject() casts without
 * checking.
 */
public abstract class Hilt_SugarStreamingCommentsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Assigned once inside the lock. Volatile so that the fast path outside the lock only sees a
     * fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set ahead of the injector call, so any repeat, including one after a failure, returns
     * without injecting.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingCommentsActivity() {
        _initHiltInternal();
    }

    /**
     * Private, so a subclass cannot override it. The constructor runs it before subclass fields
     * are initialised.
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
                    // Checked again under the lock, so racing first callers share one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * An override point for the manager. _getComponentManager() calls it only on first use.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingCommentsActivity_GeneratedInjector) generatedComponent()).injectStreamingCommentsActivity((SugarStreamingCommentsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The extras are null when the intent has none. Hilt's factory wraps the superclass's
        // default, which still builds view models that are not Hilt ones.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
