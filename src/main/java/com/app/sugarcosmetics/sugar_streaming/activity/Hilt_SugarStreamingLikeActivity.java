package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingLikeActivity_GeneratedInjector;

import sx.b_2;

/**
 * inject() casts s0() to StreamingLikeActivity_GeneratedInjector, so any other type fails at
 * runtime with ClassCastException.
 */
public abstract class Hilt_SugarStreamingLikeActivity extends AppCompatActivity implements b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingLikeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The constructor only registers the callback, because actual injection needs an attached
        // context.
        addOnContextAvailableListener(new b0.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager _getComponentManager() {
        if (componentManager == null) {
            // The manager is checked twice, outside and inside the lock, so concurrent callers
            // share one manager.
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
        // One-shot guard: later calls leave already injected fields untouched.
        if (!injected){
            injected = true;
            ((StreamingLikeActivity_GeneratedInjector) s0()).injectStreamingLikeActivity((SugarStreamingLikeActivity) sx.d_2.a(this));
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
