package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingPersonalisedHomeActivity_GeneratedInjector;

import sx.b_2;

/**
 * s0() must return a StreamingPersonalisedHomeActivity_GeneratedInjector, because inject() relies
 * on that cast.
 */
public abstract class Hilt_SugarStreamingPersonalisedHomeActivity extends AppCompatActivity implements b_2 {
    /**
     * Written once under componentManagerLock and read without it, hence volatile.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingPersonalisedHomeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is delayed from construction to the moment a context becomes available.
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
        // Not final, so a subclass may supply its own manager. _getComponentManager calls this at
        // most once.
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // This guard ensures a single injection per instance.
        if (!injected){
            injected = true;
            ((StreamingPersonalisedHomeActivity_GeneratedInjector) s0()).injectStreamingPersonalisedHomeActivity((SugarStreamingPersonalisedHomeActivity) sx.d_2.a(this));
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
