package app.base;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.b_2;

import hooks.LifecycleHook;

import handlers.BackHandler;

/**
 * Declares no members; concrete subclasses must implement every listed interface.
 */
public abstract class BaseFragment implements
        LifecycleHook,
        a_2.a_3,
        b_2.d_2,
        BackHandler
{
}
