/*
 * RxJava error consumer for clearing all effects. It casts the emitted item to Throwable and hands
 * it, with the callback captured at construction, to MakeupCamInternal.handleClearAllError.
 */
package com.renvivel.perfectlib;

public final class ThrowableErrorConsumer implements io.reactivex.functions.Consumer{
public final VtoApplier.ApplyCallback callback;
public static io.reactivex.functions.Consumer create( final VtoApplier.ApplyCallback callback){
return new ThrowableErrorConsumer(callback);
}
public ThrowableErrorConsumer(final VtoApplier.ApplyCallback callback){

this.callback=callback;

}
@Override
public  final void accept(final Object o){
MakeupCamInternal.handleClearAllError(this.callback, (Throwable)o);
}
}
