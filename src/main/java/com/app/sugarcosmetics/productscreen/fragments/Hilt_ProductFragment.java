/*
 * Injects the product fragment with Hilt when it is attached. Both onAttach overloads build a
 * context wrapper bound to the fragment's component, then call inject(), which asks a lazily
 * created FragmentComponentManager for the injector. getContext() and onGetLayoutInflater() hand
 * out wrapped contexts, so code that uses them reaches the same component. View models come from
 * Hilt's fragment factory together with the fragment's arguments.
 */
package com.app.sugarcosmetics.productscreen.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.HiltOwnerExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import productfragmentinjection.ProductFragment_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * generatedComponent() must return a ProductFragment_GeneratedInjector for the cast in inject(). Injection happens
 * on attach, not on construction.
 */
public abstract class Hilt_ProductFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Built once from the attach context by initContextWrapper(), and kept after that. Stays null
     * until the first attach.
     */
    public ContextWrapper contextWrapper;
    /**
     * This comes from FragmentGetContextFix. While it is false, getContext() returns null once the
     * fragment has no host context. While it is true, getContext() keeps returning the stored
     * wrapper.
     */
    public boolean fromCompatContext;
    public boolean injected = false;

    public final FragmentComponentManager _getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second null check inside the lock keeps the manager unique when several
                    // threads race on the first call.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void initContextWrapper() {
        // The null check makes this a no-op after the first attach, which lets both onAttach
        // overloads call it safely.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromCompatContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected){
            // Set before injecting, because both onAttach overloads call inject() and the injector
            // must run only once.
            injected = true;
            HiltOwnerExtras.enable(this);
            ((ProductFragment_GeneratedInjector) generatedComponent()).injectProductFragment((ProductFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and fromCompatContext is still false, so this
        // returns null. It does not create a wrapper without a host.
        if (super.getContext() == null && !fromCompatContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltOwnerExtras.of(this, getArguments(),
                DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is non-null when
        // initContextWrapper() reads it. The wrapper must exist before inject().
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper around it, so views inflated through it see the
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return _getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper from an earlier attach must belong to the same activity. Reattaching to a
        // different one throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }
}
