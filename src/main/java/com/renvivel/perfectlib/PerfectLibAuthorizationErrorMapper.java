/*
 * Stateless RxJava function that maps a Throwable to the value
 * PerfectLib.handleRemoteConfigInitializationError returns for it, for use in an error-mapping
 * step.
 */
package com.renvivel.perfectlib;

public final class PerfectLibAuthorizationErrorMapper implements io.reactivex.functions.Function{
public static final PerfectLibAuthorizationErrorMapper INSTANCE = new PerfectLibAuthorizationErrorMapper();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PerfectLib.handleRemoteConfigInitializationError((Throwable)o);
}

}
