// Stand-in for com.wanjian.cockroach.ExceptionHandler (Cockroach library, not served by any
// registry), written from this project's callers: what the app does with the exceptions that
// Cockroach routes to it.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    /** An exception ended a thread other than the main one; the app goes on. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** A main-thread exception caught by a safe-mode loop; this stand-in runs none, so never called. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** Entering that safe-mode loop; never called by this stand-in. */
    protected abstract void onEnterSafeMode();

    /** The main thread died: its screens can no longer be drawn. */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
