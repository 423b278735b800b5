package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingCommentsActivity_GeneratedInjector;

import sx.b_2;

/**
 * s0() must yield a StreamingCommentsActivity_GeneratedInjector, which inject() casts without
 * checking.
 */
public abstract class Hilt_SugarStreamingCommentsActivity extends AppCompatActivity implements b_2 {
    /**
     * Volatile is required by the unlocked null check below. Without it a thread could see a
     * partly constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingCommentsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Runs inject() once the activity has a context, which is later than the constructor.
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
        // injected is set first, so a second callback or a direct call is a no-op.
        if (!injected){
            injected = true;
            ((StreamingCommentsActivity_GeneratedInjector) s0()).injectStreamingCommentsActivity((SugarStreamingCommentsActivity) sx.d_2.a(this));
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
