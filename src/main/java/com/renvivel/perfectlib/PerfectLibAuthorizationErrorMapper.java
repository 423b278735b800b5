package com.renvivel.perfectlib;

/**
 * Stateless shared mapper; it passes each Throwable to the authorization error handler.
 */
public final class PerfectLibAuthorizationErrorMapper implements iu.e_2{
public static final PerfectLibAuthorizationErrorMapper INSTANCE = new PerfectLibAuthorizationErrorMapper();
public static iu.e_2 getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PerfectLib.handleAuthorizationError((Throwable)o);
}

}
