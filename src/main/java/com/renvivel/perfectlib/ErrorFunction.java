/*
 * RxJava error mapper that sends the captured tag and each received Throwable to
 * ContentPreloader.onMappingError, whose return value becomes this function's output.
 */
package com.renvivel.perfectlib;

public final class ErrorFunction implements io.reactivex.functions.Function {

    public final String tag;

    public ErrorFunction(String tag) {
        this.tag = tag;
    }

    public static io.reactivex.functions.Function create(String tag) {
        return new ErrorFunction(tag);
    }

    @Override
    public final Object apply(Object error) {
        return ContentPreloader.onMappingError(tag, (Throwable) error);
    }
}
