/*
 * Stateless Rx function that maps each StickerTemplate to its action hints via getActionHints; one
 * shared instance serves every pipeline since it keeps no fields.
 */
package com.renvivel.perfectlib;

import app.makeup2.StickerTemplate;

public final class ValueActionHintsExtractor implements io.reactivex.functions.Function {
    public static final ValueActionHintsExtractor instance = new ValueActionHintsExtractor();

    public static io.reactivex.functions.Function instance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((StickerTemplate) obj).getActionHints();
    }
}
