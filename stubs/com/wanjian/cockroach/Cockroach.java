// Stand-in for com.wanjian.cockroach.Cockroach (Cockroach library, not served by any registry),
// written from this project's callers: installs a default uncaught-exception handler that routes
// every uncaught exception to the app's ExceptionHandler. It runs no message loop of its own (so
// nothing blocks the main looper); an exception that ends the main thread is reported as a
// possible black screen.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

public final class Cockroach {

    private Cockroach() {
    }

    public static void install(Context context, final ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (thread == Looper.getMainLooper().getThread()) {
                    handler.onMayBeBlackScreen(throwable);
                } else {
                    handler.onUncaughtExceptionHappened(thread, throwable);
                }
            }
        });
    }
}
