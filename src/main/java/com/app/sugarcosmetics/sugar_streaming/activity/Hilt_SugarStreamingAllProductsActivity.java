package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingAllProductsActivity_GeneratedInjector;

import sx.b_2;

/**
 * This extends AppCompatActivity directly. s0() must return a
 * StreamingAllProductsActivity_GeneratedInjector or the cast in inject() throws.
 */
public abstract class Hilt_SugarStreamingAllProductsActivity extends AppCompatActivity implements b_2 {
    /**
     * Volatile pairs with the lock for double-checked creation, giving one manager per activity
     * that is visible to every thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingAllProductsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener defers injection until a context exists, since the constructor runs too
        // early for it.
        addOnContextAvailableListener(new b0.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager _getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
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
        // The flag flips before the injector runs, so injection happens at most once.
        if (!injected){
            injected = true;
            ((StreamingAllProductsActivity_GeneratedInjector) s0()).injectStreamingAllProductsActivity((SugarStreamingAllProductsActivity) sx.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return qx.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object s0() {
        return _getComponentManager().s0();
    }
}
