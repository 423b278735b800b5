package app.base;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import hooks.LifecycleHook;

import handlers.BackHandler;

/**
 * Declares no members; concrete subclasses must implement every listed interface.
 */
public abstract class BaseFragment implements
        LifecycleHook,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        BackHandler
{
}
