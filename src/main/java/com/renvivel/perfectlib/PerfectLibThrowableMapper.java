package com.renvivel.perfectlib;

/**
 * Stateless shared mapper; it passes each Throwable to the SKU release error handler.
 */
public final class PerfectLibThrowableMapper implements iu.e_2{
public static final PerfectLibThrowableMapper INSTANCE = new PerfectLibThrowableMapper();
public static iu.e_2 getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PerfectLib.handleSkuReleaseError((Throwable)o);
}

}
