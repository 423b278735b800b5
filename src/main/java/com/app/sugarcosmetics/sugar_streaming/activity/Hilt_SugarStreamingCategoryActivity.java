/*
 * Injects the streaming category activity through Hilt. The constructor adds a context-available
 * listener whose callback runs inject(). inject() obtains the component from an
 * ActivityComponentManager built on first use, then injects this activity once. View models are
 * created by Hilt's activity factory, passed through HiltOwnerExtras with the intent's extras.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingCategoryActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The injector for this activity comes from generatedComponent(), so it must implement
 * StreamingCategoryActivity_GeneratedInjector.
 */
public abstract class Hilt_SugarStreamingCategoryActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by _getComponentManager(). Volatile makes the unlocked read of a published
     * manager reliable.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject() so the injector runs at most once, even if the first attempt throws.
     */
    public boolean injected = false;

    public Hilt_SugarStreamingCategoryActivity() {
        _initHiltInternal();
    }

    /**
     * Private because the constructor calls it. A subclass override would otherwise run before the
     * subclass's fields exist.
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
                    // The repeated null check under the lock prevents a second manager when
                    // threads race.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * A subclass may override this to substitute another manager. It is reached only once per
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected){
            injected = true;
            HiltOwnerExtras.enable(this);
            ((StreamingCategoryActivity_GeneratedInjector) generatedComponent()).injectStreamingCategoryActivity((SugarStreamingCategoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getExtras() can return null. Hilt's factory delegates view models that are not Hilt ones
        // to the superclass's default factory.
        return HiltOwnerExtras.of(this, getIntent().getExtras(),
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }
}
