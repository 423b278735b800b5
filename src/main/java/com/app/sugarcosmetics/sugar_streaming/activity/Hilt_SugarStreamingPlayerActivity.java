package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingPlayerActivity_GeneratedInjector;

import sx.b_2;

/**
 * The cast in inject() requires s0() to return a StreamingPlayerActivity_GeneratedInjector.
 */
public abstract class Hilt_SugarStreamingPlayerActivity extends AppCompatActivity implements b_2 {
    /**
     * Created lazily by double-checked locking. Volatile makes the published manager fully visible
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingPlayerActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Callback-driven, so injection happens after a context is attached, never in the
        // constructor itself.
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
        // Setting the flag first keeps injection to a single run.
        if (!injected){
            injected = true;
            ((StreamingPlayerActivity_GeneratedInjector) s0()).injectStreamingPlayerActivity((SugarStreamingPlayerActivity) sx.d_2.a(this));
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
