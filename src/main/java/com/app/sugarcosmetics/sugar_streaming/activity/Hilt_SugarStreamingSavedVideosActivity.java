/*
 * Injects the streaming saved-videos activity with Hilt. The constructor registers a
 * context-available listener, which calls inject(). inject() retrieves the component from an
 * ActivityComponentManager built on first use and injects the activity once. View models are
 * produced by Hilt's activity factory, which is passed to HiltOwnerExtras along with the launching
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

import streaminginjection.StreamingSavedVideosActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * inject() casts generatedComponent() to StreamingSavedVideosActivity_GeneratedInjector, so that is what generatedComponent() must
 * return.
 */
public abstract class Hilt_SugarStreamingSavedVideosActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created at most once, inside the lock. Volatile so the first unlocked check never sees a
     * partly initialised manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injection starts, so repeated calls, or a retry after an exception, do nothing.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingSavedVideosActivity() {
        _initHiltInternal();
    }

    /**
     * Private so that subclasses cannot override this call, which the constructor runs before
     * their own fields are set.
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
                    // Threads that both passed the outer check are serialised here, and only the
                    // first one creates the manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook for the manager instance. _getComponentManager() calls it only on first
     * access.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingSavedVideosActivity_GeneratedInjector) generatedComponent()).injectStreamingSavedVideosActivity((SugarStreamingSavedVideosActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The extras can be null. Hilt's factory falls back to the superclass's default for view
        // models that are not Hilt ones.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
