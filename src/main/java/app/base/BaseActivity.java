/*
 * Combines thirteen interfaces into one abstract type that declares no members of its own, ranging
 * from app listener and hook types to a Hilt entry point for building fragment components.
 * Concrete subclasses must provide whatever abstract methods those interfaces leave unimplemented.
 */
package app.base;

import listeners.DaggerApplicationComponent;
import listeners.EffectModels;
import listeners.AppStateListener;
import listeners.ErrorListener;
import listeners.PermissionListener;
import listeners.ResultListener;
import listeners.ToastListener;

import otp.OtpViewModel;

import views.ViewCallbacks;

import hooks.TrackingHook;

import callbacks.ResultHook;

import handlers.BackHandler;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseActivity implements
        OtpViewModel,
        ViewCallbacks,
        DaggerApplicationComponent,
        AppStateListener,
        ResultListener,
        ErrorListener,
        ToastListener,
        PermissionListener,
        EffectModels,
        TrackingHook,
        ResultHook.Callback,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        BackHandler {
}
