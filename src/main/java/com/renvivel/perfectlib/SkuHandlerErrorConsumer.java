package com.renvivel.perfectlib;

/**
 * Reports a component download failure together with the fetcher it came from.
 */
public final class SkuHandlerErrorConsumer implements iu.d_2{
public final SkuDataForProtocol.DownloadComponent fetcher;
public static iu.d_2 create( final SkuDataForProtocol.DownloadComponent fetcher){
return new SkuHandlerErrorConsumer(fetcher);
}
public SkuHandlerErrorConsumer( final SkuDataForProtocol.DownloadComponent fetcher){
this.fetcher=fetcher;

}
@Override
public  final void accept(final Object o){
SkuHandler.onComponentDownloadFailed(this.fetcher, (Throwable)o);
}
}
