package com.app.sugarcosmetics.productscreen.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import nx.a_2;

import productfragmentinjection.ProductFragment_GeneratedInjector;

import sx.b_2;
import sx.c_2;
import sx.d_2;

/**
 * s0() must return a ProductFragment_GeneratedInjector for the cast in inject(). Injection happens
 * on attach, not on construction.
 */
public abstract class Hilt_ProductFragment extends Fragment implements b_2 {
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean fromCompatContext;
    public boolean injected = false;

    public final FragmentComponentManager _getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Built once, from the first host context. fromCompatContext is captured with it and never
     * updated afterwards.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.b(super.getContext(), this);
            fromCompatContext = a_2.a(super.getContext());
        }
    }

    public void inject() {
        if (!injected){
            injected = true;
            ((ProductFragment_GeneratedInjector) s0()).injectProductFragment((ProductFragment) d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while unattached with fromCompatContext false. Otherwise it returns
        // the cached wrapper, even after detach.
        if (super.getContext() == null && !fromCompatContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return qx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built first, so a getContext() call during injection returns it.
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.c(layoutInflater, this));
    }

    @Override
    public final Object s0() {
        return _getComponentManager().s0();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach or on re-attach to the same activity. A different activity means
        // the fragment outlived its host.
        c_2.c(
                contextWrapper == null || FragmentComponentManager.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // If both onAttach overloads run, the null check and the injected flag make the second run
        // a no-op.
        initContextWrapper();
        inject();
    }
}
