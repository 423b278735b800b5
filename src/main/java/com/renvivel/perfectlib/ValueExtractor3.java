package com.renvivel.perfectlib;

import app.makeup2.StickerTemplate;

/**
 * Stateless singleton that reads the action hints. Input must be a StickerTemplate.
 */
public final class ValueExtractor3 implements io.reactivex.functions.Function {
    public static final ValueExtractor3 instance = new ValueExtractor3();

    public static io.reactivex.functions.Function instance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((StickerTemplate) obj).getActionHints();
    }
}
