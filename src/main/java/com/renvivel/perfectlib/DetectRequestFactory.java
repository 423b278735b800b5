/*
 * Works on a whole Single rather than on its items. apply() returns
 * PhotoMakeupInternal.toBitmapSingle, built from the given upstream and the renderer, flag and
 * level captured at creation. Each composed stream therefore gets its own chain, while every
 * stream shares the same three captured values.
 */
package com.renvivel.perfectlib;

/**
 * Wraps each upstream by calling PhotoMakeupInternal.chainApplyCallbacks with the renderer, flag and
 * level captured at creation.
 */
public final class DetectRequestFactory implements io.reactivex.SingleTransformer {
    public final PhotoMakeupInternal renderer;
    public final boolean flag;
    public final int level;

    public DetectRequestFactory(PhotoMakeupInternal renderer, boolean flag, int level) {
        this.renderer = renderer;
        this.flag = flag;
        this.level = level;
    }

    public static io.reactivex.SingleTransformer create(PhotoMakeupInternal renderer, boolean flag, int level) {
        return new DetectRequestFactory(renderer, flag, level);
    }

    @Override
    public final io.reactivex.SingleSource apply(io.reactivex.Single upstream) {
        return PhotoMakeupInternal.toBitmapSingle(renderer, flag, level, upstream);
    }
}
