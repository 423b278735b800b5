package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import streaminginjection.StreamingSavedVideosActivity_GeneratedInjector;

import sx.b_2;

/**
 * inject() casts s0() to StreamingSavedVideosActivity_GeneratedInjector, so that is what s0() must
 * return.
 */
public abstract class Hilt_SugarStreamingSavedVideosActivity extends AppCompatActivity implements b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SugarStreamingSavedVideosActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The constructor cannot inject, because the activity gains a context only later, when
        // this callback fires.
        addOnContextAvailableListener(new b0.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager _getComponentManager() {
        if (componentManager == null) {
            // With the inner check under the lock, only the first thread to get here creates the
            // manager.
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
        // Later calls return early, so fields are injected once.
        if (!injected){
            injected = true;
            ((StreamingSavedVideosActivity_GeneratedInjector) s0()).injectStreamingSavedVideosActivity((SugarStreamingSavedVideosActivity) sx.d_2.a(this));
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
