package com.app.sugarcosmetics.homescreen.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import homescreeninjection.HomeScreenActivity_GeneratedInjector;

import sx.b_2;

/**
 * inject() casts s0() to HomeScreenActivity_GeneratedInjector, so s0() must return that type or
 * injection throws.
 */
public abstract class Hilt_HomeScreenActivity extends SugarActivity implements b_2 {
    /**
     * Volatile so the unlocked first check in _getComponentManager never sees a half-built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_HomeScreenActivity() {
        _initHiltInternal();
    }

    public final void _initHiltInternal() {
        // Injection waits for the context callback, because in the constructor the activity has no
        // base context yet.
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
        // Set before injecting, so repeat calls do nothing.
        if (!injected){
            injected = true;
            ((HomeScreenActivity_GeneratedInjector) s0()).injectHomeScreenActivity((HomeScreenActivity) sx.d_2.a(this));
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
