/*
 * Stateless RxJava Function that casts each item to a TagTables.TagRecord and maps it to
 * TagHandler.mapTagRecord's result.
 */
package com.renvivel.perfectlib;

public final class TagResultMapper
        implements io.reactivex.functions.Function {
    public static final TagResultMapper INSTANCE = new TagResultMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object lookResult) {
        return TagHandler.mapTagRecord((TagTables.TagRecord) lookResult);
    }
}
