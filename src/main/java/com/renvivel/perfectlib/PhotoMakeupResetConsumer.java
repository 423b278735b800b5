package com.renvivel.perfectlib;

public final class PhotoMakeupResetConsumer implements iu.d_2 {
    public static final PhotoMakeupResetConsumer INSTANCE = new PhotoMakeupResetConsumer();

    public static iu.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t) {
        PhotoMakeup.logReleased();
    }
}
