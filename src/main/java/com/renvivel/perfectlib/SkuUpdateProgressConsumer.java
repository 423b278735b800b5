/*
 * Consumer that treats each arriving item only as a trigger for SkuHandler.updateProgress, passing
 * the seven values captured at creation: three AtomicIntegers, two ints, a progress listener and a
 * ratio.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;
import app.download2.ProgressListener;

public final class SkuUpdateProgressConsumer implements Consumer {
    public final AtomicInteger first;
    public final int second;
    public final int third;
    public final AtomicInteger fourth;
    public final ProgressListener handler;
    public final double ratio;
    public final AtomicInteger fifth;

    /**
     * The AtomicInteger arguments are shared by reference, so any change updateProgress makes to
     * them is seen by every other holder of those objects, while the ints and the ratio are fixed
     * copies.
     */
    public SkuUpdateProgressConsumer(AtomicInteger first, int second, int third, AtomicInteger fourth, ProgressListener handler, double ratio, AtomicInteger fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.handler = handler;
        this.ratio = ratio;
        this.fifth = fifth;
    }

    public static Consumer create(AtomicInteger first, int second, int third, AtomicInteger fourth, ProgressListener handler, double ratio, AtomicInteger fifth) {
        return new SkuUpdateProgressConsumer(first, second, third, fourth, handler, ratio, fifth);
    }

    @Override
    public final void accept(Object obj) {
        // obj is never read; only the arrival of an item matters.
        SkuHandler.updateProgress(this.first, this.second, this.third, this.fourth, this.handler, this.ratio, this.fifth);
    }
}
