/*
 * Stateless singleton BiConsumer, usable as an RxJava collect accumulator, that puts each
 * PaletteData.PaletteItem into the given Map through ApplyEffectUtility.putPaletteItem.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapEntryPutter implements io.reactivex.functions.BiConsumer {

    public static final MapEntryPutter INSTANCE = new MapEntryPutter();

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putPaletteItem((Map) obj, (PaletteData.PaletteItem) obj2);
    }
}
