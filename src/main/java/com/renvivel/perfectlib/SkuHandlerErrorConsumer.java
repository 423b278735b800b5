/*
 * RxJava error consumer that casts the emitted item to Throwable and reports it, together with the
 * download component captured at construction, through SkuHandler.onComponentDownloadFailed.
 */
package com.renvivel.perfectlib;

public final class SkuHandlerErrorConsumer implements io.reactivex.functions.Consumer{
public final com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent fetcher;
public static io.reactivex.functions.Consumer create( final com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent fetcher){
return new SkuHandlerErrorConsumer(fetcher);
}
public SkuHandlerErrorConsumer( final com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent fetcher){
this.fetcher=fetcher;

}
@Override
public  final void accept(final Object o){
SkuHandler.onComponentDownloadFailed(this.fetcher, (Throwable)o);
}
}
