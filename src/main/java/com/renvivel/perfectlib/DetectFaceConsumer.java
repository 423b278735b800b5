/*
 * RxJava consumer that reports a detected face collection as a success. It passes the PhotoMakeup
 * and the callback captured at construction to PhotoMakeup.callbackOnSuccess.
 */
package com.renvivel.perfectlib;

import java.util.Collection;

public final class DetectFaceConsumer implements io.reactivex.functions.Consumer{
public final PhotoMakeup makeup;
public final PhotoMakeup.DetectFaceCallback callback;
public static io.reactivex.functions.Consumer create( final PhotoMakeup makeup,  final PhotoMakeup.DetectFaceCallback callback){
return new DetectFaceConsumer(makeup, callback);
}
public DetectFaceConsumer( final PhotoMakeup makeup,  final PhotoMakeup.DetectFaceCallback callback){
this.makeup=makeup;

this.callback=callback;

}
@Override
public  final void accept(final Object o){
// The emitted item is cast to a Collection of FaceData, so any other type fails with
// ClassCastException.
PhotoMakeup.callbackOnSuccess(this.makeup, this.callback, (Collection<FaceData>)o);
}
}
