/*
 * Injects the product screen activity with Hilt. The constructor registers a context-available
 * listener, and that listener calls inject() once. inject() gets the component from a lazily
 * created ActivityComponentManager and passes this activity to it. View models are built through
 * Hilt's activity factory, handed to HiltOwnerExtras along with the intent's extras.
 */
package com.app.sugarcosmetics.productscreen.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import productscreeninjection.ProductScreenActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * generatedComponent() must return a ProductScreenActivity_GeneratedInjector, because inject() casts it and throws
 * otherwise.
 */
public abstract class Hilt_ProductScreenActivity extends SugarActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked read in _getComponentManager() never sees a half-built manager. It
     * is assigned at most once.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * This flag is raised before injection starts, so a repeat call, or a retry after a failure,
     * does nothing.
     */
    public boolean injected = false;

    public Hilt_ProductScreenActivity() {
        _initHiltInternal();
    }

    /**
     * Final because it runs from the constructor, where an overriding subclass method would see
     * uninitialised subclass fields.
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
                    // The manager is created only here, under the lock, after a second null check.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses can override this to supply a different manager. It is called at most once per
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((ProductScreenActivity_GeneratedInjector) generatedComponent()).injectProductScreenActivity((ProductScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The extras are null if the launching intent has none. The superclass's default factory
        // is kept as the fallback inside Hilt's factory.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
