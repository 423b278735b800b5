/*
 * Abstract type with an empty body that joins ApplicationInitializer, a dialog listener, a Hilt
 * activity-retained component builder entry point and BackHandler for subclasses to implement.
 */
package app.base;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import dialog.DialogHook;

import handlers.BackHandler;

public abstract class BaseDialog
        implements
        ApplicationInitializer,
        DialogHook.Listener,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        BackHandler
{
}
