package app.base;

import dagger.hilt.android.internal.managers.b_2;

import dialog.DialogHook;

import handlers.BackHandler;

/**
 * Also implements ApplicationInitializer, so subclasses must provide initialize(SugarApplication).
 */
public abstract class BaseDialog
        implements
        ApplicationInitializer,
        DialogHook.Listener,
        b_2.b_3,
        BackHandler
{
}
