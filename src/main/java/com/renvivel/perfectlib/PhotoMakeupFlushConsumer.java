package com.renvivel.perfectlib;

public final class PhotoMakeupFlushConsumer implements iu.d_2 {
    public static final PhotoMakeupFlushConsumer instance = new PhotoMakeupFlushConsumer();

    public static iu.d_2 instance() {
        return instance;
    }

    /**
     * Any emission here is treated as unreachable. The value is ignored.
     */
    @Override
    public void accept(Object obj) {
        PhotoMakeup.shouldNotReach();
    }
}
