package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Handle of a running download or apply task that the caller may stop.
 */
@Keep
@KeepPublicClassMembers
public interface Cancelable {
    /**
     * Stops the task; its callback is not called afterwards.
     */
    void cancel();
}
