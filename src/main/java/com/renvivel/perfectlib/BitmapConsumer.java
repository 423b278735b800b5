/*
 * RxJava consumer that hands each emitted Bitmap, together with the callback captured at
 * construction, to PhotoMakeupInternal.onClearAllEffectsSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapConsumer implements io.reactivex.functions.Consumer{
public final VtoApplier.ApplyCallback callback;
public static io.reactivex.functions.Consumer create( final VtoApplier.ApplyCallback callback){
return new BitmapConsumer(callback);
}
public BitmapConsumer( final VtoApplier.ApplyCallback callback){

this.callback=callback;

}
@Override
public  final void accept(final Object o){
// An emitted item that is not a Bitmap fails here with ClassCastException.
PhotoMakeupInternal.onClearAllEffectsSuccess(this.callback, (Bitmap)o);
}
}
