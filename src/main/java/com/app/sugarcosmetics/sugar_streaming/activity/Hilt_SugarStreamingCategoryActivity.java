package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingCategoryActivity_GeneratedInjector;

import sx.b_2;

/**
 * The injector for this activity comes from s0(), so it must implement
 * StreamingCategoryActivity_GeneratedInjector.
 */
public abstract class Hilt_SugarStreamingCategoryActivity extends AppCompatActivity implements b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingCategoryActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is tied to context availability, not construction, since no base context
        // exists in the constructor.
        addOnContextAvailableListener(new b0.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager _getComponentManager() {
        // The fast path skips the lock once the manager exists. The inner check decides creation
        // under the lock.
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
        // Repeat calls are ignored after the first.
        if (!injected){
            injected = true;
            ((StreamingCategoryActivity_GeneratedInjector) s0()).injectStreamingCategoryActivity((SugarStreamingCategoryActivity) sx.d_2.a(this));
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
