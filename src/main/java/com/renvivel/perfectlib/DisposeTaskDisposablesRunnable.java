package com.renvivel.perfectlib;

public final class DisposeTaskDisposablesRunnable implements Runnable {
    public final io.reactivex.disposables.CompositeDisposable disposable;

    public DisposeTaskDisposablesRunnable(final io.reactivex.disposables.CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public static Runnable create(final io.reactivex.disposables.CompositeDisposable disposable) {
        return new DisposeTaskDisposablesRunnable(disposable);
    }

    /**
     * Disposes the captured disposables each time it runs; disposable must not be null here.
     */
    @Override
    public final void run() {
        this.disposable.dispose();
    }
}
