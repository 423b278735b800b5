/*
 * Adapts the four-way split-screen index listener to PhotoMakeupInternal.selectFace. It passes the
 * chosen index unchanged and returns that method's Single as is.
 */
package com.renvivel.perfectlib;

public final class SplitScreenIndexSwitchAdapter implements PhotoMakeup.On4SplitScreenIndexSwitchListener{
public final PhotoMakeupInternal photoMakeupInternal;
public static PhotoMakeup.On4SplitScreenIndexSwitchListener create( final PhotoMakeupInternal photoMakeupInternal){
return new SplitScreenIndexSwitchAdapter(photoMakeupInternal);
}
public SplitScreenIndexSwitchAdapter( final PhotoMakeupInternal photoMakeupInternal){
this.photoMakeupInternal=photoMakeupInternal;

}
@Override
public  final io.reactivex.Single onIndexSwitched(final int index){
return PhotoMakeupInternal.selectFace(this.photoMakeupInternal, index);
}
}
