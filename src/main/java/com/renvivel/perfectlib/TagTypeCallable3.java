package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeCallable3 implements Callable {
    public final TagType type;

    public TagTypeCallable3(final TagType type) {
        this.type = type;
    }

    public static Callable create(final TagType type) {
        return new TagTypeCallable3(type);
    }

    @Override
    public final Object call() {
        return TagHandler.queryGroups(type);
    }
}
