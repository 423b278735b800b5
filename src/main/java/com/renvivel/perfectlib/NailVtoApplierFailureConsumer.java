/*
 * RxJava error consumer for setting nail intensities. It casts the emitted item to Throwable and
 * forwards it, with the applier and callback fixed at construction, to
 * AbstractNailVtoApplier.onSetIntensitiesError.
 */
package com.renvivel.perfectlib;

public final class NailVtoApplierFailureConsumer implements io.reactivex.functions.Consumer{
public final AbstractNailVtoApplier applier;
public final NailVtoApplier.ApplyCallback callback;
public static io.reactivex.functions.Consumer create( final AbstractNailVtoApplier applier,  final NailVtoApplier.ApplyCallback callback){
return new NailVtoApplierFailureConsumer(applier, callback);
}
public NailVtoApplierFailureConsumer( final AbstractNailVtoApplier applier,  final NailVtoApplier.ApplyCallback callback){
this.applier=applier;
this.callback=callback;

}
@Override
public  final void accept(final Object o){
AbstractNailVtoApplier.onSetIntensitiesError(this.applier, this.callback, (Throwable)o);
}
}
