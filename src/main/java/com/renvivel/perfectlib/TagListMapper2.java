/*
 * Stateless RxJava Function that casts each emitted List and maps it to TagHandler.mapTagList's
 * result, reusing one shared INSTANCE.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class TagListMapper2
        implements io.reactivex.functions.Function {
    public static final TagListMapper2 INSTANCE = new TagListMapper2();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object result) {
        return TagHandler.mapTagList((List) result);
    }
}
