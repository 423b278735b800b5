/*
 * Abstract type with no members that merges a view-model hook, a state hook, ResultHook.Receiver
 * and BackHandler.
 */
package app.base;

import viewmodel.ViewModelHook;

import hooks.StateHook;

import callbacks.ResultHook;

import handlers.BackHandler;

public abstract class BaseViewModel implements
        ViewModelHook,
        StateHook,
        ResultHook.Receiver,
        BackHandler
{
}
