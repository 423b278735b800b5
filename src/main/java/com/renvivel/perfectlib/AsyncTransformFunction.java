package com.renvivel.perfectlib;

public final class AsyncTransformFunction implements iu.e_2 {
    public final String name;

    public AsyncTransformFunction(final String name) {
        this.name = name;
    }

    public static iu.e_2 create(final String name) {
        return new AsyncTransformFunction(name);
    }

    @Override
    public final Object apply(Object t) {
        return ListTasks.createPair(name, (os.a_2) t);
    }
}
