package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import sku.Sku;

/**
 * Carries only the wearing style guid; name and thumbnail are empty.
 */
@Keep
@KeepPublicClassMembers
public final class VtoWearingStyle extends VtoObject {
    public VtoWearingStyle(Sku.SkuItem.ItemInfo.ItemPattern itemPattern) {
        super(itemPattern.guid, "", "");
    }
}
