package com.renvivel.perfectlib.internal;

import com.renvivel.perfectlib.Cancelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.download2.Download;

/**
 * The downloads one request started, cancelled together. A cache that is already cancelled cancels
 * what is submitted to it at once.
 */
public class InternalCache implements Cancelable {

    /** The cache of requests that nobody cancels. */
    public static final InternalCache DEFAULT = new InternalCache();

    /** Handles of work that can't be cancelled (nothing was started). */
    public static final Cancelable NONE = new InternalCache();
    public static final Cancelable NOP = NONE;
    public static final Cancelable EMPTY = NONE;

    private final List<Cancelable> items = new ArrayList<Cancelable>();
    private volatile boolean cancelled;
    /** Which request the downloads belong to, for the logs. */
    public final String name;

    public InternalCache() {
        this("");
    }

    public InternalCache(String name) {
        this.name = name;
    }

    public static Cancelable wrap(final Download download) {
        return new Cancelable() {
            @Override
            public void cancel() {
                download.cancel();
            }
        };
    }

    public void submit(Collection<? extends Cancelable> cancelables) {
        boolean cancelNow;
        synchronized (items) {
            cancelNow = cancelled;
            if (!cancelNow) {
                items.addAll(cancelables);
            }
        }
        if (cancelNow) {
            for (Cancelable c : cancelables) {
                c.cancel();
            }
        }
    }

    /** The disposable is disposed when the cache is cancelled (at once if it already is). */
    public void addDisposable(final io.reactivex.disposables.Disposable disposable) {
        submit(java.util.Collections.singletonList(new Cancelable() {
            @Override
            public void cancel() {
                disposable.dispose();
            }
        }));
    }

    /** The running subscriptions of the request: cancelling the cache disposes them. */
    public void setDisposables(List<io.reactivex.disposables.Disposable> disposables) {
        List<Cancelable> cancelables = new ArrayList<Cancelable>();
        for (final io.reactivex.disposables.Disposable disposable : disposables) {
            cancelables.add(new Cancelable() {
                @Override
                public void cancel() {
                    disposable.dispose();
                }
            });
        }
        submit(cancelables);
    }

    @Override
    public void cancel() {
        List<Cancelable> toCancel;
        synchronized (items) {
            cancelled = true;
            toCancel = new ArrayList<Cancelable>(items);
            items.clear();
        }
        for (Cancelable c : toCancel) {
            c.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Ends the running step of the request once it was cancelled.
     */
    public void throwIfCanceled() {
        if (cancelled) {
            throw new CancellationException(name + " is canceled.");
        }
    }

}
