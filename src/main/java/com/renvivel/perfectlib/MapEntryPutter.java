package com.renvivel.perfectlib;

import java.util.Map;

/**
 * Stateless collector step that puts each PaletteItem into the Map, which comes first.
 */
public final class MapEntryPutter implements Functions.RxBiConsumer {

    public static final MapEntryPutter INSTANCE = new MapEntryPutter();

    public static Functions.RxBiConsumer getInstance() {
        return INSTANCE;
    }

    @Override // Functions.RxBiConsumer
    public final void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putPaletteItem((Map) obj, (PaletteData.PaletteItem) obj2);
    }
}
