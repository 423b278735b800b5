/*
 * Abstract type with no members that merges three hook and handler interfaces.
 */
package app.base;

import hooks.AdapterHook;

import callbacks.ListenerHook;

import handlers.BackHandler;

public abstract class BaseAdapter
        implements
        AdapterHook,
        ListenerHook.Callback,
        BackHandler
{
}
