package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * Binds one PhotoMakeupInternal, so every incoming Bitmap is prepared for download against that
 * same instance.
 */
public final class BitmapResultFunction implements iu.e_2{
public final PhotoMakeupInternal photoMakeupInternal;
public static iu.e_2 create( final PhotoMakeupInternal photoMakeupInternal){
return new BitmapResultFunction(photoMakeupInternal);
}
public BitmapResultFunction( final PhotoMakeupInternal photoMakeupInternal){
this.photoMakeupInternal=photoMakeupInternal;

}
@Override
public  final Object apply(final Object o){
return PhotoMakeupInternal.bitmapEffectsForDownload(this.photoMakeupInternal, (Bitmap)o);
}
}
