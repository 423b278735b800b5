/*
 * RxJava function that unpacks a Triple of SKU content, VTO data and nail data, and hands it with
 * the list captured at construction to SkuHandler.collectResults.
 */
package com.renvivel.perfectlib;

import app.core.Triple;

import java.util.List;

public final class SkuHandlerApplyFunction implements io.reactivex.functions.Function{
public final List list;
public static io.reactivex.functions.Function create( final List list){
return new SkuHandlerApplyFunction(list);
}
public SkuHandlerApplyFunction( final List list){
this.list=list;

}
@Override
public  final Object apply(final Object o){
return SkuHandler.collectResults(this.list, (Triple<List<SkuContent>, List<VtoData>, List<NailData>>)o);
}
}
