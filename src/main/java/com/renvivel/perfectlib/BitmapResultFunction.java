/*
 * RxJava function that maps each Bitmap to the value of
 * PhotoMakeupInternal.renderAppliedLookBitmap. The target method is static, so the
 * PhotoMakeupInternal instance captured at construction is passed along on every call.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapResultFunction implements io.reactivex.functions.Function{
public final PhotoMakeupInternal photoMakeupInternal;
public static io.reactivex.functions.Function create( final PhotoMakeupInternal photoMakeupInternal){
return new BitmapResultFunction(photoMakeupInternal);
}
public BitmapResultFunction( final PhotoMakeupInternal photoMakeupInternal){
this.photoMakeupInternal=photoMakeupInternal;

}
@Override
public  final Object apply(final Object o){
return PhotoMakeupInternal.renderAppliedLookBitmap(this.photoMakeupInternal, (Bitmap)o);
}
}
