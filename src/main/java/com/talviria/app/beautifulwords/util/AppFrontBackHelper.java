/*
 * Registers one set of lifecycle callbacks on the Application and counts started activities. The
 * count going from 0 to 1 fires onFront, and falling back to 0 fires onBack. register must run
 * before any activity starts for the count to be exact.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听应用切到前台 / 后台：第一个界面 onStart 时 onFront，最后一个界面 onStop 时 onBack。
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private OnAppStatusListener listener;
    /**
     * Activities between onStart and onStop, across the whole app.
     */
    private int startedCount;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Switching screens does not reach 0 here, since the incoming activity starts before
            // the outgoing one stops.
            if (startedCount <= 0) {
                // Clamped so that a stop without a counted start, such as for an activity started
                // before register, cannot leave the count negative.
                startedCount = 0;
                if (listener != null) {
                    listener.onBack();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
