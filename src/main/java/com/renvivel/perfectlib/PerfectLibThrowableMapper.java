/*
 * Stateless RxJava function that maps a Throwable to whatever PerfectLib.handleSkuReleaseError
 * returns for it. One shared INSTANCE is reused.
 */
package com.renvivel.perfectlib;

public final class PerfectLibThrowableMapper implements io.reactivex.functions.Function{
public static final PerfectLibThrowableMapper INSTANCE = new PerfectLibThrowableMapper();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PerfectLib.handleSkuReleaseError((Throwable)o);
}

}
