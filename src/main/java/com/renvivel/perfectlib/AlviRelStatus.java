package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** What LookHandler.checkNeedToUpdateWithGuids reports for a look: current, outdated, unknown to the server or not supported. */
@Keep
public enum AlviRelStatus {
    UPDATED,
    OUTDATED,
    NOT_FOUND,
    NOT_SUPPORTED
}
