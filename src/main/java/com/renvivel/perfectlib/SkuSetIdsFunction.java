/*
 * RxJava function that queries masks for a list of GUIDs through
 * ProductMaskHelper.queryMaskByGuids, together with the string, queue and product list response
 * captured at construction.
 */
package com.renvivel.perfectlib;

import products.ProductListResponse;

import java.util.List;
import java.util.Queue;

public final class SkuSetIdsFunction implements io.reactivex.functions.Function{
public final String s;
public final Queue queue;
public final ProductListResponse response;
public static io.reactivex.functions.Function create( final String s,  final Queue queue,  final ProductListResponse response){
return new SkuSetIdsFunction(s, queue, response);
}
public SkuSetIdsFunction( final String s,  final Queue queue,  final ProductListResponse response){
this.s=s;
this.queue=queue;
this.response=response;

}
@Override
public  final Object apply(final Object o){
// The same queue object is passed on every call, so anything queryMaskByGuids does to it is seen
// by later calls. Input that is not a List fails with ClassCastException.
return ProductMaskHelper.queryMaskByGuids(this.s, this.queue, this.response, (List<String>)o);
}
}
