package com.app.sugarcosmetics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * The Hilt_ screens' view model factory (hilt-android 2.44) builds each view model's SavedStateHandle from the
 * creation extras that activity 1.5 and fragment 1.5 hand a ViewModelProvider and from the saved-state handles they
 * enable. This build has activity 1.2.4 and fragment 1.3.6, which do neither: a Hilt_ screen enables the handles
 * when it is injected (before it is created) and its factory adds the screen's own extras to those it is given.
 */
public final class HiltOwnerExtras implements ViewModelProvider.Factory {

    private final Object owner;
    private final Bundle defaultArgs;
    private final ViewModelProvider.Factory factory;

    private HiltOwnerExtras(Object owner, Bundle defaultArgs, ViewModelProvider.Factory factory) {
        this.owner = owner;
        this.defaultArgs = defaultArgs;
        this.factory = factory;
    }

    public static <O extends SavedStateRegistryOwner & ViewModelStoreOwner> void enable(O owner) {
        SavedStateHandleSupport.enableSavedStateHandles(owner);
    }

    public static <O extends SavedStateRegistryOwner & ViewModelStoreOwner> ViewModelProvider.Factory of(
            O owner, Bundle defaultArgs, ViewModelProvider.Factory factory) {
        return new HiltOwnerExtras(owner, defaultArgs, factory);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return factory.create(modelClass);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        MutableCreationExtras all = new MutableCreationExtras(extras);
        all.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, (SavedStateRegistryOwner) owner);
        all.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, (ViewModelStoreOwner) owner);
        if (defaultArgs != null) {
            all.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, defaultArgs);
        }
        return factory.create(modelClass, all);
    }
}
