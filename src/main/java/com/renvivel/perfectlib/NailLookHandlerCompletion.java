/*
 * RxJava consumer that ignores the emitted value and calls NailLookHandler.clearSyncTask with the
 * handler and cache captured at construction. Because the value is ignored, it acts as a
 * completion hook for whatever that handler started.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class NailLookHandlerCompletion implements io.reactivex.functions.Consumer{
public final NailLookHandler handler;
public final InternalCache helper;
public static io.reactivex.functions.Consumer create( final NailLookHandler handler,  final InternalCache helper){
return new NailLookHandlerCompletion(handler, helper);
}
public NailLookHandlerCompletion( final NailLookHandler handler,  final InternalCache helper){
this.handler=handler;
this.helper=helper;
}
@Override
public  final void accept(final Object o){
NailLookHandler.clearSyncTask(this.handler, this.helper);
}
}
