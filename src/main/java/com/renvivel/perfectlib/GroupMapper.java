/*
 * Shared stateless function that maps a List to SkuSetDownloader.ImageComponent.firstFile of that
 * list.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

public final class GroupMapper implements Function {
    public static final GroupMapper INSTANCE = new GroupMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // The emission must be a List; any other type throws ClassCastException.
        return SkuSetDownloader.ImageComponent.firstFile((List) object);
    }
}
