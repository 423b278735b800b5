/*
 * RxJava error consumer for clearing nail effects. It casts the emitted item to Throwable and
 * passes it, with the applier and callback captured at construction, to
 * AbstractNailVtoApplier.onClearEffectsError.
 */
package com.renvivel.perfectlib;

public final class NailVtoApplierErrorConsumer implements io.reactivex.functions.Consumer{
public final AbstractNailVtoApplier applier;
public final NailVtoApplier.ApplyCallback callback;
public static io.reactivex.functions.Consumer create( final AbstractNailVtoApplier applier,  final NailVtoApplier.ApplyCallback callback){
return new NailVtoApplierErrorConsumer(applier, callback);
}
public NailVtoApplierErrorConsumer( final AbstractNailVtoApplier applier,  final NailVtoApplier.ApplyCallback callback){
this.applier=applier;
this.callback=callback;

}
@Override
public  final void accept(final Object o){
AbstractNailVtoApplier.onClearEffectsError(this.applier, this.callback, (Throwable)o);
}
}
