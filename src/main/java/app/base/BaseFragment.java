/*
 * Abstract type with an empty body that merges a lifecycle hook, Hilt entry points for activity
 * components and activity-retained lifecycles, and BackHandler. Their abstract methods are left to
 * concrete subclasses.
 */
package app.base;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import hooks.LifecycleHook;

import handlers.BackHandler;

public abstract class BaseFragment implements
        LifecycleHook,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        BackHandler
{
}
