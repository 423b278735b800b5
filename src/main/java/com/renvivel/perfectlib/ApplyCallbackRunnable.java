/*
 * Runnable that, when run, reports a successful clear to the callback fixed at construction
 * through MakeupCamInternal.notifyClearSucceeded.
 */
package com.renvivel.perfectlib;

public final class ApplyCallbackRunnable implements Runnable{
public final VtoApplier.ApplyCallback callback;
public static Runnable create( final VtoApplier.ApplyCallback callback){
return new ApplyCallbackRunnable(callback);
}
public ApplyCallbackRunnable(final VtoApplier.ApplyCallback callback){

this.callback=callback;

}
@Override
public  final void run(){
MakeupCamInternal.notifyClearSucceeded(this.callback);
}
}
