/*
 * Function that binds a SkuHandler, two maps and a flag, then passes them with each incoming List
 * to SkuHandler.processSkuList and returns the result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

public final class SkuListFunction implements io.reactivex.functions.Function {
  public final SkuHandler handler;
  public final Map firstMap;
  public final Map secondMap;
  public final boolean flag;

  public SkuListFunction(SkuHandler handler, Map firstMap, Map secondMap, boolean flag) {
    this.handler = handler;
    this.firstMap = firstMap;
    this.secondMap = secondMap;
    this.flag = flag;
  }

  public static io.reactivex.functions.Function create(SkuHandler handler, Map firstMap, Map secondMap, boolean flag) {
    return new SkuListFunction(handler, firstMap, secondMap, flag);
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.processSkuList(handler, firstMap, secondMap, flag, (List) o);
  }
}
