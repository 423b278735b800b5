package com.renvivel.perfectlib;

public final class DisposeRunnable2 implements Runnable {
    public final io.reactivex.disposables.CompositeDisposable disposable;

    public DisposeRunnable2(final io.reactivex.disposables.CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public static Runnable create(final io.reactivex.disposables.CompositeDisposable disposable) {
        return new DisposeRunnable2(disposable);
    }

    /**
     * Disposes the captured cache each time it runs; disposable must not be null here.
     */
    @Override
    public final void run() {
        this.disposable.dispose();
    }
}
